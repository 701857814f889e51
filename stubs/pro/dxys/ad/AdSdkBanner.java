// Stand-in for the dxys AdSdk (pro.dxys.ad.AdSdkBanner, a vendor AAR): answers onError("no ad") on the
// main looper and leaves the container empty.
package pro.dxys.ad;

import android.app.Activity;
import android.view.ViewGroup;

import pro.dxys.ad.listener.OnAdSdkBannerListener;

public class AdSdkBanner {

    private final OnAdSdkBannerListener listener;

    public AdSdkBanner(Activity activity, OnAdSdkBannerListener listener) {
        this.listener = listener;
    }

    public void showIn(ViewGroup container) {
        AdSdk.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(AdSdk.NO_AD);
            }
        });
    }
}
