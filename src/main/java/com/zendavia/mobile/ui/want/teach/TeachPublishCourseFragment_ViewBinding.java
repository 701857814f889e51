/*
 * Fills the fragment's RecyclerView and refresh-layout fields from its root view and sets them to
 * null on unbind. Both ids must exist in the layout with these types, or construction throws.
 * unbind may run once only, and the fragment calls it from onDestroyView.
 */
package com.zendavia.mobile.ui.want.teach;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TeachPublishCourseFragment_ViewBinding implements Unbinder {
  private TeachPublishCourseFragment target;

  @UiThread
  public TeachPublishCourseFragment_ViewBinding(TeachPublishCourseFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachPublishCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind fails at the check above.
    this.target = null;

    target.rv = null;
    target.refreshLayout = null;
  }
}
