/*
 * Connects the nine view fields of a SystemCourseVH row holder to their views inside the row:
 * name, time, state, the click layout, the image container and four corner images. It releases
 * them again on unbind. The constructor fills every field at once. unbind nulls them and can run
 * only once, because it drops its target reference first and throws IllegalStateException on a
 * repeat call.
 */
package com.zendavia.mobile.ui.course.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.CustomImageView;

public class CourseMineSystemAdapter$SystemCourseVH_ViewBinding implements Unbinder {
  private CourseMineSystemAdapter.SystemCourseVH target;

  @UiThread
  public CourseMineSystemAdapter$SystemCourseVH_ViewBinding(CourseMineSystemAdapter.SystemCourseVH target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.clLayout = Utils.findRequiredViewAsType(source, R.id.cl_layout, "field 'clLayout'", ConstraintLayout.class);
    // The four corner images are looked up separately. The adapter fills them in the order
    // left-top, right-top, left-bottom, right-bottom from the avatar list.
    target.civLeftTop = Utils.findRequiredViewAsType(source, R.id.civ_left_top, "field 'civLeftTop'", CustomImageView.class);
    target.civRightTop = Utils.findRequiredViewAsType(source, R.id.civ_right_top, "field 'civRightTop'", CustomImageView.class);
    target.civLeftBottom = Utils.findRequiredViewAsType(source, R.id.civ_left_bottom, "field 'civLeftBottom'", CustomImageView.class);
    target.civRightBottom = Utils.findRequiredViewAsType(source, R.id.civ_right_bottom, "field 'civRightBottom'", CustomImageView.class);
    target.rlMulImages = Utils.findRequiredViewAsType(source, R.id.rl_mul_images, "field 'rlMulImages'", RelativeLayout.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseMineSystemAdapter.SystemCourseVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before nulling the fields marks this binding as spent, so a repeat
    // unbind fails at the check above.
    this.target = null;

    target.tvName = null;
    target.tvTime = null;
    target.clLayout = null;
    target.civLeftTop = null;
    target.civRightTop = null;
    target.civLeftBottom = null;
    target.civRightBottom = null;
    target.rlMulImages = null;
    target.tvState = null;
  }
}
