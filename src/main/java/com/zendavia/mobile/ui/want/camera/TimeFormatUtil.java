package com.zendavia.mobile.ui.want.camera;

import java.util.Locale;

public class TimeFormatUtil {

    /** Seconds as "mm:ss" (minutes go past 59, e.g. 3725 gives "62:05"). */
    public static String formatDuration(long seconds) {
        if (seconds < 0) seconds = 0;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
