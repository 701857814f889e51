/*
 * Reads the screen width from the system display metrics, needing no Context.
 */
package com.zendavia.mobile.util;

import android.content.res.Resources;

public class ScreenUtils {

	/** 屏幕宽度（像素） */
	public static int getScreenWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}
}
