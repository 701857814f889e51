// Stand-in for the dxys AdSdk (pro.dxys.ad, a vendor AAR): listener.OnLoadAdSdkExpressListener.
package pro.dxys.ad.listener;

import java.util.List;

import pro.dxys.ad.AdSdkFeed;

public interface OnLoadAdSdkExpressListener {
    void onLoaded(List<AdSdkFeed.AdSdkFeedHolder> list);

    void onError(String msg);
}
