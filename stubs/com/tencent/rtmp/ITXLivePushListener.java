// Stand-in for Tencent Cloud LiteAV (com.tencent.rtmp; not on Maven Central): ITXLivePushListener.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
