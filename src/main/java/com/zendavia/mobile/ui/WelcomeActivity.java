/*
 * Launch screen that gates startup on consent, then on a phone-state permission, then runs SDK
 * setup and a splash ad. It routes to the main screen or the login screen. onCreate reads a stored
 * consent flag and shows PrivacyDialog until the user agrees once. On API 23 and above it checks
 * the permission and requests it if missing. The permission result handler then calls initSdks
 * whatever the user chose. initSdks sets up the SDKs and storage paths and shows the splash. When
 * the splash completes, the stored session id picks the next screen and this activity finishes.
 */
package com.zendavia.mobile.ui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.ILoadCallback;

import com.zendavia.mobile.R;
import com.zendavia.mobile.application.BaseApplication;
import com.zendavia.mobile.constants.AppPaths;
import com.zendavia.mobile.helper.AppInitHelper;
import com.zendavia.mobile.ui.login.WechatLoginActivity;
import com.zendavia.mobile.util.PreferenceUtils;
import com.umeng.commonsdk.UMConfigure;

import pro.dxys.ad.AdSdk;
import pro.dxys.ad.AdSdkSplash;
import pro.dxys.ad.listener.OnAdSdkSplashListener;

public class WelcomeActivity extends Activity implements View.OnClickListener {

    /**
     * Preference key set to true once the user agrees, so the consent dialog appears only until
     * the first agreement.
     */
    private final String privacyKey = "SP_HAS_SHOW_PRIVACY";

    /**
     * Checked only on API 23 and above, because earlier versions grant permissions at install
     * time.
     */
    private String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
    private Handler handler = new Handler();

    private boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 初始化各种SDK
     */
    private void initSdks() {

        //umeng初始化
        UMConfigure.init(this, 1, "YOUR_UMENG_PUSH_SECRET");

        //初始化文件存储路径
        initStoragePaths();

        AppInitHelper.init(this);

        // Both load callbacks are empty, so startup goes on the same way whether the converter
        // loads or fails.
        AndroidAudioConverter.load(this, new ILoadCallback() {
            @Override
            public void onFailure(Exception error) {

            }

            @Override
            public void onSuccess() {

            }
        });

        //初始化广告SDK
        AdSdk.init(getApplication(), "YOUR_ADSDK_APP_ID", new AdSdk.OnAdSdkInitListener() {
            @Override
            public void onFailed() {

            }

            @Override
            public void onSuccess() {

            }
        });

        // The ad container is shown only after onAdLoaded fires, so no empty container is
        // displayed when no ad arrives.
        FrameLayout adContainer = findViewById(R.id.flAd);
        AdSdkSplash splash = new AdSdkSplash(this, adContainer, new OnAdSdkSplashListener() {
            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdLoaded() {
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onComplete(Boolean isAd, String adPos) {
                // An empty or missing SESSION_ID means no stored session, which sends the user to
                // the login screen instead of the main screen.
                String userId = (String) PreferenceUtils.get(BaseApplication.getInstance(), "SESSION_ID", "");
                if (!TextUtils.isEmpty(userId)) {
                    MainActivity.start(WelcomeActivity.this);
                } else {
                    WechatLoginActivity.start(WelcomeActivity.this, 16);
                }
                // Finishing here keeps the back button from returning to the splash screen.
                WelcomeActivity.this.finish();
            }
        });
        splash.show();
    }

    /**
     * 初始化本地存储路径
     */
    private void initStoragePaths() {
        String sdPath = Environment.getExternalStorageState();

        // Paths are set only when external storage reports the mounted state; otherwise the
        // AppPaths fields keep whatever values they already held.
        if (sdPath != null && sdPath.equals("mounted")) {
            // With an external root such as /storage/x, the paths become
            // /storage/x/vocalist/avatar and /storage/x/vocalist/gift, and the videos path alone
            // ends with a slash.
            String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/vocalist/";
            AppPaths.rootPath = rootPath;
            AppPaths.avatarPath = rootPath + "avatar";
            AppPaths.giftPath = rootPath + "gift";
            AppPaths.videoPath = rootPath + "videos/";

        }
    }

    /**
     * 隐私政策选择回调函数
     * @param isAgree 是否同意策略
     */
    private void onPrivacyResult(boolean isAgree) {
        // Disagreeing closes the screen without saving the flag, so the dialog shows again on the
        // next launch.
        if (!isAgree) {
            this.finish();
        } else {
            // The flag is saved before permissions are handled, so consent is not asked again even
            // if the permission step is left unfinished.
            PreferenceUtils.put(this, privacyKey, true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissionsIfNeeded();
            } else {
                initSdks();
            }
        }
    }

    /**
     * 请求权限
     */
    private void requestPermissionsIfNeeded() {
        boolean needRequestPermissions = false;
        // One missing permission is enough to request the whole array again.
        for (String p : permissions) {
            if (!hasPermission(p)) {
                needRequestPermissions = true;
                break;
            }
        }

        if (needRequestPermissions) {
            // Request code 0 is the value onRequestPermissionsResult matches before starting the
            // SDKs.
            ActivityCompat.requestPermissions(this, permissions, 0);
        } else {
            initSdks();
        }
    }

    @Override
    public void onClick(View view) {
        // With only a default branch, every clicked view takes the same path: clear the
        // first-enter flag, open login and finish.
        switch (view.getId()) {
            default:
                PreferenceUtils.put(BaseApplication.getInstance(), "IS_FIRST_ENTER", false);
                WechatLoginActivity.start(this, 16);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_activity);

        // The default of false means a fresh install shows the consent dialog.
        boolean showPrivacy = (Boolean) PreferenceUtils.get(this, privacyKey, false);
        if (showPrivacy) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissionsIfNeeded();
            } else {
                initSdks();
            }
        } else {
            PrivacyDialog dialog = new PrivacyDialog(this, R.style.dialog);
            // The listener is attached before show, so the first choice is already delivered to
            // onPrivacyResult.
            dialog.setListener((isAgree -> onPrivacyResult(isAgree)));
            dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0:
                // The SDKs start on any result for request code 0, including a denied permission.
                initSdks();
                break;
        }
    }
}
