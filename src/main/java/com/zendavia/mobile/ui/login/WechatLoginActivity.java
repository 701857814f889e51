/*
 * Login screen that signs the user in through WeChat authorization and a server login call, and
 * that also checks for a forced app update when it opens. onCreate binds the views and records the
 * OS version, model and device id in static fields, then asks the server for version info. A
 * forced update shows a dialog that downloads the APK to the public Downloads folder. The APK is
 * installed only when its package name and signatures match the installed app. Tapping login shows
 * a progress dialog, fetches the WeChat profile and sends it with the device info to the server.
 * It then stores the returned user data and session id in preferences, prepares per-user storage
 * folders and moves on to the next screen. The loading dialog, the handler and the request
 * disposables are shared between these callbacks and onDestroy, which dismisses and cancels them.
 */
package com.zendavia.mobile.ui.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.CheckVersionBean;
import com.zendavia.mobile.bean.ThirdPartyLoginBean;
import com.zendavia.mobile.constants.AppPaths;
import com.zendavia.mobile.download.DownloadListener;
import com.zendavia.mobile.download.DownloadManager;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.http.ResultObserver;
import com.zendavia.mobile.ui.MainActivity;
import com.zendavia.mobile.ui.base.BaseActivity;
import com.zendavia.mobile.util.AppInfo;
import com.zendavia.mobile.util.DialogUtils;
import com.zendavia.mobile.util.FileUtil;
import com.zendavia.mobile.util.NetworkUtil;
import com.zendavia.mobile.util.PreferenceUtils;
import com.zendavia.mobile.util.UrlUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import retrofit2.Response;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

/**
 * 微信登录界面
 */
public class WechatLoginActivity extends BaseActivity {
    private static final String LOG_TAG = "LoginActivity";
    /**
     * Static, so initDeviceInfo fills these on each onCreate and the login request reads them
     * later; until then they are null.
     */
    private static String osVersion;
    private static String deviceModel;
    private static String deviceId;

    /**
     * Shown by startWechatLogin and closed by the login or auth callbacks or by onDestroy;
     * onDestroy also sets it to null, so a late delayed dismissal finds nothing to close.
     */
    ProgressDialog loadingDialog = null;
    /**
     * Bound to the thread that creates the activity, the UI thread, so its delayed runnables can
     * safely touch the dialog.
     */
    private Handler handler = new Handler();
    private Disposable pendingCall;
    /**
     * These subscriptions are kept so onDestroy can cancel requests that are still in flight.
     */
    private Disposable versionCall;
    private Disposable loginCall;


    /**
     * Asks the server whether this build is current. An empty version name skips the request
     * entirely. Only a forced update gets past the early returns below and reaches the dialog.
     */
    private void checkVersion() {
        String version = AppInfo.getVersionName();
        if (TextUtils.isEmpty(version)) return;
        ApiManager.getInstance().checkVersion(version, new HttpCallback<CheckVersionBean>() {
            @Override
            protected void onSubscribed(Disposable d) {
                // Keeping the disposable lets onDestroy cancel the version check if the screen
                // closes before the reply arrives.
                versionCall = d;
            }

            @Override
            protected void onFailure(String msg) {

            }

            @Override
            public void onSuccess(@NonNull CheckVersionBean resultBean) {
                // Any other response code produces no prompt, and onFailure above is silent too.
                if (resultBean.getCode() == 200) {
                    final CheckVersionBean.DataBean data = resultBean.getData();
                    if (data == null) return;
                    if (data.isIsLatest()) return;
                    final CheckVersionBean.DataBean.VersionBean version = data.getVersion();
                    if (version == null) return;
                    if (!version.isIs_force()) return;
                    final String downloadUrl = version.getDownload_url();
                    if (UrlUtils.isHttpOrHttpsUrl(downloadUrl)) {

                        //更新提示
                        final boolean cancelable = !version.isIs_force();
                        // is_force is always true at this point, so cancelable is false and the
                        // negative label is an empty string; this leaves the update button as the
                        // dialog's way forward.
                        String negative = version.isIs_force() ? "" : "取消更新";

                        // Showing a dialog needs a live Activity; a finishing one has no usable
                        // window.
                        if (context == null || !(context instanceof Activity)) return;
                        Activity activity = context;
                        if (isFinishing()) return;
                        DialogUtils.showDialogWithButtons(activity,
                                "声乐家更新版本 " + version.getVersion(),
                                version.getRemark(),
                                "立即更新", negative, cancelable, new DialogUtils.DialogClickListener() {
                            @Override
                            public void onConfirm(DialogInterface installDialog) {
                                //下载
                                if (NetworkUtil.isWifi(context)) {
                                    final ProgressDialog dialog = new ProgressDialog(context);
                                    dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                    dialog.setProgress(0);
                                    dialog.setMessage("正在下载更新，请稍等...");
                                    dialog.setTitle("");
                                    dialog.setMax(100);
                                    dialog.setCancelable(false);
                                    dialog.show();
                                    // Keeps the screen awake so the device does not sleep
                                    // mid-download; the listener's complete and error callbacks
                                    // undo this.
                                    setKeepScreenOn(true);
                                    DownloadManager downloadManager = new DownloadManager();//初始化多线程下载
                                    downloadManager.setDownNum(1);//设置线程数量
                                    // This same path is later handed to installApk, so the
                                    // download target and the installed file are the same.
                                    final String apkPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/ZendaVia.apk";
                                    downloadManager.setListener(new DownloadListener() {
                                        // Set by onFileLength before progress reports arrive, and
                                        // used as the denominator of the percentage.
                                        private long totalBytes;

                                        @Override
                                        public void onProgress(long currentBytes) {
                                            // Skips the dialog once the activity is no longer
                                            // valid, since its window is gone.
                                            if (!isActivityInvalid()) {
                                                if (dialog != null) {
                                                    // Example: 3,000,000 of 12,000,000 bytes gives 0.25
                                                    // × 100 = 25 on the 0–100 bar.
                                                    dialog.setProgress((int) ((currentBytes * 1.0 / totalBytes) * 100));
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFileLength(long totalBytes) {
                                            this.totalBytes = totalBytes;
                                        }

                                        @Override
                                        public void onComplete() {
                                            if (!isActivityInvalid()) {
                                                if (dialog != null) dialog.dismiss();
                                            }
                                            // The screen is released only when the user's own
                                            // SCREEN_ON preference is off, so a user who chose to
                                            // keep it on is not overridden.
                                            boolean isKeepScreenOn = (boolean) PreferenceUtils.get(app, "SCREEN_ON", false);
                                            if (!isKeepScreenOn) {
                                                setKeepScreenOn(false);
                                            }

                                            // Installation follows straight after the toast;
                                            // installApk may still refuse the file and show its
                                            // own failure toast.
                                            showToast("下载成功，正在安装");
                                            //自动安装
                                            installApk(apkPath);
                                        }

                                        @Override
                                        public void onError(String error) {
                                            if (!isActivityInvalid()) {
                                                if (dialog != null) dialog.dismiss();
                                            }
                                            boolean isKeepScreenOn = (boolean) PreferenceUtils.get(app, "SCREEN_ON", false);
                                            if (!isKeepScreenOn) {
                                                setKeepScreenOn(false);
                                            }
                                            showToast("下载失败");
                                        }
                                    });
                                    // The URL was confirmed as http or https before the update
                                    // dialog was shown.
                                    downloadManager.download(downloadUrl, apkPath);
                                    downloadManager.start();
                                } else {
                                    // Avoids opening the confirmation dialog on a finishing
                                    // activity.
                                    if (!isFinishing()) {
                                        DialogUtils.showMessageDialog(WechatLoginActivity.this,
                                                "当前为非wifi环境下，是否确定下载？",
                                                new DialogUtils.DialogClickListener() {
                                                    @Override
                                                    public void onConfirm(DialogInterface dialog) {
                                                        // The confirmation closes before the progress dialog
                                                        // opens; after that the flow matches the Wi-Fi
                                                        // branch step for step.
                                                        dialog.dismiss();
                                                        final ProgressDialog downloadDialog = new ProgressDialog(context);
                                                        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                                        downloadDialog.setProgress(0);
                                                        downloadDialog.setMessage("正在下载更新，请稍等...");
                                                        downloadDialog.setTitle("");
                                                        downloadDialog.setMax(100);
                                                        downloadDialog.setCancelable(false);
                                                        downloadDialog.show();
                                                        setKeepScreenOn(true);
                                                        DownloadManager downloadManager = new DownloadManager();//初始化多线程下载
                                                        downloadManager.setDownNum(1);//设置线程数量
                                                        final String apkPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/ZendaVia.apk";
                                                        downloadManager.setListener(new DownloadListener() {
                                                            private long totalBytes;

                                                            @Override
                                                            public void onProgress(long currentBytes) {
                                                                if (!isActivityInvalid()) {
                                                                    if (downloadDialog != null) {
                                                                        downloadDialog.setProgress((int) ((currentBytes * 1.0 / totalBytes) * 100));
                                                                    }
                                                                }
                                                            }

                                                            @Override
                                                            public void onFileLength(long totalBytes) {
                                                                this.totalBytes = totalBytes;
                                                            }

                                                            @Override
                                                            public void onComplete() {
                                                                if (!isActivityInvalid()) {
                                                                    if (downloadDialog != null) downloadDialog.dismiss();
                                                                }
                                                                boolean isKeepScreenOn = (boolean) PreferenceUtils.get(app, "SCREEN_ON", false);
                                                                if (!isKeepScreenOn) {
                                                                    setKeepScreenOn(false);
                                                                }
                                                                showToast("下载成功，正在安装");
                                                                //自动安装
                                                                installApk(apkPath);
                                                            }

                                                            @Override
                                                            public void onError(String error) {
                                                                if (!isActivityInvalid()) {
                                                                    if (downloadDialog != null) downloadDialog.dismiss();
                                                                }
                                                                boolean isKeepScreenOn = (boolean) PreferenceUtils.get(app, "SCREEN_ON", false);
                                                                if (!isKeepScreenOn) {
                                                                    setKeepScreenOn(false);
                                                                }
                                                                showToast("下载失败");
                                                            }
                                                        });
                                                        downloadManager.download(downloadUrl, apkPath);
                                                        downloadManager.start();
                                                    }

                                                    @Override
                                                    public void onCancel(DialogInterface dialog) {

                                                    }
                                                });
                                    }
                                }

                            }

                            @Override
                            public void onCancel(DialogInterface dialog) {

                            }
                        });
                    }
                }
            }
        });
    }


    /**
     * Removes every stored login key, including SCREEN_ON, PHONE_NUM and CHAT_ROOM_TOKEN, which
     * the WeChat login does not write back, so nothing from the previous account survives.
     */
    private void clearLoginInfo() {
        PreferenceUtils.remove(app, "SESSION_ID");
        PreferenceUtils.remove(app, "HAS_BIND_PHONE");
        PreferenceUtils.remove(app, "AVATAR_URL");
        PreferenceUtils.remove(app, "SCREEN_ON");
        PreferenceUtils.remove(app, "USER_ID");
        PreferenceUtils.remove(app, "UUID");
        PreferenceUtils.remove(app, "NICK_NAME");
        PreferenceUtils.remove(app, "VACOLIST_ID");
        PreferenceUtils.remove(app, "PHONE_NUM");
        PreferenceUtils.remove(app, "CHAT_ROOM_TOKEN");
    }

    /**
     * 初始化路径
     */
    private void initStoragePaths() {

        // The paths are per user, so nothing is created until a user id has been stored; the login
        // success path stores one just before it calls here.
        String userId = (String) PreferenceUtils.get(app, "USER_ID", "");
        if (TextUtils.isEmpty(userId)) return;
        // The root moves to external storage only when that storage is mounted; otherwise
        // AppPaths.rootPath keeps whatever value it already held.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            AppPaths.rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/vocalist/";
        }

        // Example: user id "42" gives a record folder at the root plus "42/record/", and the other
        // six folders follow the same pattern.
        AppPaths.recordPath = AppPaths.rootPath + userId + "/record/";
        AppPaths.tmpPath = AppPaths.rootPath + userId + "/tmp/";
        AppPaths.lyricsPath = AppPaths.rootPath + userId + "/lyrics/";
        AppPaths.accompanyPath = AppPaths.rootPath + userId + "/accompany/";
        AppPaths.globalMusicPath = AppPaths.rootPath + userId + "/global_music/";
        AppPaths.practicePath = AppPaths.rootPath + userId + "/practice/";
        AppPaths.imagesPath = AppPaths.rootPath + userId + "/images/";

        // The root is created before the subfolders beneath it.
        FileUtil.createDir(AppPaths.rootPath);
        FileUtil.createDir(AppPaths.recordPath);
        FileUtil.createDir(AppPaths.tmpPath);
        FileUtil.createDir(AppPaths.lyricsPath);
        FileUtil.createDir(AppPaths.accompanyPath);
        FileUtil.createDir(AppPaths.globalMusicPath);
        FileUtil.createDir(AppPaths.practicePath);
        FileUtil.createDir(AppPaths.imagesPath);

    }


    @Override
    protected boolean isClipboardCheckEnabled() {
        return false;
    }

    private void initDeviceInfo() {
        // Example: a device on Android 9 yields "Android 9".
        osVersion = "Android " + Build.VERSION.RELEASE;
        deviceModel = Build.MODEL;
        deviceId = AppInfo.getDeviceId();
        // The update check starts as soon as the screen is created, whether or not the user goes
        // on to log in.
        checkVersion();
    }

    /**
     * 安装下载下来的新版声乐家apk
     *
     * @param apkPath apk文件路径
     */
    private void installApk(String apkPath) {
        // Each refusal here and below shows the same failure toast and starts no installer.
        if (TextUtils.isEmpty(apkPath)) {
            showToast("安装失败");
            return;
        }
        File file = new File(apkPath);
        if (!file.exists()) {
            showToast("安装失败");
            return;
        }
        // Rejects an APK whose package name or signing certificates differ from the running app,
        // so the installer is only offered an update of this same app.
        if (!isSignedLikeInstalledApp(apkPath)) {
            showToast("安装失败");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the system installer start in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String packageName = app.getPackageName();
            Uri contentUri = FileProvider.getUriForFile(context, packageName + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // Before N a plain file Uri is accepted by the installer.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * 校验apk的包名与签名是否与当前已安装应用一致
     */
    private boolean isSignedLikeInstalledApp(String apkPath) {
        try {
            PackageManager pm = app.getPackageManager();
            String packageName = app.getPackageName();
            // Reads the package name and signatures straight from the APK file; a null result
            // means the file could not be parsed as a package.
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || !packageName.equals(archiveInfo.packageName)) return false;
            // An archive that carries no signatures is rejected outright.
            if (archiveInfo.signatures == null || archiveInfo.signatures.length == 0) return false;
            PackageInfo installedInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the two signature arrays element by element in order, so both
            // the signatures and their order must match.
            return Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void start(Context context, int fromWhere) {
        Intent starter = new Intent(context, WechatLoginActivity.class);
        // For fromWhere 18 the existing task is cleared and a new one started, so this login
        // screen becomes the only activity and Back does not return to earlier screens.
        if (fromWhere == 18) {
            starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The caller's code travels in the extras under LOGIN_TYPE.
        starter.putExtra("LOGIN_TYPE", fromWhere);
        context.startActivity(starter);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page-end call on pause pairs with the page-start call in onResume, using the same
        // page name, so each visit is counted once.
        onPageEndStat("登录");
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageStartStat("登录");
    }

    /**
     * 微信登录
     */
    private void startWechatLogin() {
        // The dialog stays up through both the WeChat authorization and the server login; the
        // callbacks below close it.
        loadingDialog = ProgressDialog.show(context, "", "正在登录...");
        loadingDialog.show();
        // getPlatformInfo requests WeChat authorization and the user profile; the result arrives
        // in exactly one of onComplete, onError or onCancel.
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.e("LoginActivity", "onStart");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Log.e("LoginActivity", "onComplete");
                showToast("授权成功");
                //授权成功 回调信息 这里传到服务器登录
                String nickName = data.get("uid");
                String headUrl = data.get("iconurl");
                String unionID = data.get("openid");

                // Besides the three values read from the auth map and some fixed arguments, the
                // request carries the device id, model and OS version captured in initDeviceInfo.
                ApiManager.getInstance().thirdPartyLogin("0", unionID, nickName, headUrl, "1"
                        , "86", deviceId, deviceModel, osVersion, new ResultObserver<Response<ThirdPartyLoginBean>>() {
                            @Override
                            protected void onSubscribed(Disposable d) {
                                loginCall = d;
                            }

                            @Override
                            protected void onFinish() {
                                super.onFinish();
                                // onFinish runs after both success and failure, so it is where the
                                // login path closes the loading dialog; the 500 ms delay keeps the
                                // dialog on screen briefly after the reply.
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    if (handler != null) {
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The check is repeated inside the runnable because
                                                // onDestroy may have dismissed and nulled the dialog
                                                // during the delay.
                                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                                    loadingDialog.dismiss();
                                                }
                                            }
                                        }, 500);
                                    }
                                }
                            }

                            @Override
                            protected void onFailure(String msg) {
                                // The server's error text is shown unchanged.
                                showToast(msg);
                            }

                            @Override
                            public void onSuccess(@NonNull Response<ThirdPartyLoginBean> resultBean) {
                                // The session id is cut from the response headers' text, e.g.
                                // "JSESSIONID=abc123; Path=/" gives "abc123": the text after the
                                // marker, up to the first ';' or line end.
                                String header = resultBean.headers().toString();
                                String[] headerSeg = header.split("JSESSIONID=");
                                String sessionId = "";
                                // A response without the marker is treated as a server error, and
                                // nothing is stored.
                                if (headerSeg.length > 1) {
                                    String sessionIdHead = headerSeg[1];
                                    sessionId = sessionIdHead.split("[;\r\n]", 2)[0];
                                } else {
                                    showToast("登录失败，服务器异常");
                                    return;
                                }
                                ThirdPartyLoginBean body = resultBean.body();
                                // A missing body or data ends here without a message; onFinish
                                // still closes the dialog.
                                if (body == null) return;
                                ThirdPartyLoginBean.DataBean data = body.getData();
                                if (data == null) return;
                                //清空上一次登陆留下来的用户信息
                                clearLoginInfo();

                                // Old keys have just been cleared, so only the values written
                                // below describe the new session; the id also tags later analytics
                                // events.
                                MobclickAgent.onProfileSignIn(String.valueOf(data.getId()));
                                String userId = String.valueOf(data.getId());
                                PreferenceUtils.put(app, "AVATAR_URL", data.getAvatar_url());
                                PreferenceUtils.put(app, "HAS_BIND_PHONE", data.isHasBindPhone());
                                //保存用户ID
                                PreferenceUtils.put(app, "USER_ID", userId);
                                PreferenceUtils.put(app, "NICK_NAME", data.getNickname());
                                PreferenceUtils.put(app, "VACOLIST_ID", String.valueOf(data.getVocalist_id()));
                                PreferenceUtils.put(app, "SESSION_ID", sessionId);
                                PreferenceUtils.put(app, "UUID", String.valueOf(data.getUuid()));

                                // Must follow the USER_ID write above, because initStoragePaths
                                // reads that key and returns early when it is empty.
                                initStoragePaths();

                                // With a bound phone the user goes straight to the main screen.
                                // Otherwise an empty nickname leads to the first registration step
                                // and a set nickname leads to the main screen. This screen
                                // finishes in every case.
                                if (data.isHasBindPhone()) {
                                    showToast("登录成功");
                                    MainActivity.start(context);
                                    finish();
                                } else {
                                    if (TextUtils.isEmpty(data.getNickname())) {
                                        RegisterImproveMsgFirstActivity.start(context);
                                    } else {
                                        showToast("登录成功");
                                        MainActivity.start(context);
                                    }
                                    finish();
                                }
                            }
                        });
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                showToast("授权失败");
                Log.e("LoginActivity", "onError message: " + t.getMessage() + "   t.toString(): " + t.toString());
                // The dialog closes with the same delayed, re-checked dismissal the login callback
                // uses.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    if (handler != null) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                        }, 500);
                    }
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Log.e("LoginActivity", "onCancel");
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    if (handler != null) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                        }, 500);
                    }
                }
                showToast("授权取消");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to UMShareAPI, which the WeChat authorization uses to reach the
        // listener set in startWechatLogin.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wechat_login_activity);
        // Binds the tv_login and fl_login_phone clicks to onViewClicked.
        ButterKnife.bind(this);
        // Must run before any login tap, because it fills the device fields the login request
        // sends.
        initDeviceInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing avoids leaking the dialog window, and nulling it turns any pending delayed
        // dismissal into a no-op.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
        // Cancels any request still running so that its callbacks do not act on a destroyed
        // activity.
        disposeSafely(pendingCall);
        disposeSafely(versionCall);
        disposeSafely(loginCall);
    }

    @OnClick({R.id.tv_login, R.id.fl_login_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                // Each tap opens a fresh loading dialog and a fresh authorization request.
                showToast("请稍等...");
                startWechatLogin();
                break;
            case R.id.fl_login_phone:
                // Switches to the phone login screen with code 16 and closes this one.
                LoginActivity.launch(context, 16);
                finish();
                break;
        }
    }
}
