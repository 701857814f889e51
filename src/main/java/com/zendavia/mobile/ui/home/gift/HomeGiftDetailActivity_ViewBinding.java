/*
 * ButterKnife binding for the gift detail screen. It finds the action bar, labels, input fields
 * and cover image by id, assigns them to the activity's fields, and routes clicks on the cover and
 * the confirm button to onViewClicked. The one-argument constructor searches the window's decor
 * view. The two clickable views are kept in fields so that unbind can remove their listeners as
 * well as clear the activity's fields. unbind throws if called a second time.
 */
package com.zendavia.mobile.ui.home.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.ActionBarView;

public class HomeGiftDetailActivity_ViewBinding implements Unbinder {
  private HomeGiftDetailActivity target;

  private View coverView;

  private View confirmView;

  @UiThread
  public HomeGiftDetailActivity_ViewBinding(HomeGiftDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeGiftDetailActivity_ViewBinding(final HomeGiftDetailActivity target, View source) {
    this.target = target;

    View view;
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBarView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvElseNum = Utils.findRequiredViewAsType(source, R.id.tv_else_num, "field 'tvElseNum'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    // The cover is both a field and a click target, so it is found once as a plain View and then
    // cast, with error text that names both uses.
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'ivCover' and method 'onViewClicked'");
    target.ivCover = Utils.castView(view, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    coverView = view;
    // DebouncingOnClickListener ignores clicks that follow each other in quick succession, which
    // keeps a double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The confirm button has no field, only the click handler.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeGiftDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.tvName = null;
    target.tvElseNum = null;
    target.tvTime = null;
    target.etRealName = null;
    target.etPhone = null;
    target.etAddress = null;
    target.ivCover = null;

    // Listeners are removed before the view references are dropped, so the views no longer reach
    // the activity through the anonymous listeners.
    coverView.setOnClickListener(null);
    coverView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
