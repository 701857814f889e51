/*
 * Fills a ClassifyVH's main-category text view and child-button container from the row's inflated
 * view. The holder's constructor creates this binding through ButterKnife.bind. unbind nulls both
 * fields and throws if called again.
 */
package com.zendavia.mobile.ui.want.sing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;

public class SingWantClassifyAdapter$ClassifyVH_ViewBinding implements Unbinder {
  private SingWantClassifyAdapter.ClassifyVH target;

  @UiThread
  public SingWantClassifyAdapter$ClassifyVH_ViewBinding(SingWantClassifyAdapter.ClassifyVH target,
      View source) {
    this.target = target;

    target.tvClassifyMain = Utils.findRequiredViewAsType(source, R.id.tv_classify_main, "field 'tvClassifyMain'", TextView.class);
    target.llClassifyChildren = Utils.findRequiredViewAsType(source, R.id.ll_classify_children, "field 'llClassifyChildren'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingWantClassifyAdapter.ClassifyVH target = this.target;
    // A null target marks an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClassifyMain = null;
    target.llClassifyChildren = null;
  }
}
