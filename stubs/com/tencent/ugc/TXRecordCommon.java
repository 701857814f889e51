// Stand-in for Tencent Cloud LiteAV UGC (com.tencent.ugc.TXRecordCommon; not on Maven Central): record
// config, result and listener.
package com.tencent.ugc;

import android.os.Bundle;

public class TXRecordCommon {

    public static final int RECORD_RESULT_OK = 0;

    public static class TXUGCSimpleConfig {
        public int videoQuality = 1;
        public boolean isFront = true;
        public int minDuration = 5000;
        public int maxDuration = 60000;
    }

    public static class TXRecordResult {
        public int retCode;
        public String descMsg;
        public String videoPath;
        public String coverPath;
    }

    public interface ITXVideoRecordListener {
        void onRecordEvent(int event, Bundle param);

        void onRecordProgress(long milliSecond);

        void onRecordComplete(TXRecordResult result);
    }
}
