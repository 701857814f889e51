/*
 * Binds the action bar, the result list and the refresh layout to SingSearchClassifyActivity's
 * fields by view id, and sets those fields back to null on unbind.
 */
package com.zendavia.mobile.ui.want.sing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.ActionBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SingSearchClassifyActivity_ViewBinding implements Unbinder {
  private SingSearchClassifyActivity activity;

  @UiThread
  public SingSearchClassifyActivity_ViewBinding(SingSearchClassifyActivity target) {
    // Uses the window's decor view as the root, so the ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingSearchClassifyActivity_ViewBinding(SingSearchClassifyActivity target, View source) {
    this.activity = target;

    // Each lookup requires a view of the given type. The quoted field name is used to report a
    // view that is missing.
    target.actionbar=Utils.findRequiredViewAsType(source,R.id.actionbar,"field 'actionbar'",ActionBarView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingSearchClassifyActivity target = this.activity;
    // A second unbind throws, because the first one already cleared the activity reference.
    if(target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    target.actionbar = null;
    target.rv = null;
    target.refreshLayout = null;
  }
}
