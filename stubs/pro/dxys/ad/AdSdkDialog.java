// Stand-in for the dxys AdSdk (pro.dxys.ad.AdSdkDialog, a vendor AAR): show() answers onError("no ad")
// on the main looper and shows no dialog.
package pro.dxys.ad;

import android.app.Activity;

import pro.dxys.ad.listener.OnAdSdkDialogListener;

public class AdSdkDialog {

    private final OnAdSdkDialogListener listener;
    private boolean hasVoice = true;

    public AdSdkDialog(Activity activity, int widthDp, OnAdSdkDialogListener listener) {
        this.listener = listener;
    }

    public void setHasVoice(boolean hasVoice) {
        this.hasVoice = hasVoice;
    }

    public void show() {
        AdSdk.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(AdSdk.NO_AD);
            }
        });
    }
}
