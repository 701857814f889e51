/*
 * Turns a creation time into a short relative Chinese label based on seconds elapsed, and falls
 * back to an absolute date string for older times.
 */
package com.zendavia.mobile.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	/**
	 * 格式化时间
	 * 
	 * 
	 * 
	 * @param create
	 *            :创建日期
	 * @return :格式化的时间
	 */

	public static String formatDate(Date create) {

		Date now = new Date();

		Long ms = now.getTime();

		Long ms2 = create.getTime();

		Long sub = (ms - ms2) / 1000;

		Calendar calendar = Calendar.getInstance();

		calendar.setTime(create);

		int createDayOfMonth = calendar.get(Calendar.DATE);

		int createYear = calendar.get(Calendar.YEAR);

		calendar.setTime(now);

		int nowDayOfMonth = calendar.get(Calendar.DATE);

		int nowYear = calendar.get(Calendar.YEAR);

		Double i = 0.0;

		if (sub < 10)
			return "10秒前";

		else if (sub < 60) {
			// Rounds down to tens of seconds by appending a literal zero: 37 seconds gives 3, then
			// "30秒前".
			return ((long)Math.floor((double) sub / 10)) + "0秒前";
		} else if (sub <= 3600) {

			// The boundary is inclusive, so exactly 3600 seconds still lands here and gives
			// "60分钟前".
			return ((long)Math.floor((double) sub / 60)) + "分钟前";

		} else if (sub < 86400 && nowDayOfMonth == createDayOfMonth) {

			// This branch also needs the same day of month. For example, 23:00 yesterday seen at
			// 01:00 is under a day old but falls through to the date format.
			i = Math.floor((double) sub / 3600);

			return i.intValue() + "小时前";

		} else {

			if (createYear == nowYear) // 同一年

				return getStringFromDate(create, "M/d HH:mm");

			else

				return getStringFromDate(create, "yyyy/M/d HH:mm");

		}

	}

	/**
	 * 由日期格式化成字符串
	 * 
	 * 
	 * 
	 * @param pattern
	 *            日期格式
	 */
	public static String getStringFromDate(Date dt, String pattern) {

		String result = null;

		try {

			// An invalid pattern throws here and is caught below, so the method returns null
			// instead of a string.
			SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);

			result = sdf.format(dt);

		} catch (Exception e) {

			System.out.println(e);

			return null;

		}

		return result;

	}

}
