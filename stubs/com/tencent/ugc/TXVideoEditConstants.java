// Stand-in for Tencent Cloud LiteAV UGC (com.tencent.ugc.TXVideoEditConstants; not on Maven Central):
// the editor's value types.
package com.tencent.ugc;

import android.widget.FrameLayout;

public class TXVideoEditConstants {

    public static final int GENERATE_RESULT_OK = 0;
    public static final int GENERATE_RESULT_FAILED = -1;

    public static class TXPreviewParam {
        public FrameLayout videoView;
        public int renderMode;
    }

    /** A watermark's place, as fractions of the video size. */
    public static class TXRect {
        public float x;
        public float y;
        public float width;
    }

    public static class TXGenerateResult {
        public int retCode;
        public String descMsg;
    }

    public static class TXVideoInfo {
        public long duration;
        public int width;
        public int height;
    }
}
