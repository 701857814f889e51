/*
 * Assigns the fragment's list and refresh-layout fields from the inflated view and clears them
 * again on unbind. Both lookups are required, so a layout missing either id fails at bind time.
 * unbind can run only once: a second call finds the target gone and throws.
 */
package com.zendavia.mobile.ui.course.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseLivingFragment_ViewBinding implements Unbinder {
    private CourseLivingFragment target;

    @UiThread
    public CourseLivingFragment_ViewBinding(CourseLivingFragment target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'",
                SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseLivingFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is nulled first so that any later unbind call reaches the exception
            // above.
            this.target = null;
            target.rv = null;
            target.refreshLayout = null;
        }
    }
}
