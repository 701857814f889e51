// Stand-in for the dxys AdSdk (pro.dxys.ad, a vendor AAR): listener.OnAdSdkSplashListener.
package pro.dxys.ad.listener;

public interface OnAdSdkSplashListener {
    void onAdLoaded();

    void onAdShow();

    void onAdClick();

    void onComplete(Boolean isAd, String adPos);
}
