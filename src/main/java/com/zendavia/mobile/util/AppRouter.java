package com.zendavia.mobile.util;

import android.content.Context;

import com.zendavia.mobile.ui.custom.HtmlActivity;

/**
 * Opens a link inside the app: web pages (http or https) in HtmlActivity. Other or empty links
 * open nothing.
 */
public class AppRouter {

    /**
     * True when a screen was opened.
     */
    public static boolean open(Context context, String url) {
        if (!UrlUtils.isHttpOrHttpsUrl(url)) {
            return false;
        }
        HtmlActivity.start(context, "", url);
        return true;
    }
}
