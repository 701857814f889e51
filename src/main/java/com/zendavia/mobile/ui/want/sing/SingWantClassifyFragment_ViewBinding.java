/*
 * Binds the fragment's category RecyclerView from its content view, failing if the id is missing
 * or is not a RecyclerView, and nulls the field on unbind.
 */
package com.zendavia.mobile.ui.want.sing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;

public class SingWantClassifyFragment_ViewBinding implements Unbinder {
  private SingWantClassifyFragment target;

  @UiThread
  public SingWantClassifyFragment_ViewBinding(SingWantClassifyFragment target, View source) {
    this.target = target;

    target.rv_classify = Utils.findRequiredViewAsType(source, R.id.rv_classify, "field 'rv_classify'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingWantClassifyFragment target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_classify = null;
  }
}
