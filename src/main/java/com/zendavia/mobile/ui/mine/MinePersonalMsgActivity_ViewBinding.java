/*
 * Binds the activity's annotated fields to their views by id and routes clicks on the avatar frame
 * to onViewClicked through a debouncing listener. The constructor does all the lookups, and unbind
 * later clears the fields and removes the click listener.
 */
package com.zendavia.mobile.ui.mine;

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

public class MinePersonalMsgActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as already cleared.
   */
  private MinePersonalMsgActivity target;

  /**
   * Kept so that unbind can remove the click listener from the avatar frame.
   */
  private View avatarView;

  @UiThread
  public MinePersonalMsgActivity_ViewBinding(MinePersonalMsgActivity target) {
    // Uses the window's decor view as the root, so every id is looked up in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MinePersonalMsgActivity_ViewBinding(final MinePersonalMsgActivity target,
      View source) {
    this.target = target;

    View view;
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBarView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'ivAvatar'", CustomImageView.class);
    // The avatar frame is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.fl_avatar, "field 'flAvatar' and method 'onViewClicked'");
    target.flAvatar = Utils.castView(view, R.id.fl_avatar, "field 'flAvatar'", FrameLayout.class);
    avatarView = view;
    // The debouncing listener is meant to limit quick repeated taps before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'etNickName'", EditText.class);
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", EditText.class);
    target.cbMan = Utils.findRequiredViewAsType(source, R.id.cb_man, "field 'cbMan'", CheckBox.class);
    target.cbWoman = Utils.findRequiredViewAsType(source, R.id.cb_woman, "field 'cbWoman'", CheckBox.class);
    target.etBirth = Utils.findRequiredViewAsType(source, R.id.et_birth, "field 'etBirth'", EditText.class);
    target.etArea = Utils.findRequiredViewAsType(source, R.id.et_area, "field 'etArea'", EditText.class);
    target.tvPhoneValue = Utils.findRequiredViewAsType(source, R.id.tv_phone_value, "field 'tvPhoneValue'", TextView.class);
    target.etIdentity = Utils.findRequiredViewAsType(source, R.id.et_identity, "field 'etIdentity'", EditText.class);
    target.etSingStyle = Utils.findRequiredViewAsType(source, R.id.et_sing_style, "field 'etSingStyle'", EditText.class);
    target.etSchool = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'etSchool'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinePersonalMsgActivity target = this.target;
    // A second call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.ivAvatar = null;
    target.flAvatar = null;
    target.etNickName = null;
    target.etRealName = null;
    target.cbMan = null;
    target.cbWoman = null;
    target.etBirth = null;
    target.etArea = null;
    target.tvPhoneValue = null;
    target.etIdentity = null;
    target.etSingStyle = null;
    target.etSchool = null;

    // Removing the listener stops the frame from holding a reference that could call back into the
    // activity.
    avatarView.setOnClickListener(null);
    avatarView = null;
  }
}
