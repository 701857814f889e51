// Stand-in for Tencent Cloud LiteAV (com.tencent.rtmp; not on Maven Central): ITXLivePlayListener.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
