/*
 * ButterKnife view binding for the song search screen. The constructors look up the action bar,
 * list and refresh layout by id, in the window's decor view unless another root is given, and
 * assign them to the activity's fields, failing if one is missing. unbind clears those fields and
 * throws if it is called a second time.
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

public class HomeSearchGlobalSongActivity_ViewBinding implements Unbinder {
  private HomeSearchGlobalSongActivity activity;

  @UiThread
  public HomeSearchGlobalSongActivity_ViewBinding(HomeSearchGlobalSongActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeSearchGlobalSongActivity_ViewBinding(HomeSearchGlobalSongActivity target, View source) {
    this.activity = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBarView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSearchGlobalSongActivity target = this.activity;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.actionbar = null;
    target.rv = null;
    target.refreshLayout = null;
  }
}
