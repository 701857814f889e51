/*
 * Connects the cutter activity's view fields to views in its layout by id and sends play-button
 * clicks to onViewClicked through a debouncing listener. unbind undoes both.
 */
package com.zendavia.mobile.ui.want.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.ActionBarView;

public class CameraVideoEditCutterActivity_ViewBinding implements Unbinder {
  private CameraVideoEditCutterActivity target;

  private View playButtonView;

  @UiThread
  public CameraVideoEditCutterActivity_ViewBinding(CameraVideoEditCutterActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraVideoEditCutterActivity_ViewBinding(final CameraVideoEditCutterActivity target,
      View source) {
    this.target = target;

    // Each required lookup fails with the quoted field name if the id is missing or has the wrong
    // type.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBarView.class);
    target.editerFlVideo = Utils.findRequiredViewAsType(source, R.id.editer_fl_video, "field 'editerFlVideo'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.editer_ib_play, "field 'editerIbPlay' and method 'onViewClicked'");
    target.editerIbPlay = Utils.castView(view, R.id.editer_ib_play, "field 'editerIbPlay'", ImageButton.class);
    // The button is kept so unbind can detach its click listener.
    playButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.editerLayoutPlayer = Utils.findRequiredViewAsType(source, R.id.editer_layout_player, "field 'editerLayoutPlayer'", FrameLayout.class);
    target.editerFlContainer = Utils.findRequiredViewAsType(source, R.id.editer_fl_container, "field 'editerFlContainer'", FrameLayout.class);
    target.editerVideoProgressView = Utils.findRequiredViewAsType(source, R.id.editer_video_progress_view, "field 'editerVideoProgressView'", VideoProgressView.class);
    target.editerRlVideoProgress = Utils.findRequiredViewAsType(source, R.id.editer_rl_video_progress, "field 'editerRlVideoProgress'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraVideoEditCutterActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.editerFlVideo = null;
    target.editerIbPlay = null;
    target.editerLayoutPlayer = null;
    target.editerFlContainer = null;
    target.editerVideoProgressView = null;
    target.editerRlVideoProgress = null;

    playButtonView.setOnClickListener(null);
    playButtonView = null;
  }
}
