// Stand-in for the dxys AdSdk (pro.dxys.ad, a vendor AAR): listener.OnAdSdkFeedListener.
package pro.dxys.ad.listener;

public interface OnAdSdkFeedListener {
    void onRender();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onError(String msg);
}
