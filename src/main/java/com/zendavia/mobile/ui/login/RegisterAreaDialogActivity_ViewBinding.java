/*
 * Binds the area-picker dialog's views to the fields of a RegisterAreaDialogActivity and sends
 * clicks on three of them to its onViewClicked method. The constructor looks up each view by id
 * under a source view, casts it and assigns the matching field, and fails if a required view is
 * missing. unbind later nulls those fields and detaches the listeners, and it may run only once
 * per instance.
 */
package com.zendavia.mobile.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.wx.wheelview.widget.WheelView;

/**
 * Keeps the target and the three clickable views, so unbind can clear both the activity's fields
 * and the listeners set here.
 */
public class RegisterAreaDialogActivity_ViewBinding implements Unbinder {
    private RegisterAreaDialogActivity target;

    private View tvCancelView;
    private View tvRightView;
    private View llLayoutView;

    @UiThread
    public RegisterAreaDialogActivity_ViewBinding(RegisterAreaDialogActivity target) {
        // Uses the activity window's decor view as the search root, so every id must be somewhere
        // in the activity's own content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterAreaDialogActivity_ViewBinding(final RegisterAreaDialogActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the id is absent, so a layout
        // without tv_cancel breaks binding here rather than later with a null field.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        tvCancelView = view;
        // Cancel, confirm and the outer layout all call the same onViewClicked, which has to tell
        // them apart by view id.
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
        // The three wheels are only looked up and cast; none of them gets a click listener.
        target.wheelViewProvince = Utils.findRequiredViewAsType(source, R.id.wheel_view_province, "field 'wheelViewProvince'", WheelView.class);
        target.wheelViewCity = Utils.findRequiredViewAsType(source, R.id.wheel_view_city, "field 'wheelViewCity'", WheelView.class);
        target.wheelViewArea = Utils.findRequiredViewAsType(source, R.id.wheel_view_area, "field 'wheelViewArea'", WheelView.class);
        view = Utils.findRequiredView(source, R.id.ll_layout, "field 'llLayout' and method 'onViewClicked'");
        target.llLayout = Utils.castView(view, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
        llLayoutView = view;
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
        RegisterAreaDialogActivity target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCancel = null;
        target.tvRight = null;
        target.wheelViewProvince = null;
        target.wheelViewCity = null;
        target.wheelViewArea = null;
        target.llLayout = null;

        // Removing the listeners drops the anonymous classes that still reference the activity
        // through target.
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        llLayoutView.setOnClickListener(null);
        llLayoutView = null;
    }
}
