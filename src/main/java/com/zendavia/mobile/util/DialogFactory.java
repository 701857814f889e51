/*
 * Builds a ProgressDialog with the given message and shows it before returning it, so callers must
 * dismiss it themselves; the two-argument form makes it cancelable.
 */
package com.zendavia.mobile.util;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogFactory {

	public static ProgressDialog getProgressDialog(Context context, String msg){
		return getProgressDialog(context, msg, true);
	}
	
	public static ProgressDialog getProgressDialog(Context context, String msg, boolean cancelable){
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setCancelable(cancelable);
		dialog.setMessage(msg);
		dialog.show();

		return dialog;
	}

}
