/*
 * Shows a full-width sheet pinned to the bottom of the screen with three tappable rows. Every tap
 * closes the sheet first; then the Alipay or WeChat row calls the matching listener method, while
 * the cancel row calls nothing. The listener is optional and is read only at tap time.
 */
package com.zendavia.mobile.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zendavia.mobile.R;

/**
 * Bottom dialog choosing how to pay the recharge: Alipay or WeChat Pay. A choice dismisses the
 * dialog and tells the listener.
 */
public class PayDialog extends Dialog implements View.OnClickListener {
    /**
     * Set through setOnPayListener and may stay null, in which case taps only dismiss.
     */
    private PayDialogListener listener;

    public interface PayDialogListener {
        void onAliPay();

        void onWeChatPay();
    }

    public PayDialog(Activity activity) {
        super(activity, R.style.dialog);
    }

    public void setOnPayListener(PayDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_pay_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full screen width and content height, so together with the bottom gravity the sheet
            // spans the lower edge.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.tv_ali_pay).setOnClickListener(this);
        findViewById(R.id.tv_wechat_pay).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dismissal comes before the null check, so cancel and an unset listener still close the
        // dialog.
        dismiss();
        if (listener == null) {
            return;
        }
        // tv_cancel matches neither branch, so it fires no callback.
        if (view.getId() == R.id.tv_ali_pay) {
            listener.onAliPay();
        } else if (view.getId() == R.id.tv_wechat_pay) {
            listener.onWeChatPay();
        }
    }
}
