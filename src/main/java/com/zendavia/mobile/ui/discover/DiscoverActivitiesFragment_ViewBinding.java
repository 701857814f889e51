/*
 * Binds DiscoverActivitiesFragment's two views: the constructor finds the RecyclerView and refresh
 * layout by id in the inflated root and writes them into the fragment's fields, and unbind nulls
 * those fields and drops the fragment reference.
 */
package com.zendavia.mobile.ui.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DiscoverActivitiesFragment_ViewBinding implements Unbinder {
  private DiscoverActivitiesFragment target;

  @UiThread
  public DiscoverActivitiesFragment_ViewBinding(DiscoverActivitiesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or of another type; the quoted text names
    // the field in that error.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverActivitiesFragment target = this.target;
    // target is cleared before the fields, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.refreshLayout = null;
  }
}
