/*
 * Connects MineDraftActivity's bound fields to views found under a root view and routes clicks on
 * both tabs to onViewClicked. unbind reverses this work and may run only once. The target and both
 * tab views are kept so that unbind can clear the fields and detach the listeners.
 */
package com.zendavia.mobile.ui.mine;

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

public class MineDraftActivity_ViewBinding implements Unbinder {
  private MineDraftActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on this view, and the same holds
   * for videoTabView.
   */
  private View radioTabView;

  private View videoTabView;

  @UiThread
  public MineDraftActivity_ViewBinding(MineDraftActivity target) {
    // Uses the window's decor view as the root, so each id is searched for across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineDraftActivity_ViewBinding(final MineDraftActivity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBarView.class);
    View view;
    // One lookup serves both the field and the click listener. The description text names both of
    // them in the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_radio, "field 'tvRadio' and method 'onViewClicked'");
    target.tvRadio = Utils.castView(view, R.id.tv_radio, "field 'tvRadio'", TextView.class);
    radioTabView = view;
    // The clicked view is passed to onViewClicked, which switches on its id to choose the page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video, "field 'tvVideo' and method 'onViewClicked'");
    target.tvVideo = Utils.castView(view, R.id.tv_video, "field 'tvVideo'", TextView.class);
    videoTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivIndicator = Utils.findRequiredViewAsType(source, R.id.iv_indicator, "field 'ivIndicator'", ImageView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineDraftActivity target = this.target;
    // A second unbind throws rather than passing silently, because the target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.tvRadio = null;
    target.tvVideo = null;
    target.ivIndicator = null;
    target.vp = null;

    // Detaching the listeners drops the reference to the activity that they hold through target.
    radioTabView.setOnClickListener(null);
    radioTabView = null;
    videoTabView.setOnClickListener(null);
    videoTabView = null;
  }
}
