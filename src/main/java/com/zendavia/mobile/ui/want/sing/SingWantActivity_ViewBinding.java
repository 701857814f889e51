/*
 * Connects a SingWantActivity to its layout views. The constructor looks up each required view by
 * id, casts it to the field's type and stores it on the activity. It also wires the three tab text
 * views to the activity's single onViewClicked handler. The binding keeps its own references to
 * those three clickable views so unbind can detach their listeners later. unbind is meant to be
 * called once, after binding; a second call throws.
 */
package com.zendavia.mobile.ui.want.sing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.ActionBarView;
import com.zendavia.mobile.view.CustomViewPager;

public class SingWantActivity_ViewBinding implements Unbinder {
  private SingWantActivity target;

  private View viewClassify;

  private View viewChoose;

  private View viewRecord;

  @UiThread
  public SingWantActivity_ViewBinding(SingWantActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window
    // hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingWantActivity_ViewBinding(final SingWantActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_classify, "field 'tvClassify' and method 'onViewClicked'");
    target.tvClassify = Utils.castView(view, R.id.tv_classify, "field 'tvClassify'", TextView.class);
    viewClassify = view;
    // The debouncing listener drops clicks that come too soon after the previous one. It passes
    // the clicked view on, so onViewClicked can tell the three tabs apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose, "field 'tvChoose' and method 'onViewClicked'");
    target.tvChoose = Utils.castView(view, R.id.tv_choose, "field 'tvChoose'", TextView.class);
    viewChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record, "field 'tvRecord' and method 'onViewClicked'");
    target.tvRecord = Utils.castView(view, R.id.tv_record, "field 'tvRecord'", TextView.class);
    viewRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views only get field assignments and no click handling, so unbind needs no extra
    // reference to them.
    target.ivIndicator = Utils.findRequiredViewAsType(source, R.id.iv_indicator, "field 'ivIndicator'", ImageView.class);
    target.vpWantSing = Utils.findRequiredViewAsType(source, R.id.viewpager_want_sing, "field 'vpWantSing'", CustomViewPager.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBarView.class);
    target.flAd = Utils.findRequiredViewAsType(source, R.id.flAd, "field 'flAd'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingWantActivity target = this.target;
    // A null target means unbind already ran, so it fails fast instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClassify = null;
    target.tvChoose = null;
    target.tvRecord = null;
    target.ivIndicator = null;
    target.vpWantSing = null;
    target.actionbar = null;
    target.flAd = null;

    // Removing the listeners stops the views from holding callbacks that reach the activity after
    // unbinding.
    viewClassify.setOnClickListener(null);
    viewClassify = null;
    viewChoose.setOnClickListener(null);
    viewChoose = null;
    viewRecord.setOnClickListener(null);
    viewRecord = null;
  }
}
