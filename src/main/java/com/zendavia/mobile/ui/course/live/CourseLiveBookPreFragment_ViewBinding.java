/*
 * Binds the RecyclerView and SmartRefreshLayout of CourseLiveBookPreFragment by id, and nulls both
 * again in unbind. Each lookup throws if its view is missing or has the wrong type.
 */
package com.zendavia.mobile.ui.course.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseLiveBookPreFragment_ViewBinding implements Unbinder {
  private CourseLiveBookPreFragment fragment;

  @UiThread
  public CourseLiveBookPreFragment_ViewBinding(CourseLiveBookPreFragment fragment, View source) {
    this.fragment = fragment;

    fragment.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseLiveBookPreFragment target = fragment;
    // A second unbind throws here, before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    target.rv = null;
    target.refreshLayout = null;
  }
}
