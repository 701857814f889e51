// Stand-in for the dxys AdSdk (pro.dxys.ad, a vendor AAR): listener.OnAdSdkDialogListener.
package pro.dxys.ad.listener;

public interface OnAdSdkDialogListener {
    void onLoaded();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onError(String msg);
}
