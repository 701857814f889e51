/*
 * Connects a RegisterBindPhoneFirstActivity to its layout by filling each bound field with the
 * view of the same id found under a source view. The country-code label, the get-code button and
 * the submit button forward their clicks to the activity's onViewClicked. The three clickable
 * views are kept so that unbind can detach their listeners after nulling the activity's fields,
 * and a second unbind throws.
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

public class RegisterBindPhoneFirstActivity_ViewBinding implements Unbinder {
    private RegisterBindPhoneFirstActivity target;

    private View tvIntlView;
    private View tvGetCodeView;
    private View tvRightView;

    @UiThread
    public RegisterBindPhoneFirstActivity_ViewBinding(RegisterBindPhoneFirstActivity target) {
        // Searches from the activity window's decor view, so every id must be in the activity's
        // own content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterBindPhoneFirstActivity_ViewBinding(final RegisterBindPhoneFirstActivity target, View source) {
        this.target = target;

        View view;
        // The action bar and both edit texts are only looked up and cast; they get no listener.
        target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBarView.class);
        // findRequiredView fails with the given description if tv_intl is absent, so a wrong
        // layout stops binding right here.
        view = Utils.findRequiredView(source, R.id.tv_intl, "field 'tvIntl' and method 'onViewClicked'");
        target.tvIntl = Utils.castView(view, R.id.tv_intl, "field 'tvIntl'", TextView.class);
        tvIntlView = view;
        // Routes to onViewClicked, which switches on the id to open the country picker, request a
        // code or submit.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etPhoneValue = Utils.findRequiredViewAsType(source, R.id.et_phone_value, "field 'etPhoneValue'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
        target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
        tvGetCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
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
        RegisterBindPhoneFirstActivity target = this.target;
        // A second unbind finds target already null and throws, so it must run exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionbar = null;
        target.tvIntl = null;
        target.etPhoneValue = null;
        target.etCode = null;
        target.tvGetCode = null;
        target.tvRight = null;

        // Removing the listeners drops the anonymous classes that still reference the activity.
        tvIntlView.setOnClickListener(null);
        tvIntlView = null;
        tvGetCodeView.setOnClickListener(null);
        tvGetCodeView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
    }
}
