package com.zendavia.mobile.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class InputUtil {
	
	public static void hideInput(Context context){
		 ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	
}
