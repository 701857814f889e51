/*
 * Hides the soft keyboard of the window the given view is attached to, reaching the input method
 * service through the view's context.
 */
package com.zendavia.mobile.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputUtil {
	
	public static void hideInput(View view){
		 ((InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	
}
