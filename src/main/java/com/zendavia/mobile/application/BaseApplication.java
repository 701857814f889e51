package com.zendavia.mobile.application;

import android.content.Context;

import com.zendavia.mobile.ZendaViaApplication;

/**
 * The app's one Application (named in the manifest); it serves both app versions. The new
 * screens reach it through getInstance() and getContext().
 */
public class BaseApplication extends ZendaViaApplication {
    private static BaseApplication instance;

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }
}
