/*
 * ButterKnife view binding for the user search screen. The constructors find the action bar, list
 * and refresh layout by id, in the decor view unless another root is given, and store them in the
 * activity's fields, failing if any is missing. unbind sets those fields to null; calling it twice
 * throws because the activity reference is already cleared.
 */
package com.zendavia.mobile.ui.home.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.ActionBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeSearchUserActivity_ViewBinding implements Unbinder {
  private HomeSearchUserActivity activity;

  @UiThread
  public HomeSearchUserActivity_ViewBinding(HomeSearchUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeSearchUserActivity_ViewBinding(HomeSearchUserActivity target, View source) {
    this.activity = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBarView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSearchUserActivity target = this.activity;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.actionbar = null;
    target.rv = null;
    target.refreshLayout = null;
  }
}
