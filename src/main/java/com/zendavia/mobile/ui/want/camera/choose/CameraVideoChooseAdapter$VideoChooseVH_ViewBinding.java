/*
 * Binding code for the adapter's row holder: it fills the thumbnail, duration and selection-mark
 * views from a row view, and unbind clears them.
 */
package com.zendavia.mobile.ui.want.camera.choose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;

public class CameraVideoChooseAdapter$VideoChooseVH_ViewBinding implements Unbinder {
  private CameraVideoChooseAdapter.VideoChooseVH target;

  @UiThread
  public CameraVideoChooseAdapter$VideoChooseVH_ViewBinding(CameraVideoChooseAdapter.VideoChooseVH target,
      View source) {
    this.target = target;

    // Each lookup is required, so a row layout missing iv_thumb, tv_duration or iv_selected fails
    // at binding time, not when the view is later used.
    target.thumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'thumb'", ImageView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'duration'", TextView.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'ivSelected'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraVideoChooseAdapter.VideoChooseVH target = this.target;
    // After the first unbind, target is null, and any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumb = null;
    target.duration = null;
    target.ivSelected = null;
  }
}
