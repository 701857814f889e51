/*
 * Validates mainland mobile numbers with a regular expression.
 */
package com.zendavia.mobile.util;

import java.util.regex.Pattern;

public class PhoneUtil {
	/**
	 * Exactly 11 digits: 1, then 3 to 9, then nine more; spaces or a +86 prefix fail.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/** 是否是大陆手机号码（11 位，1 开头） */
	public static boolean isMobileNO(String mobile) {
		return mobile != null && MOBILE.matcher(mobile).matches();
	}
}
