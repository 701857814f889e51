// Stand-in for the dxys AdSdk (pro.dxys.ad, a vendor AAR): listener.OnAdSdkBannerListener.
package pro.dxys.ad.listener;

public interface OnAdSdkBannerListener {
    void onLoaded();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onError(String msg);
}
