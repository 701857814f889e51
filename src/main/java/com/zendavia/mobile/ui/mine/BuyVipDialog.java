package com.zendavia.mobile.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.zendavia.mobile.R;

/**
 * Offers the VIP membership from a course page. Joining is paid from the 钢镚 wallet, so the
 * join button opens the recharge page; the close button only dismisses.
 */
public class BuyVipDialog extends Dialog {
    private final Activity activity;

    public BuyVipDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_vip_dialog);
        findViewById(R.id.tv_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineMoneyActivity.launch(activity, null, false);
                dismiss();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
