/*
 * Converts a pixel length to dp using the context's display density.
 */
package com.zendavia.mobile.util;

import android.content.Context;

public class DensityUtil {

	/** 像素转 dp */
	public static int px2dp(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to nearest: 46px at density 3 is 15.33, giving 15.
		return (int) (pxValue / scale + 0.5f);
	}
}
