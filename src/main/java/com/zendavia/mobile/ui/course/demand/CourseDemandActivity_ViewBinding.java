/*
 * Butter Knife binding for the course list screen. The constructor finds the action bar, list,
 * refresh layout and search hint by id and writes them into the activity's fields. It then makes
 * the search box call onViewClicked on click. unbind nulls those fields and detaches the click
 * listener. Every lookup is required, so binding fails if the layout lacks one of these ids or
 * holds the wrong view type there.
 */
package com.zendavia.mobile.ui.course.demand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.ActionBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseDemandActivity_ViewBinding implements Unbinder {
  private CourseDemandActivity target;

  private View viewSearchCourse;

  @UiThread
  public CourseDemandActivity_ViewBinding(CourseDemandActivity target) {
    // The decor view is the search root, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDemandActivity_ViewBinding(final CourseDemandActivity target, View source) {
    this.target = target;

    View view;
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBarView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvSearchCourse = Utils.findRequiredViewAsType(source, R.id.tv_search_course, "field 'tvSearchCourse'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_search_course, "method 'onViewClicked'");
    viewSearchCourse = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a fast double tap
    // opens the search screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDemandActivity target = this.target;
    // Calling unbind a second time throws, since the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.rv = null;
    target.refreshLayout = null;
    target.tvSearchCourse = null;

    // Clearing the listener releases the anonymous class's reference to the activity through the
    // captured target.
    viewSearchCourse.setOnClickListener(null);
    viewSearchCourse = null;
  }
}
