/*
 * Looks up the action bar, list and refresh layout of the recommend screen by id and stores them
 * in the activity's fields, then nulls them again on unbind. Every lookup is required, so a layout
 * lacking one of the ids fails at bind time.
 */
package com.zendavia.mobile.ui.course.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.ActionBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseRecommendActivity_ViewBinding implements Unbinder {
    private CourseRecommendActivity target;

    @UiThread
    public CourseRecommendActivity_ViewBinding(CourseRecommendActivity target) {
        // Binds against the window's decor view, so it must follow setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseRecommendActivity_ViewBinding(CourseRecommendActivity target, View source) {
        this.target = target;

        target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBarView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseRecommendActivity target = this.target;
        // Guards against a second unbind; the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionbar = null;
        target.rv = null;
        target.refreshLayout = null;
    }
}
