/*
 * Looks up the views of CourseDetailSingleActivity's layout by id, stores them in the activity's
 * fields and attaches click handlers to three of them. unbind reverses this. The constructor must
 * run on the UI thread once the layout is in place: each required lookup throws if its id is
 * missing or the view has the wrong type, and the quoted description appears in that error. The
 * binding keeps its own references to the three clickable views so that unbind can detach their
 * listeners after it has nulled the activity's fields. A second call to unbind throws.
 */
package com.zendavia.mobile.ui.course.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.ActionBarView;
import com.zendavia.mobile.view.CustomImageView;

public class CourseDetailSingleActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind. unbind checks for null here to detect that it has already
   * run.
   */
  private CourseDetailSingleActivity activity;

  /**
   * Holds the clickable view separately from activity.llCourseBuy, because unbind nulls the
   * activity field before it detaches this view's listener.
   */
  private View llCourseBuyView;

  private View tvFreeCourseCardView;

  private View tvBuyVipView;

  @UiThread
  public CourseDetailSingleActivity_ViewBinding(CourseDetailSingleActivity target) {
    // Searches from the window's decor view, so the activity must have set its content view before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailSingleActivity_ViewBinding(final CourseDetailSingleActivity activity,
      View source) {
    this.activity = activity;

    View view;
    activity.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBarView.class);
    activity.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    activity.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CustomImageView.class);
    activity.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    activity.tvUserBrief = Utils.findRequiredViewAsType(source, R.id.tv_user_brief, "field 'tvUserBrief'", TextView.class);
    activity.tvCourseBrief = Utils.findRequiredViewAsType(source, R.id.tv_course_brief, "field 'tvCourseBrief'", TextView.class);
    activity.tvKnowledgeBrief = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_brief, "field 'tvKnowledgeBrief'", TextView.class);
    activity.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // A single lookup serves both the field and the click handler. The view is found untyped first
    // and then cast to LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_course_buy, "field 'llCourseBuy' and method 'onViewClicked'");
    activity.llCourseBuy = Utils.castView(view, R.id.ll_course_buy, "field 'llCourseBuy'", LinearLayout.class);
    llCourseBuyView = view;
    // DebouncingOnClickListener lets one click through and drops further debounced clicks until a
    // re-enable posted to the main thread runs. This keeps a double tap from calling onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked();
      }
    });
    activity.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    activity.clLayout = Utils.findRequiredViewAsType(source, R.id.cl_layout, "field 'clLayout'", ConstraintLayout.class);
    activity.tvLiveTime = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'tvLiveTime'", TextView.class);
    activity.tvLiveTimeTip = Utils.findRequiredViewAsType(source, R.id.tv_live_time_tip, "field 'tvLiveTimeTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_free_course_card, "field 'tvFreeCourseCard' and method 'goFreeCourseCard'");
    activity.tvFreeCourseCard = Utils.castView(view, R.id.tv_free_course_card, "field 'tvFreeCourseCard'", TextView.class);
    tvFreeCourseCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.goFreeCourseCard();
      }
    });
    activity.tvListenCardNum = Utils.findRequiredViewAsType(source, R.id.tv_listen_card_num, "field 'tvListenCardNum'", TextView.class);
    // tv_buy_vip is bound only for its click handler. The activity has no field for it, so unbind
    // only clears the listener.
    view = Utils.findRequiredView(source, R.id.tv_buy_vip, "method 'goVipSave'");
    tvBuyVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.goVipSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailSingleActivity target = activity;
    // A repeated unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.actionbar = null;
    target.ivBg = null;
    target.civAvatar = null;
    target.tvName = null;
    target.tvUserBrief = null;
    target.tvCourseBrief = null;
    target.tvKnowledgeBrief = null;
    target.tvMoney = null;
    target.llCourseBuy = null;
    target.tvTip = null;
    target.clLayout = null;
    target.tvLiveTime = null;
    target.tvLiveTimeTip = null;
    target.tvFreeCourseCard = null;
    target.tvListenCardNum = null;

    // These three views still carry the anonymous listeners, and those listeners hold the
    // activity. Clearing the listeners releases that reference.
    llCourseBuyView.setOnClickListener(null);
    llCourseBuyView = null;
    tvFreeCourseCardView.setOnClickListener(null);
    tvFreeCourseCardView = null;
    tvBuyVipView.setOnClickListener(null);
    tvBuyVipView = null;
  }
}
