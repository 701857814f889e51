/*
 * Finds CourseSearchActivity's action bar, list and refresh layout by id and assigns them to its
 * fields; unbind nulls those fields again. It sets no listeners, and a second unbind throws
 * IllegalStateException.
 */
package com.zendavia.mobile.ui.course.demand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.ActionBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseSearchActivity_ViewBinding implements Unbinder {
  private CourseSearchActivity target;

  @UiThread
  public CourseSearchActivity_ViewBinding(CourseSearchActivity target) {
    // Searches the whole window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseSearchActivity_ViewBinding(CourseSearchActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has the wrong type.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBarView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above.
    this.target = null;

    target.actionbar = null;
    target.rv = null;
    target.refreshLayout = null;
  }
}
