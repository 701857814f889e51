/*
 * Binds the fragment's RecyclerView and SmartRefreshLayout fields to their views by id, and clears
 * them again on unbind, which the fragment calls from onDestroyView. A second unbind throws
 * IllegalStateException because the target reference is dropped first.
 */
package com.zendavia.mobile.ui.course.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseMineLiveFragment_ViewBinding implements Unbinder {
  private CourseMineLiveFragment target;

  @UiThread
  public CourseMineLiveFragment_ViewBinding(CourseMineLiveFragment target, View source) {
    this.target = target;

    // Both lookups throw if the id is absent or the view has a different type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseMineLiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.refreshLayout = null;
  }
}
