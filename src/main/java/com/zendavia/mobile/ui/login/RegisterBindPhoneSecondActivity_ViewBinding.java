/*
 * Connects the activity's annotated fields and its click handler to views in its layout. The
 * constructor finds each required view by id, stores it in the target's field, and wires tv_right
 * to onViewClicked through a debouncing listener. unbind undoes all of this; a second call throws
 * IllegalStateException because target has already been cleared.
 */
package com.zendavia.mobile.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.ActionBarView;

public class RegisterBindPhoneSecondActivity_ViewBinding implements Unbinder {
  private RegisterBindPhoneSecondActivity target;

  private View tvRightView;

  @UiThread
  public RegisterBindPhoneSecondActivity_ViewBinding(RegisterBindPhoneSecondActivity target) {
    // The window's decor view is the search root, so the activity's layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterBindPhoneSecondActivity_ViewBinding(final RegisterBindPhoneSecondActivity target,
      View source) {
    this.target = target;

    View view;
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBarView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // Repeat taps in quick succession are ignored, so a double tap does not start two bind
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterBindPhoneSecondActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.etPwd = null;
    target.tvRight = null;

    // The listener is removed so the view no longer keeps a reference to the activity.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
