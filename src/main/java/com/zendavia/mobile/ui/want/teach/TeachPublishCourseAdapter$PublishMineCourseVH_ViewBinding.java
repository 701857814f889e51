/*
 * Fills the seven view fields of a course-list row holder from its item view and clears them again
 * on unbind. Each lookup needs the id to exist in the row layout with the stated type, or
 * construction throws an error that names the field. unbind may run once only; a second call
 * throws because the target reference is already null.
 */
package com.zendavia.mobile.ui.want.teach;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.CustomImageView;

public class TeachPublishCourseAdapter$PublishMineCourseVH_ViewBinding implements Unbinder {
  private TeachPublishCourseAdapter.PublishMineCourseVH target;

  /**
   * Reached through ButterKnife.bind in the holder's constructor, so a holder has all its fields
   * set before any bind call reads them.
   */
  @UiThread
  public TeachPublishCourseAdapter$PublishMineCourseVH_ViewBinding(TeachPublishCourseAdapter.PublishMineCourseVH target,
      View source) {
    this.target = target;

    target.civPic = Utils.findRequiredViewAsType(source, R.id.civ_pic, "field 'civPic'", CustomImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvBook = Utils.findRequiredViewAsType(source, R.id.tv_book, "field 'tvBook'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
    target.tvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'tvNotify'", TextView.class);
    target.tvUpdateMsg = Utils.findRequiredViewAsType(source, R.id.tv_update_msg, "field 'tvUpdateMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachPublishCourseAdapter.PublishMineCourseVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civPic = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvBook = null;
    target.tvAction = null;
    target.tvNotify = null;
    target.tvUpdateMsg = null;
  }
}
