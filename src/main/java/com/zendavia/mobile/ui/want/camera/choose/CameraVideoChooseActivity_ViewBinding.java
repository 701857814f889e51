/*
 * Binding code for CameraVideoChooseActivity: it looks up the action bar and RecyclerView in the
 * view tree, assigns them to the activity's fields, and routes clicks on btn_ok to onViewClicked.
 * unbind clears those fields and the click listener, and it may be called only once.
 */
package com.zendavia.mobile.ui.want.camera.choose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.ActionBarView;

public class CameraVideoChooseActivity_ViewBinding implements Unbinder {
  private CameraVideoChooseActivity target;

  private View okView;

  @UiThread
  public CameraVideoChooseActivity_ViewBinding(CameraVideoChooseActivity target) {
    // With no root given, the lookup starts from the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraVideoChooseActivity_ViewBinding(final CameraVideoChooseActivity target, View source) {
    this.target = target;

    View view;
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBarView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    okView = view;
    // The debouncing listener drops clicks that come in quick succession, so the next screen isn't
    // launched twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraVideoChooseActivity target = this.target;
    // A second unbind fails fast instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.rv = null;

    okView.setOnClickListener(null);
    okView = null;
  }
}
