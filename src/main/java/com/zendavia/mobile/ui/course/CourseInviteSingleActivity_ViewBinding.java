/*
 * Connects CourseInviteSingleActivity's view fields and click handling to its layout, and undoes
 * this on unbind. The constructor looks up each id under the source view, casts the view and
 * stores it in the matching field. If a view is missing or of the wrong type, it fails with the
 * quoted field name. The three clickable views get listeners that forward to onViewClicked, and
 * they are also kept here so that unbind can detach those listeners.
 */
package com.zendavia.mobile.ui.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.CustomImageView;

public class CourseInviteSingleActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it becomes null after unbind, which marks the binding as used up.
   */
  private CourseInviteSingleActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View viewWechat;

  private View viewFriend;

  private View viewCancel;

  @UiThread
  public CourseInviteSingleActivity_ViewBinding(CourseInviteSingleActivity target) {
    // With only the activity given, the window's decor view becomes the root of every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseInviteSingleActivity_ViewBinding(final CourseInviteSingleActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivCourseBg = Utils.findRequiredViewAsType(source, R.id.iv_course_bg, "field 'ivCourseBg'", ImageView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvCourseBrief = Utils.findRequiredViewAsType(source, R.id.tv_course_brief, "field 'tvCourseBrief'", TextView.class);
    target.tvCourseTime = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'tvCourseTime'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CustomImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    // The view is found untyped so that the listener can be attached, then cast for the field. The
    // description names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat' and method 'onViewClicked'");
    target.ivWechat = Utils.castView(view, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
    viewWechat = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before forwarding a click to the
    // activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_friend, "field 'ivFriend' and method 'onViewClicked'");
    target.ivFriend = Utils.castView(view, R.id.iv_friend, "field 'ivFriend'", ImageView.class);
    viewFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.rlTopLayout = Utils.findRequiredViewAsType(source, R.id.rl_top_layout, "field 'rlTopLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseInviteSingleActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields ends the activity's references to the views.
    target.ivBg = null;
    target.ivCourseBg = null;
    target.tvCourseName = null;
    target.tvCourseBrief = null;
    target.tvCourseTime = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.ivCode = null;
    target.ivWechat = null;
    target.ivFriend = null;
    target.tvCancel = null;
    target.llContent = null;
    target.rlTopLayout = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the target.
    viewWechat.setOnClickListener(null);
    viewWechat = null;
    viewFriend.setOnClickListener(null);
    viewFriend = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
