// Stand-in for Tencent Cloud LiteAV (com.tencent.rtmp.ui.TXCloudVideoView; not on Maven Central): the
// video surface, a plain FrameLayout here with the lifecycle calls the app makes.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void setLogMargin(float left, float right, float top, float bottom) {
    }

    public void enableHardwareDecode(boolean enable) {
    }
}
