/*
 * Wires DiscoverTabFragment's views. The constructor looks up five views by id into the fragment's
 * fields and puts debounced click listeners on the two tab labels, which forward to onViewClicked.
 * It keeps its own references to those two labels so unbind can remove their listeners after it
 * has nulled the fragment's fields. Calling unbind a second time throws.
 */
package com.zendavia.mobile.ui.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.ActionBarView;
import com.zendavia.mobile.view.CustomViewPager;

public class DiscoverTabFragment_ViewBinding implements Unbinder {
  private DiscoverTabFragment target;

  /**
   * Held here because unbind nulls the fragment's fields before it removes the listeners.
   */
  private View rankTab;
  private View activitiesTab;

  @UiThread
  public DiscoverTabFragment_ViewBinding(final DiscoverTabFragment target, View source) {
    this.target = target;

    // The label is first found as a plain View to take the click listener, then cast to TextView
    // for the fragment field; the message names both bindings in any failure.
    View rank = Utils.findRequiredView(source, R.id.tv_ranking, "field 'tvRanking' and method 'onViewClicked'");
    target.tvRanking = Utils.castView(rank, R.id.tv_ranking, "field 'tvRanking'", TextView.class);
    rankTab = rank;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession and
    // passes the rest to doClick.
    rank.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the captured constructor parameter, not this.target, so the call still reaches the
        // fragment while the listener is attached.
        target.onViewClicked(p0);
      }
    });
    View activities = Utils.findRequiredView(source, R.id.tv_activities, "field 'tvActivities' and method 'onViewClicked'");
    target.tvActivities = Utils.castView(activities, R.id.tv_activities, "field 'tvActivities'", TextView.class);
    activitiesTab = activities;
    activities.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each of these fails if its id is missing from the root view or of another type.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", CustomViewPager.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBarView.class);
    target.ivIndicator = Utils.findRequiredViewAsType(source, R.id.iv_indicator, "field 'ivIndicator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind call throws.
    this.target = null;

    target.tvRanking = null;
    target.tvActivities = null;
    target.vp = null;
    target.actionbar = null;
    target.ivIndicator = null;

    // Removing the listeners drops their captured reference to the fragment along with the stored
    // views.
    rankTab.setOnClickListener(null);
    rankTab = null;
    activitiesTab.setOnClickListener(null);
    activitiesTab = null;
  }
}
