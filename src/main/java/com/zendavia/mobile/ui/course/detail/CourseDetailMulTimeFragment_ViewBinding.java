/*
 * The constructor binds the fragment's rv field to the RecyclerView with id rv in the given view,
 * failing if it is missing or of another type. unbind nulls the field and the target, and a second
 * unbind throws.
 */
package com.zendavia.mobile.ui.course.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;

public class CourseDetailMulTimeFragment_ViewBinding implements Unbinder {
  private CourseDetailMulTimeFragment target;

  @UiThread
  public CourseDetailMulTimeFragment_ViewBinding(CourseDetailMulTimeFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailMulTimeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
