// Stand-in for Tencent Cloud LiteAV (com.tencent.liteav.basic.log.TXCLog; the SDK is not on Maven
// Central): its log calls go to android.util.Log.
package com.tencent.liteav.basic.log;

import android.util.Log;

public class TXCLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
