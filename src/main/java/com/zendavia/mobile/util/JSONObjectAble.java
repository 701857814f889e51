/*
 * Base class whose instances become an org.json JSONObject by serializing through the shared Gson
 * and reparsing the text; any failure is logged under the subclass's simple name and rethrown as a
 * RuntimeException carrying no cause.
 */
package com.zendavia.mobile.util;

import android.util.Log;

import com.zendavia.mobile.interfaces.NotObscure;

import org.json.JSONObject;

public abstract class JSONObjectAble implements NotObscure {



	protected String getLogTag() {
		return getClass().getSimpleName();
	}

	public JSONObject toJSONObject() {

		try {

			String tmp = MobileJsonUtil.getGson().toJson(this);
			return new JSONObject(tmp);
		} catch (Exception e) {
			Log.e(getLogTag(),"",e);
			throw new RuntimeException();
		}
	}

}
