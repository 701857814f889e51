/*
 * Wires the live-teaching screen's views into the fields of a TeachPlayLiveActivity and later
 * releases them, as a ButterKnife Unbinder. The constructor looks up each view by id in a root
 * view and casts it to the field's type. It also attaches debounced click listeners to four of the
 * views, and all four forward to the activity's onViewClicked. unbind may be called once only;
 * afterwards the activity's view fields are null and the four listeners are removed.
 */
package com.zendavia.mobile.ui.want.teach;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.ChatListView;
import com.rey.material.widget.Slider;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TeachPlayLiveActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null and uses that null as the sign that the bindings
   * are gone.
   */
  private TeachPlayLiveActivity target;

  /**
   * The four clickable views are kept so unbind can detach their listeners, because each listener
   * holds the activity.
   */
  private View startView;

  private View backView;

  private View beautyView;

  private View switchCameraView;

  /**
   * Uses the window's decor view as the search root, so every id must be somewhere in the
   * activity's current content.
   */
  @UiThread
  public TeachPlayLiveActivity_ViewBinding(TeachPlayLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeachPlayLiveActivity_ViewBinding(final TeachPlayLiveActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, and the
    // message names the field. This binding therefore works only on a layout that contains all
    // thirteen ids.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", TXCloudVideoView.class);
    target.chatListview = Utils.findRequiredViewAsType(source, R.id.chat_listview, "field 'chatListview'", ChatListView.class);
    // Looked up once as a plain View, so the same reference serves both the typed field and the
    // click listener.
    View view = Utils.findRequiredView(source,R.id.tv_start, "field 'tvStart' and method 'onViewClicked'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    startView = view;
    // The debouncing listener ignores further clicks until the current click has gone back through
    // the main loop, so a quick double tap runs the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four handlers call the same onViewClicked with the tapped view, so that method must
        // tell the buttons apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    target.sliderWhite = Utils.findRequiredViewAsType(source,R.id.slider_white, "field 'sliderWhite'", Slider.class);
    target.sliderBeauty = Utils.findRequiredViewAsType(source,R.id.slider_beauty, "field 'sliderBeauty'", Slider.class);
    target.llBeauty = Utils.findRequiredViewAsType(source,R.id.ll_beauty, "field 'llBeauty'", LinearLayout.class);
    view = Utils.findRequiredView(source,R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source,R.id.iv_beauty, "field 'ivBeauty' and method 'onViewClicked'");
    target.ivBeauty = Utils.castView(view, R.id.iv_beauty, "field 'ivBeauty'", ImageView.class);
    beautyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source,R.id.iv_switch_camera, "field 'ivSwitchCamera' and method 'onViewClicked'");
    target.ivSwitchCamera = Utils.castView(view, R.id.iv_switch_camera, "field 'ivSwitchCamera'", ImageView.class);
    switchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source,R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvTimeLong = Utils.findRequiredViewAsType(source,R.id.tv_time_long, "field 'tvTimeLong'", TextView.class);
    target.tvNetSpeed = Utils.findRequiredViewAsType(source,R.id.tv_net_speed, "field 'tvNetSpeed'", TextView.class);
    target.netbusyTv = Utils.findRequiredViewAsType(source,R.id.netbusy_tv, "field 'netbusyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachPlayLiveActivity target = this.target;
    // A second unbind fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these fields to null drops the activity's references to the view tree.
    target.videoView = null;
    target.chatListview = null;
    target.tvStart = null;
    target.sliderWhite = null;
    target.sliderBeauty = null;
    target.llBeauty = null;
    target.ivBack = null;
    target.ivBeauty = null;
    target.ivSwitchCamera = null;
    target.tvNum = null;
    target.tvTimeLong = null;
    target.tvNetSpeed = null;
    target.netbusyTv = null;

    // Removing the listeners releases the anonymous listener objects, which hold references to the
    // activity.
    startView.setOnClickListener(null);
    startView = null;
    backView.setOnClickListener(null);
    backView = null;
    beautyView.setOnClickListener(null);
    beautyView = null;
    switchCameraView.setOnClickListener(null);
    switchCameraView = null;
  }
}
