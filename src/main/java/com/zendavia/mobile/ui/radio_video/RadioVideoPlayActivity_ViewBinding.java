/*
 * Connects the views of the RadioVideoPlayActivity layout to the activity's fields, and sends
 * clicks on seven views to its onViewClicked method. The constructor looks up each view by
 * resource id under a source view. It casts the view to the field's declared type and gives each
 * clickable view a debouncing click listener. The clickable views are also kept in this object so
 * that unbind can later detach their listeners. Calls must come in order: construct once after the
 * layout exists, then call unbind at most once, which nulls every bound activity field and clears
 * the listeners.
 */
package com.zendavia.mobile.ui.radio_video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.flexbox.FlexboxLayout;
import com.kyleduo.switchbutton.SwitchButton;
import com.zendavia.mobile.R;
import com.zendavia.mobile.view.ActionBarView;
import com.zendavia.mobile.view.CustomImageView;
import com.zendavia.mobile.view.CustomViewPager;
import com.zendavia.mobile.view.MyEditText;
import com.zendavia.mobile.view.super_video_player.SuperVideoPlayer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RadioVideoPlayActivity_ViewBinding implements Unbinder {
  /**
   * The bound target. The constructor sets it and unbind clears it; unbind's null check uses it to
   * reject a second call.
   */
  private RadioVideoPlayActivity activity;

  /**
   * The clickable views are held only so unbind can remove their listeners. Like, send and share
   * have no matching activity field, so these holder fields are the binding's only references to
   * those three views.
   */
  private View playView;

  private View deleteWorkView;

  private View focusAvatarView;

  private View focusView;

  private View likeView;

  private View sendView;

  private View shareView;

  @UiThread
  public RadioVideoPlayActivity_ViewBinding(RadioVideoPlayActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RadioVideoPlayActivity_ViewBinding(final RadioVideoPlayActivity activity, View source) {
    this.activity = activity;

    // Each required lookup throws an IllegalStateException naming the quoted field or method when
    // the id is absent under source. The cast variants also throw when the view has a different
    // class, so a layout mismatch fails here rather than as a later NullPointerException.
    activity.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBarView.class);
    activity.vpWordSpectrum = Utils.findRequiredViewAsType(source, R.id.vp_word_spectrum, "field 'vpWordSpectrum'", CustomViewPager.class);
    activity.sbWordSpectrum = Utils.findRequiredViewAsType(source, R.id.sb_word_spectrum, "field 'sbWordSpectrum'", SwitchButton.class);
    activity.sliderRadio = Utils.findRequiredViewAsType(source, R.id.slider_radio, "field 'sliderRadio'", SeekBar.class);
    activity.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
    activity.llAvatars = Utils.findRequiredViewAsType(source, R.id.ll_avatars, "field 'llAvatars'", LinearLayout.class);
    activity.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    activity.rcvComment = Utils.findRequiredViewAsType(source, R.id.rcv_comment, "field 'rcvComment'", RecyclerView.class);
    activity.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", MyEditText.class);
    activity.flRadio = Utils.findRequiredViewAsType(source, R.id.fl_radio, "field 'flRadio'", FrameLayout.class);
    activity.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    activity.tvPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_play_time, "field 'tvPlayTime'", TextView.class);
    activity.tvAllTime = Utils.findRequiredViewAsType(source, R.id.tv_all_time, "field 'tvAllTime'", TextView.class);
    // One local is reused for each clickable view. The view is found once, cast into the activity
    // field when there is one, stored in its holder field, and then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    activity.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    playView = view;
    // ButterKnife's debouncing listener drops further clicks until its re-enable step runs on the
    // main thread, so a quick double tap calls onViewClicked once. The clicked view is passed
    // through so the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_work, "field 'ivDeleteWork' and method 'onViewClicked'");
    activity.ivDeleteWork = Utils.castView(view, R.id.iv_delete_work, "field 'ivDeleteWork'", ImageView.class);
    deleteWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    activity.svParent = Utils.findRequiredViewAsType(source, R.id.sv_parent, "field 'svParent'", ScrollView.class);
    activity.pbRadioLoading = Utils.findRequiredViewAsType(source, R.id.pb_radio_loading, "field 'pbRadioLoading'", ProgressBar.class);
    activity.tvActivityName = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'tvActivityName'", TextView.class);
    activity.tvWorkDesc = Utils.findRequiredViewAsType(source, R.id.tv_work_desc, "field 'tvWorkDesc'", TextView.class);
    activity.fblActivityLabel = Utils.findRequiredViewAsType(source, R.id.fbl_activity_label, "field 'fblActivityLabel'", FlexboxLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_focus_avatar, "field 'ivFocusAvatar' and method 'onViewClicked'");
    activity.ivFocusAvatar = Utils.castView(view, R.id.iv_focus_avatar, "field 'ivFocusAvatar'", CustomImageView.class);
    focusAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_focus, "field 'ivFocus' and method 'onViewClicked'");
    activity.ivFocus = Utils.castView(view, R.id.iv_focus, "field 'ivFocus'", ImageView.class);
    focusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    activity.flFocus = Utils.findRequiredViewAsType(source, R.id.fl_focus, "field 'flFocus'", FrameLayout.class);
    activity.lottieViewLike = Utils.findRequiredViewAsType(source, R.id.lottie_view_like, "field 'lottieViewLike'", LottieAnimationView.class);
    activity.mSuperVideoPlayer = Utils.findRequiredViewAsType(source, R.id.super_video_player, "field 'mSuperVideoPlayer'", SuperVideoPlayer.class);
    activity.layoutPlayer = Utils.findRequiredViewAsType(source, R.id.layout_player, "field 'layoutPlayer'", FrameLayout.class);
    activity.rlRadioVideoLayout = Utils.findRequiredViewAsType(source, R.id.rl_radio_video_layout, "field 'rlRadioVideoLayout'", RelativeLayout.class);
    activity.pbLoad = Utils.findRequiredViewAsType(source, R.id.pb_load, "field 'pbLoad'", ProgressBar.class);
    activity.llBottomComment = Utils.findRequiredViewAsType(source, R.id.ll_bottom_comment, "field 'llBottomComment'", LinearLayout.class);
    activity.llRightHandle = Utils.findRequiredViewAsType(source, R.id.ll_right_handle, "field 'llRightHandle'", LinearLayout.class);
    activity.llCenterLike = Utils.findRequiredViewAsType(source, R.id.ll_center_like, "field 'llCenterLike'", LinearLayout.class);
    activity.llCenterDesc = Utils.findRequiredViewAsType(source, R.id.ll_center_desc, "field 'llCenterDesc'", LinearLayout.class);
    activity.llCenterCommentTitle = Utils.findRequiredViewAsType(source, R.id.ll_center_comment_title, "field 'llCenterCommentTitle'", LinearLayout.class);
    activity.rlBottomCommentList = Utils.findRequiredViewAsType(source, R.id.rl_bottom_comment_list, "field 'rlBottomCommentList'", RelativeLayout.class);
    // fl_like, iv_send and iv_share are bound for clicks only, so plain findRequiredView is used
    // without a cast and no activity field is set.
    view = Utils.findRequiredView(source, R.id.fl_like, "method 'onViewClicked'");
    likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send, "method 'onViewClicked'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local before nulling the field, so the rest of the method can still
    // clear the activity's view fields.
    RadioVideoPlayActivity activity = this.activity;
    // A second call finds the field already null and throws, so each construction allows exactly
    // one unbind.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Nulls every activity field the constructor set, including the four clickable ones, so the
    // activity no longer refers to views from the old hierarchy.
    activity.actionbar = null;
    activity.vpWordSpectrum = null;
    activity.sbWordSpectrum = null;
    activity.sliderRadio = null;
    activity.tvLikeNum = null;
    activity.llAvatars = null;
    activity.tvCommentNum = null;
    activity.rcvComment = null;
    activity.etComment = null;
    activity.flRadio = null;
    activity.refreshLayout = null;
    activity.tvPlayTime = null;
    activity.tvAllTime = null;
    activity.ivPlay = null;
    activity.ivDeleteWork = null;
    activity.svParent = null;
    activity.pbRadioLoading = null;
    activity.tvActivityName = null;
    activity.tvWorkDesc = null;
    activity.fblActivityLabel = null;
    activity.ivFocusAvatar = null;
    activity.ivFocus = null;
    activity.flFocus = null;
    activity.lottieViewLike = null;
    activity.mSuperVideoPlayer = null;
    activity.layoutPlayer = null;
    activity.rlRadioVideoLayout = null;
    activity.pbLoad = null;
    activity.llBottomComment = null;
    activity.llRightHandle = null;
    activity.llCenterLike = null;
    activity.llCenterDesc = null;
    activity.llCenterCommentTitle = null;
    activity.rlBottomCommentList = null;

    // Listeners are removed through the held views because the activity fields were just nulled.
    // Removing each anonymous listener also drops the activity reference it captured.
    playView.setOnClickListener(null);
    playView = null;
    deleteWorkView.setOnClickListener(null);
    deleteWorkView = null;
    focusAvatarView.setOnClickListener(null);
    focusAvatarView = null;
    focusView.setOnClickListener(null);
    focusView = null;
    likeView.setOnClickListener(null);
    likeView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
