/*
 * Fills the six view fields of a course row holder from the row's view by id, and clears them
 * again on unbind. A lookup fails with an error naming the field if its id is missing or has the
 * wrong view type.
 */
package com.zendavia.mobile.ui.course.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.CustomImageView;

public class CourseMineDemandAdapter$CourseDemandVH_ViewBinding implements Unbinder {
  private CourseMineDemandAdapter.CourseDemandVH target;

  @UiThread
  public CourseMineDemandAdapter$CourseDemandVH_ViewBinding(CourseMineDemandAdapter.CourseDemandVH target,
      View source) {
    this.target = target;

    // Every lookup searches source, the row's root view that the holder's constructor passes in.
    target.civPic = Utils.findRequiredViewAsType(source, R.id.civ_pic, "field 'civPic'", CustomImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvCourseCard = Utils.findRequiredViewAsType(source, R.id.tv_course_card, "field 'tvCourseCard'", TextView.class);
    target.clLayout = Utils.findRequiredViewAsType(source, R.id.cl_layout, "field 'clLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseMineDemandAdapter.CourseDemandVH target = this.target;
    // A holder can be unbound only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civPic = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvLabel = null;
    target.tvCourseCard = null;
    target.clLayout = null;
  }
}
