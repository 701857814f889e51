/*
 * Binds a teacher row holder's avatar image, name and brief text views from its item view, and
 * clears them in unbind. All three ids must be present in the row layout, or binding fails with
 * the quoted field name. The target is nulled on the first unbind, so a second call throws instead
 * of clearing again.
 */
package com.zendavia.mobile.ui.course.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.CustomImageView;

public class CourseDetailMulTeacherMsgAdapter$MulDetailDiscussVH_ViewBinding implements Unbinder {
  private CourseDetailMulTeacherMsgAdapter.MulDetailDiscussVH target;

  @UiThread
  public CourseDetailMulTeacherMsgAdapter$MulDetailDiscussVH_ViewBinding(
      CourseDetailMulTeacherMsgAdapter.MulDetailDiscussVH target, View source) {
    this.target = target;

    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CustomImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvUserBrief = Utils.findRequiredViewAsType(source, R.id.tv_user_brief, "field 'tvUserBrief'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailMulTeacherMsgAdapter.MulDetailDiscussVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civAvatar = null;
    target.tvName = null;
    target.tvUserBrief = null;
  }
}
