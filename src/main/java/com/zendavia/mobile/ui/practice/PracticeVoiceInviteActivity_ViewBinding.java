/*
 * Connects PracticeVoiceInviteActivity to its layout. The constructor looks up every annotated
 * view by ID, assigns it to the activity's field and routes clicks on the three buttons to
 * onViewClicked. It keeps the target and the clicked views so that unbind can clear the fields and
 * detach the listeners.
 */
package com.zendavia.mobile.ui.practice;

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

public class PracticeVoiceInviteActivity_ViewBinding implements Unbinder {
  private PracticeVoiceInviteActivity target;

  private View wechatView;

  private View friendView;

  private View cancelView;

  @UiThread
  public PracticeVoiceInviteActivity_ViewBinding(PracticeVoiceInviteActivity target) {
    // With only the activity given, its window's decor view becomes the root in which every ID is
    // looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PracticeVoiceInviteActivity_ViewBinding(final PracticeVoiceInviteActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error if the ID is missing or the view has another type, and the
    // quoted field name appears in that message.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CustomImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.rlTopLayout = Utils.findRequiredViewAsType(source, R.id.rl_top_layout, "field 'rlTopLayout'", RelativeLayout.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_wechat, "method 'onViewClicked'");
    wechatView = view;
    // All three buttons share one handler, which tells them apart by view ID. The debouncing
    // listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_friend, "method 'onViewClicked'");
    friendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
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
    PracticeVoiceInviteActivity target = this.target;
    // A second call to unbind throws, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.ivAvatar = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.ivCode = null;
    target.llContent = null;
    target.rlTopLayout = null;
    target.llLayout = null;

    // The listeners are removed before the references are dropped, so a later click can no longer
    // reach the released activity.
    wechatView.setOnClickListener(null);
    wechatView = null;
    friendView.setOnClickListener(null);
    friendView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
