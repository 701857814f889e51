/*
 * Sets the activity's action bar, list and refresh layout fields to the views with the matching
 * ids, and sets them back to null on unbind. The one-argument constructor searches the activity
 * window's decor view. Utils.findRequiredViewAsType fails if a view is missing or is the wrong
 * type.
 */
package com.zendavia.mobile.ui.want.sing.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.ActionBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SingPublishMoreActivity_ViewBinding implements Unbinder {

    private SingPublishMoreActivity target;

    @UiThread
    public SingPublishMoreActivity_ViewBinding(SingPublishMoreActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SingPublishMoreActivity_ViewBinding(SingPublishMoreActivity target, View source) {
        this.target = target;

        target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBarView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SingPublishMoreActivity target = this.target;
        // unbind can run only once. A second call throws, because the target has already been
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionbar = null;
        target.rv = null;
        target.refreshLayout = null;
    }
}
