/*
 * Wires MineDraftVideoFragment's rv, videoPlayer and ivCancel fields to views under the given root
 * and routes cancel clicks to onViewClicked. unbind, which the fragment calls from onDestroyView,
 * nulls the fields and removes the listener, and it throws if called twice.
 */
package com.zendavia.mobile.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.MyVideoPlayer;

public class MineDraftVideoFragment_ViewBinding implements Unbinder {
  private MineDraftVideoFragment target;

  /**
   * Held so that unbind can remove the click listener from the cancel view.
   */
  private View cancelView;

  /**
   * Only a root-view constructor exists here, because the fragment binds against its own inflated
   * layout.
   */
  @UiThread
  public MineDraftVideoFragment_ViewBinding(final MineDraftVideoFragment target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", MyVideoPlayer.class);
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onViewClicked'");
    target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because onViewClicked takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineDraftVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.videoPlayer = null;
    target.ivCancel = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
