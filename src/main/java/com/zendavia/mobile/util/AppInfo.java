package com.zendavia.mobile.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.zendavia.mobile.application.BaseApplication;

import java.util.UUID;

/**
 * The installed app's version and this device's identifiers.
 */
public class AppInfo {

    private static final String DEVICE_UUID = "DEVICE_UUID";

    private static PackageInfo getPackageInfo() {
        Context context = BaseApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The manifest's versionName, or null when the package cannot be read.
     */
    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? null : info.versionName;
    }

    /**
     * The manifest's versionCode as text, or "" when the package cannot be read.
     */
    public static String getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    /**
     * The system's ANDROID_ID; a device that has none gets getUuid().
     */
    public static String getDeviceId() {
        String androidId = Settings.Secure.getString(BaseApplication.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(androidId) ? getUuid() : androidId;
    }

    /**
     * A random id made on first use and kept in the preferences, so it stays the same for this
     * installation.
     */
    public static String getUuid() {
        Context context = BaseApplication.getContext();
        String uuid = (String) PreferenceUtils.get(context, DEVICE_UUID, "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            PreferenceUtils.put(context, DEVICE_UUID, uuid);
        }
        return uuid;
    }
}
