/*
 * Looks up the gift list screen's recycler view, refresh layout and action bar by id and stores
 * them in the activity's fields, then clears those fields on unbind. Unbind works once, because a
 * second call finds the target already null and throws.
 */
package com.zendavia.mobile.ui.home.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.ActionBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeGiftListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as cleared.
   */
  private HomeGiftListActivity target;

  @UiThread
  public HomeGiftListActivity_ViewBinding(HomeGiftListActivity target) {
    // Searches the whole window, so the activity's content view must already be set, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeGiftListActivity_ViewBinding(HomeGiftListActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeGiftListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.refreshLayout = null;
    target.actionbar = null;
  }
}
