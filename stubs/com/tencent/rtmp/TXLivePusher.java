// Stand-in for Tencent Cloud LiteAV (com.tencent.rtmp.TXLivePusher; the native SDK is not on Maven
// Central). There is no camera or encoder here, so nothing is sent: startPusher() of a non-empty URL
// reports PUSH_EVT_PUSH_BEGIN (1002) on the main looper, then the net status every 2 s as the SDK
// does, with the speed of what was sent (0); an empty URL is refused with -1.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {

    public static final int PUSH_EVT_PUSH_BEGIN = 1002;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePushListener listener;

    public TXLivePusher(Context context) {
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    /** No camera: the view stays empty. */
    public void startCameraPreview(TXCloudVideoView view) {
    }

    public void stopCameraPreview(boolean clearLastFrame) {
    }

    public int startPusher(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    Bundle param = new Bundle();
                    param.putString("EVT_MSG", "Push begin");
                    listener.onPushEvent(PUSH_EVT_PUSH_BEGIN, param);
                }
                handler.postDelayed(netStatus, 2000);
            }
        });
        return 0;
    }

    private final Runnable netStatus = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                Bundle status = new Bundle();
                status.putInt("NET_SPEED", 0);
                listener.onNetStatus(status);
            }
            handler.postDelayed(this, 2000);
        }
    };

    public void stopPusher() {
        handler.removeCallbacksAndMessages(null);
    }
}
