package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for UMeng's common SDK set-up (the served jar fails bytecode verification on a JVM).
 */
public class UMConfigure {

    public static void init(Context context, int deviceType, String pushSecret) {
        Log.d("UMConfigure", "init, device type " + deviceType);
    }
}
