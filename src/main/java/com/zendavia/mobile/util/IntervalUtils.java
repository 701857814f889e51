package com.zendavia.mobile.util;

import android.os.SystemClock;

/**
 * Throttles repeated taps: a check passes only when the given time has passed since the last
 * check that passed. All callers share one clock.
 */
public class IntervalUtils {

    private static final long DEFAULT_INTERVAL_MS = 1000;

    private static long lastPassed;

    public static synchronized boolean isIntervalPassed(long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        if (lastPassed != 0 && now - lastPassed < intervalMs) {
            return false;
        }
        lastPassed = now;
        return true;
    }

    public static boolean isDefaultIntervalPassed() {
        return isIntervalPassed(DEFAULT_INTERVAL_MS);
    }
}
