package com.zendavia.mobile.util;

import android.content.res.Resources;

/**
 * Density conversions for code that has no Context at hand; they use the system display metrics.
 */
public class DpUtils {

    /**
     * Rounds to the nearest pixel: 10dp at a density of 3 gives 30px.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
