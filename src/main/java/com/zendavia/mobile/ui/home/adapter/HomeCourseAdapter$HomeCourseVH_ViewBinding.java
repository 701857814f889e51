/*
 * Assigns each HomeCourseVH view field from the item view by id and nulls them all on unbind. The
 * fields cover the single cover image, the text fields, the card layout and the four-slot image
 * grid. Binding happens once, in the constructor. unbind can be called only once, because the
 * cleared target makes a second call throw.
 */
package com.zendavia.mobile.ui.home.adapter;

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

public class HomeCourseAdapter$HomeCourseVH_ViewBinding implements Unbinder {
  private HomeCourseAdapter.HomeCourseVH target;

  @UiThread
  public HomeCourseAdapter$HomeCourseVH_ViewBinding(HomeCourseAdapter.HomeCourseVH target,
      View source) {
    this.target = target;

    // A missing id or a view of another class throws an exception that quotes the field name, so
    // the inflated layout must supply all thirteen views.
    target.civPic = Utils.findRequiredViewAsType(source, R.id.civ_pic, "field 'civPic'", CustomImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvBook = Utils.findRequiredViewAsType(source, R.id.tv_book, "field 'tvBook'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvFree = Utils.findRequiredViewAsType(source, R.id.tv_free, "field 'tvFree'", TextView.class);
    target.clLayout = Utils.findRequiredViewAsType(source, R.id.cl_layout, "field 'clLayout'", ConstraintLayout.class);
    // These four views form a two-by-two grid inside rlMulImages, top row first. The course
    // adapter fills them in that order for image indexes 0 to 3.
    target.civLeftTop = Utils.findRequiredViewAsType(source, R.id.civ_left_top, "field 'civLeftTop'", CustomImageView.class);
    target.civRightTop = Utils.findRequiredViewAsType(source, R.id.civ_right_top, "field 'civRightTop'", CustomImageView.class);
    target.civLeftBottom = Utils.findRequiredViewAsType(source, R.id.civ_left_bottom, "field 'civLeftBottom'", CustomImageView.class);
    target.civRightBottom = Utils.findRequiredViewAsType(source, R.id.civ_right_bottom, "field 'civRightBottom'", CustomImageView.class);
    target.rlMulImages = Utils.findRequiredViewAsType(source, R.id.rl_mul_images, "field 'rlMulImages'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCourseAdapter.HomeCourseVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so the guard above fires on any later call.
    this.target = null;

    // Nulling each field drops the holder's references to its views.
    target.civPic = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvBook = null;
    target.tvLabel = null;
    target.tvType = null;
    target.tvFree = null;
    target.clLayout = null;
    target.civLeftTop = null;
    target.civRightTop = null;
    target.civLeftBottom = null;
    target.civRightBottom = null;
    target.rlMulImages = null;
  }
}
