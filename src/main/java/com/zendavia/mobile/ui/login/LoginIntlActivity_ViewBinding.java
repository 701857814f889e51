/*
 * Binds LoginIntlActivity's action bar, list and letter bar by id, under a given root or by
 * default under the window's decor view. unbind clears those fields and can run only once.
 */
package com.zendavia.mobile.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.ActionBarView;
import com.zendavia.mobile.view.LetterView;

public class LoginIntlActivity_ViewBinding implements Unbinder {
  private LoginIntlActivity target;

  @UiThread
  public LoginIntlActivity_ViewBinding(LoginIntlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginIntlActivity_ViewBinding(LoginIntlActivity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBarView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.letterView = Utils.findRequiredViewAsType(source, R.id.letter_view, "field 'letterView'", LetterView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginIntlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.rv = null;
    target.letterView = null;
  }
}
