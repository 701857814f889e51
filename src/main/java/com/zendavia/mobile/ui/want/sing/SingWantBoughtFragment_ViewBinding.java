/*
 * Binds SingWantBoughtFragment's list and refresh layout from its inflated content view, throwing
 * if either id is missing or has the wrong type. unbind clears both fields.
 */
package com.zendavia.mobile.ui.want.sing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class SingWantBoughtFragment_ViewBinding implements Unbinder {
  private SingWantBoughtFragment target;

  @UiThread
  public SingWantBoughtFragment_ViewBinding(SingWantBoughtFragment target, View source) {
    this.target = target;

    target.rvBought = Utils.findRequiredViewAsType(source, R.id.rv_bought, "field 'rvBought'", SwipeMenuRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingWantBoughtFragment target = this.target;
    // Because the first unbind nulls target, a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBought = null;
    target.refreshLayout = null;
  }
}
