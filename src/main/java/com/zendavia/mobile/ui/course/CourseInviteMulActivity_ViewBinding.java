/*
 * Connects the activity's annotated fields and its click method to the views in the layout. The
 * one-argument constructor uses the window's decor view as the source. Each id is looked up,
 * required to exist with the expected type, and stored on the target. The three clickable views
 * are also kept in this object so that unbind can detach their listeners, and each listener
 * forwards the tapped view to onViewClicked. unbind clears every reference and may be called only
 * once.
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

public class CourseInviteMulActivity_ViewBinding implements Unbinder {
  private CourseInviteMulActivity target;

  private View wechatView;
  private View friendView;
  private View cancelView;

  @UiThread
  public CourseInviteMulActivity_ViewBinding(CourseInviteMulActivity target) {
    // Binding against the decor view requires the activity's content to be set first, which is why
    // onCreate calls setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseInviteMulActivity_ViewBinding(final CourseInviteMulActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // string names the field in that error.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvCourse1Name = Utils.findRequiredViewAsType(source, R.id.tv_course1_name, "field 'tvCourse1Name'", TextView.class);
    target.tvCourse1Brief = Utils.findRequiredViewAsType(source, R.id.tv_course1_brief, "field 'tvCourse1Brief'", TextView.class);
    target.tvCourse2Name = Utils.findRequiredViewAsType(source, R.id.tv_course2_name, "field 'tvCourse2Name'", TextView.class);
    target.tvCourse2Brief = Utils.findRequiredViewAsType(source, R.id.tv_course2_brief, "field 'tvCourse2Brief'", TextView.class);
    target.tvCourse3Name = Utils.findRequiredViewAsType(source, R.id.tv_course3_name, "field 'tvCourse3Name'", TextView.class);
    target.tvCourse3Brief = Utils.findRequiredViewAsType(source, R.id.tv_course3_brief, "field 'tvCourse3Brief'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CustomImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.rlTopLayout = Utils.findRequiredViewAsType(source, R.id.rl_top_layout, "field 'rlTopLayout'", RelativeLayout.class);
    View view;
    // The view is fetched once and then cast, so the same instance becomes both the field and the
    // click source; the description names both for error messages.
    view = Utils.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat' and method 'onViewClicked'");
    target.ivWechat = Utils.castView(view, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
    wechatView = view;
    // A debouncing listener ignores repeated taps that come in quick succession, so one burst of
    // taps starts at most one share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_friend, "field 'ivFriend' and method 'onViewClicked'");
    target.ivFriend = Utils.castView(view, R.id.iv_friend, "field 'ivFriend'", ImageView.class);
    friendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseInviteMulActivity target = this.target;
    // The first call nulls target, so a second call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.tvCourseName = null;
    target.tvCourse1Name = null;
    target.tvCourse1Brief = null;
    target.tvCourse2Name = null;
    target.tvCourse2Brief = null;
    target.tvCourse3Name = null;
    target.tvCourse3Brief = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.ivCode = null;
    target.llContent = null;
    target.rlTopLayout = null;
    target.ivWechat = null;
    target.ivFriend = null;
    target.tvCancel = null;

    // Listeners are removed through the views saved at bind time, which are separate from the
    // target fields cleared above. Removing them stops those views from holding the activity
    // through the listeners, which capture target.
    wechatView.setOnClickListener(null);
    wechatView = null;
    friendView.setOnClickListener(null);
    friendView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
