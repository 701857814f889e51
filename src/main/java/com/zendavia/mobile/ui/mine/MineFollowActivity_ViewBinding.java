/*
 * Looks up the follow screen's action bar, RecyclerView and refresh layout by id, stores them in
 * the activity's fields, and clears them again on unbind. The single-argument constructor searches
 * the activity window's decor view, and each lookup throws if its id is missing or the view has
 * another type.
 */
package com.zendavia.mobile.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.ActionBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineFollowActivity_ViewBinding implements Unbinder {
    private MineFollowActivity target;

    @UiThread
    public MineFollowActivity_ViewBinding(MineFollowActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineFollowActivity_ViewBinding(MineFollowActivity target, View source) {
        this.target = target;

        target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBarView.class);
        target.srv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'srv'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFollowActivity target = this.target;
        // Once unbound, target is null, so a second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionbar = null;
        target.srv = null;
        target.refreshLayout = null;
    }
}
