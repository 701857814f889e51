package com.zendavia.mobile.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * <pre>
 *     desc  : utils about keyboard
 * </pre>
 */
public class KeyboardUtils {

    /**
     * The constructor always throws, so the class holds only static helpers.
     */
    public KeyboardUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Hide the input method.
     *
     * @param mEditText The edit text holding the window token.
     * @param mContext  The context.
     */
    public static void hideSoftInput(EditText mEditText, Context mContext) {
        InputMethodManager imm =
                (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token is taken from the EditText, so the view must be attached to a window.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * Show the input method.
     *
     * @param mEditText The edit text to receive input.
     * @param mContext  The context.
     */
    public static void showSoftInput(EditText mEditText, Context mContext) {
        InputMethodManager imm =
                (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both calls use SHOW_FORCED, so the keyboard stays up until it is hidden explicitly. The
        // toggle follows the direct show request.
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

}
