/*
 * Connects the chooser layout to WantActivity. Four icons are found by id and cast into the
 * activity's image fields. All five clickable views, the four icons plus rl_layout, forward clicks
 * to onViewClicked through debouncing listeners. The views are also held here so unbind can detach
 * their listeners after nulling the activity fields. Construct only once the content view exists,
 * and call unbind just once.
 */
package com.zendavia.mobile.ui.want;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;

public class WantActivity_ViewBinding implements Unbinder {
  private WantActivity activity;

  private View cancelView;

  private View singView;

  private View teachView;

  private View cameraView;

  private View layoutView;

  /**
   * Searches from the window's decor view, the root used when an activity is bound directly.
   */
  @UiThread
  public WantActivity_ViewBinding(WantActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WantActivity_ViewBinding(final WantActivity activity, View source) {
    this.activity = activity;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_want_cancel, "field 'ivWantCancel' and method 'onViewClicked'");
    activity.ivWantCancel = Utils.castView(view, R.id.iv_want_cancel, "field 'ivWantCancel'", ImageView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_want_sing, "field 'ivWantSing' and method 'onViewClicked'");
    activity.ivWantSing = Utils.castView(view, R.id.iv_want_sing, "field 'ivWantSing'", ImageView.class);
    singView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_want_teach, "field 'ivWantTeach' and method 'onViewClicked'");
    activity.ivWantTeach = Utils.castView(view, R.id.iv_want_teach, "field 'ivWantTeach'", ImageView.class);
    teachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_want_camera, "field 'ivWantCamera' and method 'onViewClicked'");
    activity.ivWantCamera = Utils.castView(view, R.id.iv_want_camera, "field 'ivWantCamera'", ImageView.class);
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    // rl_layout is found without a cast because the activity declares no field for it; only its
    // listener is bound.
    view = Utils.findRequiredView(source, R.id.rl_layout, "method 'onViewClicked'");
    layoutView = view;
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
    WantActivity activity = this.activity;
    // Throws on a repeated call, because the first call already cleared the target.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.ivWantCancel = null;
    activity.ivWantSing = null;
    activity.ivWantTeach = null;
    activity.ivWantCamera = null;

    // Clearing each listener releases the anonymous listener's hold on the activity. The holder
    // fields are then nulled, so the binding no longer keeps the views either.
    cancelView.setOnClickListener(null);
    cancelView = null;
    singView.setOnClickListener(null);
    singView = null;
    teachView.setOnClickListener(null);
    teachView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    layoutView.setOnClickListener(null);
    layoutView = null;
  }
}
