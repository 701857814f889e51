/*
 * Looks up the RecyclerView and SmartRefreshLayout by id in the given root view and stores them in
 * the fragment's fields. unbind sets both fields back to null and drops its reference to the
 * fragment.
 */
package com.zendavia.mobile.ui.course.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseMineSystemFragment_ViewBinding implements Unbinder {
  private CourseMineSystemFragment fragment;

  @UiThread
  public CourseMineSystemFragment_ViewBinding(CourseMineSystemFragment target, View source) {
    this.fragment = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseMineSystemFragment target = this.fragment;
    // The first unbind nulls fragment, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.rv = null;
    target.refreshLayout = null;
  }
}
