/*
 * Connects HomeTabFragment's annotated fields and click method to the views of an inflated layout.
 * The constructor looks up each view by id, fails if one is missing or has the wrong type, and
 * assigns it to the target's field; the five clickable labels also get a debounced listener that
 * forwards to onViewClicked. unbind reverses this exactly once: it nulls the fields, detaches the
 * listeners and drops the target, so a second call throws.
 */
package com.zendavia.mobile.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.ActionBarView;

public class HomeTabFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private HomeTabFragment target;

  /**
   * Kept apart from the target's fields so unbind can still detach the listeners after those
   * fields are nulled.
   */
  private View tvGoPracticeView;
  private View tvNewView;
  private View tvRecommendView;
  private View tvRefreshThingView;
  private View tvGoQuestionBankView;

  @UiThread
  public HomeTabFragment_ViewBinding(final HomeTabFragment target, View source) {
    this.target = target;

    View view;
    // The description text names the field and method in the exception thrown when the id is not
    // found in the source view.
    view = Utils.findRequiredView(source, R.id.tv_go_practice, "field 'tvGoPractice' and method 'onViewClicked'");
    target.tvGoPractice = Utils.castView(view, R.id.tv_go_practice, "field 'tvGoPractice'", TextView.class);
    tvGoPracticeView = view;
    // Debouncing ignores a click that arrives too soon after an earlier one, so a double tap
    // triggers at most one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new, "field 'tvNew' and method 'onViewClicked'");
    target.tvNew = Utils.castView(view, R.id.tv_new, "field 'tvNew'", TextView.class);
    tvNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recommend, "field 'tvRecommend' and method 'onViewClicked'");
    target.tvRecommend = Utils.castView(view, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    tvRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refresh_thing, "field 'tvRefreshThing' and method 'onViewClicked'");
    target.tvRefreshThing = Utils.castView(view, R.id.tv_refresh_thing, "field 'tvRefreshThing'", TextView.class);
    tvRefreshThingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that have no click binding are found and cast in a single call.
    target.vpHome = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vpHome'", ViewPager.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBarView.class);
    target.ivIndicator = Utils.findRequiredViewAsType(source, R.id.iv_indicator, "field 'ivIndicator'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_go_question_bank, "field 'tvGoQuestionBank' and method 'onViewClicked'");
    target.tvGoQuestionBank = Utils.castView(view, R.id.tv_go_question_bank, "field 'tvGoQuestionBank'", TextView.class);
    tvGoQuestionBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flAd = Utils.findRequiredViewAsType(source, R.id.flAd, "field 'flAd'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTabFragment target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment no longer holds the old view tree.
    target.tvGoPractice = null;
    target.tvNew = null;
    target.tvRecommend = null;
    target.tvRefreshThing = null;
    target.vpHome = null;
    target.actionbar = null;
    target.ivIndicator = null;
    target.tvGoQuestionBank = null;
    target.flAd = null;

    // Removing the listeners stops the detached views from calling back into the fragment.
    tvGoPracticeView.setOnClickListener(null);
    tvGoPracticeView = null;
    tvNewView.setOnClickListener(null);
    tvNewView = null;
    tvRecommendView.setOnClickListener(null);
    tvRecommendView = null;
    tvRefreshThingView.setOnClickListener(null);
    tvRefreshThingView = null;
    tvGoQuestionBankView.setOnClickListener(null);
    tvGoQuestionBankView = null;
  }
}
