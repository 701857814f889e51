/*
 * Static JSON helpers: a lazily built shared Gson set up for dates and bytes, plus small org.json
 * checks and conversions. Gson skips static fields, writes Date as epoch milliseconds, reads Date
 * from a number or from text in one of three patterns, and reads Byte from a number or a boolean.
 */
package com.zendavia.mobile.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class MobileJsonUtil  {

	private static final String PATTERN_CHARS = "GyMdkHmsSEDFwWahKzZLc";
	
	private static Gson gson = null;


	/**
	 * 去掉Date 里面的T
	 * "2015-09-02T13:54:43"
	 * @param text
	 * @return
	 */
	private static String fixDateText(String text) {
		// Every 'T' is replaced, not only the first.
		String ret = text;

		int index  = ret.indexOf('T');
		if ( index > -1 ){
			ret = ret.replace('T',' ');
		}
		return ret;
	}

	/**
	 * True when the text parses as a JSON array or, failing that, as a JSON object; false only
	 * when both fail.
	 */
	public static boolean isJson(String jsonStr){
		boolean result = true;
		
		try{
		   JSONArray jsonArray = new JSONArray(jsonStr);
		}catch(Exception e){
			try{						
				JSONObject jsonobject = new JSONObject(jsonStr);
			}catch(Exception e1){
				result = false;
			}
		}
		return result;
	}
	
	public static boolean isJsonObjNull(Object obj){
		boolean ret = false;
		// Covers both a Java null and org.json's NULL sentinel.
		if ( obj==null || JSONObject.NULL.equals(obj) ){
			ret = true;
		}
		return ret;
	}
	
	/**
	 * 某个key对应 的value 字符串
	 * @param j
	 * @param key
	 * @return
	 */
	public static String getString(JSONObject j,String key){
		// A missing key or a null j yields null, because the exception is swallowed.
		String s = null;
		try{
			s = j.getString(key);
		}catch(Exception e){
			
		}
		
		return s;
	}

	/**
	 * Each element must be a JSONObjectAble or a ClassCastException follows; a null list gives an
	 * empty array.
	 */
	public static JSONArray toJSONArray(List beans){
		JSONArray ret =  new JSONArray();
		if ( beans!=null){
			for ( Object bean : beans){
				ret.put(((JSONObjectAble)bean).toJSONObject());
			}
		}

		return ret;
	}

	public static Gson getGson(){

		// Built on first call and reused by every later one.
		if ( gson==null ){
			GsonBuilder gsonBuilder = new GsonBuilder();;

			gsonBuilder.excludeFieldsWithModifiers(java.lang.reflect.Modifier.STATIC);

			// 支持yyyy-MM-dd HH:mm:ss的方式

			//Date

			gsonBuilder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
				@Override
				public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
						throws JsonParseException {
					Date ret = null;

					//LONG 格式
					try{
						// Tried in order: a number such as 1441173283000, then "yyyy-MM-dd
						// HH:mm:ss", then "yyyy-MM-dd HH:mm", then "yyyy-MM-dd"; each failure is
						// swallowed and null returned if none match. "2015-09-02 13:54" fails the
						// first pattern and parses with the second.
						long timems = json.getAsLong();
						ret = new Date(timems);
					}catch (Exception e){
					}

					if ( ret==null ){
						try{
							String text = json.getAsString();

							text = fixDateText(text);
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
							ret = sdf.parse(text);
						}catch (Exception e){
						}
					}

					if ( ret==null ){
						try{
							String text = json.getAsString();

							text = fixDateText(text);

							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
							ret = sdf.parse(text);
						}catch (Exception e){
						}
					}

					if ( ret==null ){

						try{
							String text = json.getAsString();

							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
							ret = sdf.parse(text);
						}catch (Exception e){
						}
					}

					return ret;
				}
			});

			gsonBuilder.registerTypeAdapter(Date.class, new JsonSerializer<Date>() {
				@Override
				public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
					// Writing milliseconds means dates read back through the long branch above.
					return src == null ? JsonNull.INSTANCE : new JsonPrimitive(src.getTime());
				}
			});

			gsonBuilder.registerTypeAdapter(Byte.class, new JsonDeserializer<Byte>() {
				@Override
				public Byte deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
						throws JsonParseException {
					Byte ret = null;

					try{
						// Numbers and numeric text parse directly; otherwise the value is read as
						// a boolean, true giving 1 and anything else 0, and a failure there
						// propagates.
						ret = json.getAsByte();
					}catch (Exception e){
					}

					if ( ret==null ){
						boolean tmp = json.getAsBoolean();

						if ( tmp==true ){
							ret = 1;
						}else {
							ret = 0;
						}
					}
					return ret;
				}
			});


			gson = gsonBuilder.create();
		}


		return gson;
	}




}
