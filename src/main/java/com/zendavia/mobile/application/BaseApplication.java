package com.zendavia.mobile.application;

import android.content.Context;

import com.github.moduth.blockcanary.BlockCanary;
import com.zendavia.mobile.ZendaViaApplication;
import com.zendavia.mobile.helper.BlockCanaryConfig;

/**
 * The app's one Application (named in the manifest); it serves both app versions. The new
 * screens reach it through getInstance() and getContext(). BlockCanary watches the main thread
 * with the app's config.
 */
public class BaseApplication extends ZendaViaApplication {
    private static BaseApplication instance;

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        BlockCanary.install(this, new BlockCanaryConfig()).start();
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }
}
