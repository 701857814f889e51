/*
 * Binds the camera recording activity's views to its fields and sends clicks on six of them to the
 * activity's single onViewClicked handler. The one-argument constructor uses the window's decor
 * view as the lookup root and passes it to the two-argument constructor. That constructor finds
 * each view by resource id and fails if a required view is missing or has the wrong type. It keeps
 * the clickable views in private fields so unbind can later remove their listeners. unbind may run
 * only once, because it clears the target reference first and a second call then throws.
 */
package com.zendavia.mobile.ui.want.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.rey.material.widget.Slider;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class CameraVideoRecordActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which marks the bindings as
   * cleared.
   */
  private CameraVideoRecordActivity target;

  /**
   * Held only so unbind can detach this view's click listener; the other View fields below serve
   * the same purpose for their views.
   */
  private View flRecordView;

  private View ivTorchView;

  private View ivBeautyView;

  private View ivSwitchCameraView;

  private View ivBackView;

  private View ivLocalPicView;

  @UiThread
  public CameraVideoRecordActivity_ViewBinding(CameraVideoRecordActivity target) {
    // Lookups run over the whole window, so the activity's layout must already be set, or every
    // required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraVideoRecordActivity_ViewBinding(final CameraVideoRecordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not a
    // TXCloudVideoView; the quoted text names the field in that error.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.fl_video_view, "field 'videoView'", TXCloudVideoView.class);
    target.mask = Utils.findRequiredViewAsType(source, R.id.mask, "field 'mask'", FrameLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.flRecordBg = Utils.findRequiredViewAsType(source, R.id.fl_record_bg, "field 'flRecordBg'", FrameLayout.class);
    View view;
    // Clickable views are first found as plain Views so the same object can be kept for unbind and
    // given a listener; castView then checks its type for the typed field.
    view = Utils.findRequiredView(source, R.id.flRecord, "field 'flRecord' and method 'onViewClicked'");
    target.flRecord = Utils.castView(view, R.id.flRecord, "field 'flRecord'", FrameLayout.class);
    flRecordView = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession. All six listeners
    // call the same onViewClicked, which must tell the buttons apart by the view passed in, for
    // example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_torch, "field 'ivTorch' and method 'onViewClicked'");
    target.ivTorch = Utils.castView(view, R.id.iv_torch, "field 'ivTorch'", ImageView.class);
    ivTorchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_beauty, "field 'ivBeauty' and method 'onViewClicked'");
    target.ivBeauty = Utils.castView(view, R.id.iv_beauty, "field 'ivBeauty'", ImageView.class);
    ivBeautyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch_camera, "field 'ivSwitchCamera' and method 'onViewClicked'");
    target.ivSwitchCamera = Utils.castView(view, R.id.iv_switch_camera, "field 'ivSwitchCamera'", ImageView.class);
    ivSwitchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The record-start image, both sliders and the beauty layout are bound without any click
    // listener.
    target.ivRecordStart = Utils.findRequiredViewAsType(source, R.id.iv_record_start, "field 'ivRecordStart'", ImageView.class);
    target.sliderWhite = Utils.findRequiredViewAsType(source, R.id.slider_white, "field 'sliderWhite'", Slider.class);
    target.sliderBeauty = Utils.findRequiredViewAsType(source, R.id.slider_beauty, "field 'sliderBeauty'", Slider.class);
    target.clBeauty = Utils.findRequiredViewAsType(source, R.id.cl_beauty, "field 'clBeauty'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_local_pic, "field 'ivLocalPic' and method 'onViewClicked'");
    target.ivLocalPic = Utils.castView(view, R.id.iv_local_pic, "field 'ivLocalPic'", ImageView.class);
    ivLocalPicView = view;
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
    CameraVideoRecordActivity target = this.target;
    // A second unbind call fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call hits the check above.
    this.target = null;

    // Nulls every field the constructor filled, so the activity keeps no view references after
    // unbinding.
    target.videoView = null;
    target.mask = null;
    target.tvTime = null;
    target.flRecordBg = null;
    target.flRecord = null;
    target.ivTorch = null;
    target.ivBeauty = null;
    target.ivSwitchCamera = null;
    target.ivBack = null;
    target.ivRecordStart = null;
    target.sliderWhite = null;
    target.sliderBeauty = null;
    target.clBeauty = null;
    target.ivLocalPic = null;

    // Removing the listeners matters because each anonymous listener holds the target activity,
    // and the views would otherwise keep it reachable.
    flRecordView.setOnClickListener(null);
    flRecordView = null;
    ivTorchView.setOnClickListener(null);
    ivTorchView = null;
    ivBeautyView.setOnClickListener(null);
    ivBeautyView = null;
    ivSwitchCameraView.setOnClickListener(null);
    ivSwitchCameraView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivLocalPicView.setOnClickListener(null);
    ivLocalPicView = null;
  }
}
