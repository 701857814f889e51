/*
 * Formats a count of seconds as a zero-padded mm:ss string.
 */
package com.zendavia.mobile.util;

public class TimeUtil {

	/**
	 * 将秒数格式化为 mm:ss
	 * @param duration 秒数
	 * @return 格式化后的时间
	 */
	public static String getPrettyTime(int duration){
		String showTime = "";
		if (duration < 10) {
			showTime = "00:0" + duration;
		} else if (duration < 60) {
			showTime = "00:" + duration;
		} else {
			// For example, 125 gives minute 2 and second 5, shown as 02:05; minute counts above 99
			// print in full.
			int second = duration % 60;
			int minute = duration / 60;
			String minuteStr = String.valueOf(minute);
			String secondStr = String.valueOf(second);
			if (minute < 10) {
				minuteStr = "0" + minute;
			}
			if (second < 10) {
				secondStr = "0" + second;
			}
			showTime = minuteStr + ":" + secondStr;
		}
		return showTime;
	}
}
