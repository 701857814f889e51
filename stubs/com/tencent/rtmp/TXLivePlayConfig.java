// Stand-in for Tencent Cloud LiteAV (com.tencent.rtmp.TXLivePlayConfig; not on Maven Central): the
// player's cache settings.
package com.tencent.rtmp;

public class TXLivePlayConfig {

    boolean autoAdjustCacheTime = true;
    float cacheTime = 5;

    public void setAutoAdjustCacheTime(boolean autoAdjust) {
        this.autoAdjustCacheTime = autoAdjust;
    }

    public void setCacheTime(float seconds) {
        this.cacheTime = seconds;
    }
}
