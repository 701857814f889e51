// Stand-in for the dxys AdSdk (pro.dxys.ad.AdSdkFeed, a vendor AAR): load() answers onError("no ad") on
// the main looper, so no AdSdkFeedHolder is ever handed out.
package pro.dxys.ad;

import android.app.Activity;
import android.view.ViewGroup;

import pro.dxys.ad.listener.OnAdSdkFeedListener;
import pro.dxys.ad.listener.OnLoadAdSdkExpressListener;

public class AdSdkFeed {

    private final OnLoadAdSdkExpressListener listener;

    public AdSdkFeed(Activity activity, int count, int size, OnLoadAdSdkExpressListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdSdk.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(AdSdk.NO_AD);
            }
        });
    }

    /** One loaded feed ad. */
    public static class AdSdkFeedHolder {

        public void showIn(ViewGroup container, final OnAdSdkFeedListener listener) {
            AdSdk.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(AdSdk.NO_AD);
                }
            });
        }
    }
}
