/*
 * Confirms a download on a network other than Wi-Fi. On confirm it dismisses its dialog, keeps the
 * screen on and starts the download, using the URL and activity held by the InstallPromptListener
 * it wraps.
 */
package com.zendavia.mobile.ui;

import android.content.DialogInterface;

import com.zendavia.mobile.util.DialogUtils;

class WifiConfirmListener implements DialogUtils.DialogClickListener {

    final InstallPromptListener prompt;

    WifiConfirmListener(InstallPromptListener prompt) {
        this.prompt = prompt;
    }

    @Override
    public void onConfirm(final DialogInterface networkDialog) {
        networkDialog.dismiss();
        prompt.callback.activity.setKeepScreenOn(true);
        prompt.callback.activity.downloadApk(prompt.downloadUrl);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
