/*
 * Binds the action bar, the song list and the refresh layout to SingListActivity's fields by view
 * id, and sets those fields back to null on unbind.
 */
package com.zendavia.mobile.ui.want.sing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.ActionBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class SingListActivity_ViewBinding implements Unbinder {
  private SingListActivity activity;

  @UiThread
  public SingListActivity_ViewBinding(SingListActivity target) {
    // Uses the window's decor view as the root, so the ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingListActivity_ViewBinding(SingListActivity target, View source) {
    this.activity = target;

    // Each lookup requires a view of the given type. The quoted field name is used to report a
    // view that is missing.
    target.actionbar=Utils.findRequiredViewAsType(source,R.id.actionbar,"field 'actionbar'",ActionBarView.class);
    target.srvSingList = Utils.findRequiredViewAsType(source, R.id.srv_sing_list, "field 'srvSingList'", SwipeMenuRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingListActivity target = this.activity;
    // A second unbind throws, because the first one already cleared the activity reference.
    if(target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    target.actionbar = null;
    target.srvSingList = null;
    target.refreshLayout = null;
  }
}
