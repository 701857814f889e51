/*
 * Reacts to the confirm button of the update dialog. On Wi-Fi it starts the APK download at once.
 * On other networks it asks again through a WifiConfirmListener, which reads the URL and activity
 * back from this listener.
 */
package com.zendavia.mobile.ui;

import android.content.DialogInterface;

import com.zendavia.mobile.util.DialogUtils;
import com.zendavia.mobile.util.NetworkUtil;

class InstallPromptListener implements DialogUtils.DialogClickListener {
    final CheckVersionCallback callback;
    final String downloadUrl;

    InstallPromptListener(CheckVersionCallback callback, String downloadUrl) {
        this.callback = callback;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onConfirm(final DialogInterface dialog) {
        // The activity is reached through the callback; this listener keeps no reference of its
        // own.
        boolean wifi = NetworkUtil.isWifi(this.callback.activity);
        //非wifi环境下先确认一下
        if (!wifi) {
            DialogUtils.showMessageDialog(this.callback.activity, "当前为非wifi环境下，是否确定下载？", new WifiConfirmListener(this));
        } else {
            this.callback.activity.downloadApk(this.downloadUrl);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
