// Stand-in for the dxys AdSdk (pro.dxys.ad.AdSdkSplash, a vendor AAR): with no ad to show, show()
// reports onComplete(false, ...) on the main looper, as the SDK does when no splash ad fills, so the
// app goes on.
package pro.dxys.ad;

import android.app.Activity;
import android.view.ViewGroup;

import pro.dxys.ad.listener.OnAdSdkSplashListener;

public class AdSdkSplash {

    private final OnAdSdkSplashListener listener;

    public AdSdkSplash(Activity activity, ViewGroup container, OnAdSdkSplashListener listener) {
        this.listener = listener;
    }

    public void show() {
        AdSdk.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(false, "");
            }
        });
    }
}
