package com.zendavia.mobile.http;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the json of a screen's first page under a key (in SharedPreferences), so the screen can
 * show it before the network answers.
 */
public class DataCache {
    private static DataCache instance;
    private final Context context;
    private final SharedPreferences preferences;

    private DataCache(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("data_cache", Context.MODE_PRIVATE);
    }

    public static synchronized DataCache getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new DataCache(appContext);
        }
        return instance;
    }

    /**
     * @return the stored json, or null when there is none
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String json) {
        preferences.edit().putString(key, json).apply();
    }
}
