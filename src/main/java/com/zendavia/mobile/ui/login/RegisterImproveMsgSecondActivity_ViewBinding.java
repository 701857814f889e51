/*
 * Wires the registration activity's views to its fields and its finish button to its click
 * handler, using ButterKnife helpers. The constructor finds each required view under a root and
 * stores it in the activity. unbind later nulls those fields and detaches the listener, and it may
 * run only once.
 */
package com.zendavia.mobile.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.ActionBarView;

public class RegisterImproveMsgSecondActivity_ViewBinding implements Unbinder {
    private RegisterImproveMsgSecondActivity target;

    private View tvFinishView;

    @UiThread
    public RegisterImproveMsgSecondActivity_ViewBinding(RegisterImproveMsgSecondActivity target) {
        // With no explicit root, the search starts at the window's decor view, so every id in the
        // activity's layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterImproveMsgSecondActivity_ViewBinding(final RegisterImproveMsgSecondActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails at once, naming the quoted field, if the id is absent or
        // has the wrong type, rather than leaving the field null.
        target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBarView.class);
        target.etIdentity = Utils.findRequiredViewAsType(source, R.id.et_identity, "field 'etIdentity'", EditText.class);
        target.etSingStyle = Utils.findRequiredViewAsType(source, R.id.et_sing_style, "field 'etSingStyle'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onViewClicked'");
        tvFinishView = view;
        // The debouncing listener drops a second tap that arrives before the first has been
        // handled, so a double tap runs onViewClicked only once.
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
        RegisterImproveMsgSecondActivity target = this.target;
        // A second unbind is treated as a usage error rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionbar = null;
        target.etIdentity = null;
        target.etSingStyle = null;

        tvFinishView.setOnClickListener(null);
        tvFinishView = null;
    }
}
