/*
 * Single-method callback that hands back a page name and a like-state string.
 */
package com.zendavia.mobile.ui.radio_video;

public interface RadioVideoCallback {
    void onResult(String pageName, String likeState);
}
