/*
 * Connects the WeChat login screen's two clickable views to the single onViewClicked handler,
 * which tells them apart by view id. The constructor sets both listeners and unbind removes them.
 * unbind clears the target first, so a repeated call throws.
 */
package com.zendavia.mobile.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;

public class WechatLoginActivity_ViewBinding implements Unbinder {
    private WechatLoginActivity target;

    private View tvLoginView;
    private View flLoginPhoneView;

    @UiThread
    public WechatLoginActivity_ViewBinding(WechatLoginActivity target) {
        // Searching from the decor view covers the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WechatLoginActivity_ViewBinding(final WechatLoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the handler, when the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
        tvLoginView = view;
        // The listener is debounced, so rapid repeat taps, such as a double tap on login, produce
        // only one handler call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_login_phone, "method 'onViewClicked'");
        flLoginPhoneView = view;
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
        WechatLoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listeners drops their references to the activity, so it can be collected
        // after it is destroyed.
        tvLoginView.setOnClickListener(null);
        tvLoginView = null;
        flLoginPhoneView.setOnClickListener(null);
        flLoginPhoneView = null;
    }
}
