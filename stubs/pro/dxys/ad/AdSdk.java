// Stand-in for the dxys AdSdk (pro.dxys.ad.AdSdk, a vendor AAR). Initialising succeeds (reported on the
// main looper); the ad classes beside it answer "no ad".
package pro.dxys.ad;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public class AdSdk {

    /** Answer of every ad request here: there is no ad network. */
    public static final String NO_AD = "no ad";

    public static void init(Application application, String appId, final OnAdSdkInitListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public interface OnAdSdkInitListener {
        void onSuccess();

        void onFailed();
    }
}
