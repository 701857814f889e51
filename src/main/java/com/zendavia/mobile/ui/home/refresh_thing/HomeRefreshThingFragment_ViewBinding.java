/*
 * Sets the fragment's rvWorks and refreshLayout fields from the inflated view and clears them
 * again on unbind; the fragment keeps the returned Unbinder and calls it from onDestroyView.
 */
package com.zendavia.mobile.ui.home.refresh_thing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeRefreshThingFragment_ViewBinding implements Unbinder {
  private HomeRefreshThingFragment target;

  @UiThread
  public HomeRefreshThingFragment_ViewBinding(HomeRefreshThingFragment target, View source) {
    this.target = target;

    target.rvWorks = Utils.findRequiredViewAsType(source, R.id.rv_works, "field 'rvWorks'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRefreshThingFragment target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWorks = null;
    target.refreshLayout = null;
  }
}
