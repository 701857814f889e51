package com.zendavia.mobile.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time parsing and display. Times from the server come as "yyyy-MM-dd HH:mm:ss" in local time.
 */
public class TimeUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Seconds since the epoch for a "yyyy-MM-dd HH:mm:ss" text; null or unparsable text gives 0.
     */
    public static long parseDefaultTime(String time) {
        if (time == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(DEFAULT_PATTERN, Locale.CHINA).parse(time).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    public static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Today's date as "yyyy-MM-dd".
     */
    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * "2024-05-05 09:30:00" gives "5月5日 09:30"; text that does not parse is returned as it is.
     */
    public static String formatDateCn(String time) {
        if (time == null) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat(DEFAULT_PATTERN, Locale.CHINA).parse(time);
            return new SimpleDateFormat("M月d日 HH:mm", Locale.CHINA).format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * A duration in seconds: 3900 gives "1小时5分钟", 300 gives "5分钟".
     */
    public static String formatHoursMinutesCn(int seconds) {
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        return hours > 0 ? hours + "小时" + minutes + "分钟" : minutes + "分钟";
    }

    /**
     * Seconds as "mm:ss", e.g. 125 gives "02:05" (TimeUtil.getPrettyTime).
     */
    public static String formatClock(long seconds) {
        return TimeUtil.getPrettyTime((int) seconds);
    }

    /**
     * Seconds as "HH:mm:ss", e.g. 3725 gives "01:02:05".
     */
    public static String formatHoursMinutesSeconds(long seconds) {
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
