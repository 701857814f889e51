/*
 * Binds RegisterImproveMsgFirstActivity to its layout. The constructor finds each required view by
 * id, casts it into the matching activity field, and sends clicks on the avatar frame and the next
 * button to onViewClicked through debouncing listeners. unbind clears those fields and listeners,
 * and calling it a second time throws.
 */
package com.zendavia.mobile.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.ActionBarView;
import com.zendavia.mobile.view.CustomImageView;
import com.rey.material.widget.CheckBox;

public class RegisterImproveMsgFirstActivity_ViewBinding implements Unbinder {
  private RegisterImproveMsgFirstActivity target;

  /**
   * The two click views are kept so that unbind can remove their listeners.
   */
  private View flAvatarView;

  private View tvNextView;

  @UiThread
  public RegisterImproveMsgFirstActivity_ViewBinding(RegisterImproveMsgFirstActivity target) {
    // Uses the window's decor view as the root from which all the ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterImproveMsgFirstActivity_ViewBinding(final RegisterImproveMsgFirstActivity target,
      View source) {
    this.target = target;

    View view;
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBarView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", CustomImageView.class);
    // The message names both the field and the method, so an error for a missing view says what
    // needed it.
    view = Utils.findRequiredView(source, R.id.fl_avatar, "field 'flAvatar' and method 'onViewClicked'");
    target.flAvatar = Utils.castView(view, R.id.fl_avatar, "field 'flAvatar'", FrameLayout.class);
    flAvatarView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not call submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'etNickName'", EditText.class);
    target.etBirth = Utils.findRequiredViewAsType(source, R.id.et_birth, "field 'etBirth'", EditText.class);
    target.cbMan = Utils.findRequiredViewAsType(source, R.id.cb_man, "field 'cbMan'", CheckBox.class);
    target.cbWoman = Utils.findRequiredViewAsType(source, R.id.cb_woman, "field 'cbWoman'", CheckBox.class);
    target.etArea = Utils.findRequiredViewAsType(source, R.id.et_area, "field 'etArea'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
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
    RegisterImproveMsgFirstActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception rather than clear the
    // bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.imgAvatar = null;
    target.flAvatar = null;
    target.etNickName = null;
    target.etBirth = null;
    target.cbMan = null;
    target.cbWoman = null;
    target.etArea = null;
    target.tvNext = null;

    // Removes the click listeners so that the views no longer reference the activity through them.
    flAvatarView.setOnClickListener(null);
    flAvatarView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
