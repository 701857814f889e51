/*
 * Reports whether a string is an http or https URL, using Android's URLUtil checks.
 */
package com.zendavia.mobile.util;

import android.webkit.URLUtil;

public class UrlUtils {
    public UrlUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static boolean isHttpOrHttpsUrl(String url){
        return URLUtil.isHttpUrl(url)||URLUtil.isHttpsUrl(url);
    }
}
