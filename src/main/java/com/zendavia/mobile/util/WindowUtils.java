package com.zendavia.mobile.util;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dims the activity window behind a popup.
 */
public class WindowUtils {

    private static final float POPUP_ALPHA = 0.7f;

    /**
     * dim true sets the window alpha to the given value, false restores it to 1. A context that is
     * not an Activity is ignored.
     */
    public static void setWindowAlpha(boolean dim, float alpha, Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = dim ? alpha : 1f;
        window.setAttributes(params);
    }

    /**
     * Dims the window to 0.7 while a popup shows and restores it when the popup goes.
     */
    public static void setPopupShowing(boolean showing, Context context) {
        setWindowAlpha(showing, POPUP_ALPHA, context);
    }
}
