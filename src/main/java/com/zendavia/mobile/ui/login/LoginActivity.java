/*
 * Runs the account-and-password login screen. It checks the typed account and password, sends them
 * with the country code and device details through ApiManager, and on success stores the session
 * id and profile fields with PreferenceUtils, creates per-user folders and closes the screen. A
 * second path authorizes through WeChat with UMShareAPI and calls the third-party login endpoint;
 * that call either stores the same kind of session data or hands off to phone binding. On creation
 * the screen also asks the server about the app version. For a forced update it downloads the APK
 * to the public Downloads folder and installs it only when its signatures match the installed app.
 * The progressDialog, the handler and the three Disposable fields tie the asynchronous calls to
 * this activity, and initLoginData must fill the static device fields before any login request.
 */
package com.zendavia.mobile.ui.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.CheckVersionBean;
import com.zendavia.mobile.bean.LoginBean;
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
import com.zendavia.mobile.util.EncryptUtils;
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
import java.util.HashSet;
import java.util.Map;

/**
 * 在点击注册或者忘记密码中，都需要进入到RegisterActivity中进行操作
 */
public class LoginActivity extends BaseActivity {
    private static final String TAG = "LoginActivity";
    @BindView(R.id.et_login_account)
    EditText etLoginAccount;
    @BindView(R.id.tv_intl)
    TextView tvIntl;
    @BindView(R.id.et_login_pwd)
    EditText etLoginPwd;
    @BindView(R.id.tv_go_register)
    TextView tvGoRegister;
    @BindView(R.id.tv_loss_pwd)
    TextView tvLossPwd;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.iv_login_wechat)
    ImageView ivLoginWechat;
    /**
     * Each request stores its subscription here in onSubscribed. onDestroy disposes all three so
     * no callback runs against a destroyed screen.
     */
    private Disposable loginCall;
    private Disposable versionCall;
    private Disposable thirdPartyLoginCall;
    /**
     * These are static, so all instances share them. initLoginData fills them in onCreate, and
     * both login requests send them.
     */
    private static String osVersion, deviceModel, deviceUuid;
    /**
     * Copied from the LOGIN_TYPE extra. After a successful login, only the values 16 and 18 also
     * start MainActivity.
     */
    private int loginType;
    /**
     * Both login paths share this dialog. onDestroy sets it to null so that the delayed dismiss
     * runnables find nothing left to close.
     */
    ProgressDialog progressDialog = null;
    /**
     * Created with the activity, this handler runs the dialog dismissals that are posted 500 ms
     * late.
     */
    private Handler handler = new Handler();

    @Override
    protected boolean isClipboardCheckEnabled() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        // Views are bound right after setContentView and before initLoginData reads the intent and
        // starts the version check.
        ButterKnife.bind(this);
        initLoginData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before the window goes away. Setting the field to null afterward
        // makes pending runnables and late callbacks skip it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        disposeSafely(loginCall);
        disposeSafely(versionCall);
        disposeSafely(thirdPartyLoginCall);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same page label as onResume so that the start and end events pair up.
        onPageEndStat("登录");
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageStartStat("登录");
    }

    @OnClick({R.id.tv_intl, R.id.tv_go_register, R.id.tv_loss_pwd, R.id.tv_login,
        R.id.iv_login_wechat})
    public void onViewClicked(View view) {
        // The WeChat icon behaves like the back key: it opens WechatLoginActivity with 16 and
        // closes this screen. Registration and password recovery share RegisterActivity and are
        // told apart by 0 and 1.
        switch (view.getId()) {
            case R.id.iv_login_wechat:
                WechatLoginActivity.start(this,16);
                finish();
                break;
            case R.id.tv_intl:
                LoginIntlActivity.launch(context);
                break;
            case R.id.tv_go_register:
                RegisterActivity.start(context, 0);
                break;
            case R.id.tv_loss_pwd: //忘记密码
                RegisterActivity.start(context, 1);
                break;
            case R.id.tv_login: //登录
                attemptLogin();
                break;
            default:
                break;
        }
    }

    /**
     * 登录
     */
    private void attemptLogin() {
        // The checks run in order and stop at the first failure with a toast, so bad input shows
        // no dialog and sends no request.
        final String account = getTextTrimmed(etLoginAccount);
        if (TextUtils.isEmpty(account)) {
            showToast("请输入帐号");
            return;
        }
        final String pwd = getTextTrimmed(etLoginPwd);
        if (TextUtils.isEmpty(pwd)) {
            showToast("请输入密码");
            return;
        }
        // Length is counted after trimming. "abc12" (5 characters) is rejected, as is any
        // 21-character value, while "abc123" (6 characters) passes.
        final int length = pwd.length();
        if (length < 6 || length > 20) {
            showToast("请输入6-20位数字和字母组合的密码");
            return;
        }

        //点击登录按钮后跳出"正在登录..."提示框
        try {
            // If showing the dialog fails, the failure is only logged and the request still goes
            // out. onFinish then finds the dialog null or hidden and skips the dismissal.
            progressDialog = ProgressDialog.show(context, "", "正在登录...");
            progressDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }

        String country_code;//国别码
        // The first character of the label is dropped, so "+852" gives "852". An empty label makes
        // substring(1) throw, and the code falls back to "86".
        try {
            country_code = getTextTrimmed(tvIntl).substring(1);
        }catch (Exception e){
            e.printStackTrace();
            country_code = "86";
        }

        // The password goes through EncryptUtils.encrypt twice before sending. The country code
        // and the static device fields travel with it.
        ApiManager.getInstance().login(account, EncryptUtils.encrypt(EncryptUtils.encrypt(pwd)), country_code, deviceUuid, deviceModel, osVersion, new ResultObserver<Response<LoginBean>>() {
            @Override
            protected void onSubscribed(Disposable d) {
                loginCall = d;
            }

            @Override
            protected void onFinish() {
                // Dismissal waits 500 ms, and the runnable checks the dialog again because
                // onDestroy may have closed it and set it to null in the meantime.
                super.onFinish();
                if (progressDialog != null && progressDialog.isShowing() && handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }, 500);
                }
            }

            @Override
            protected void onFailure(String msg) {
                // The failure text is shown as given; onFinish still closes the dialog.
                showToast(msg);
            }

            @Override
            public void onSuccess(@NonNull Response<LoginBean> resultBean) {
                LoginBean body = resultBean.body();
                // A null body ends here with no message. Only code 200 with data logs the user in;
                // any other code shows the server's message.
                if (body == null) return;
                if (body.getCode() == 200 && body.getData() != null) {
                    // The old keys are cleared before anything new is written, so none of the keys
                    // that clearLoginInfo removes keeps a value from the previous account.
                    clearLoginInfo();//每次登陆新的账号，需要清空之前的缓存

                    LoginBean.DataBean data = body.getData();
                    MobclickAgent.onProfileSignIn(String.valueOf(data.getId()));
                    String headersStr = resultBean.headers().toString();
                    // The session id is read from the text form of the response headers:
                    // everything after the first "JSESSIONID=" up to the next ';' or line end. For
                    // example "Set-Cookie: JSESSIONID=ab12; Path=/" gives "ab12". By this point
                    // clearLoginInfo has already run, so returning here leaves no stored session.
                    String[] split = headersStr.split("JSESSIONID=");
                    if (split.length <= 1) {
                        showToast("登录失败，服务器异常");
                        return;
                    }
                    String session_id = split[1];
                    session_id = session_id.split("[;\r\n]", 2)[0];
                    PreferenceUtils.put(context, "SESSION_ID", session_id);

                    // Both ids are stored as strings made with String.valueOf.
                    String user_id = String.valueOf(data.getId());
                    String vocalist_id = String.valueOf(data.getVocalist_id());

                    PreferenceUtils.put(app, "AVATAR_URL", data.getAvatar_url());
                    PreferenceUtils.put(app, "USER_ID", user_id);//id
                    // Password login always marks the phone as bound. The WeChat path leaves this
                    // key removed after clearLoginInfo.
                    PreferenceUtils.put(app, "HAS_BIND_PHONE", true);
                    PreferenceUtils.put(app, "NICK_NAME", data.getNickname());//昵称

                    PreferenceUtils.put(app, "VACOLIST_ID", vocalist_id);
                    String vacolist_id = (String) PreferenceUtils.get(app, "VACOLIST_ID", "");
                    // The typed account is stored as the phone number.
                    PreferenceUtils.put(app, "PHONE_NUM", account);
                    PreferenceUtils.put(app, "UUID", data.getUuid());

                    // These five fields are written only when non-empty. clearLoginInfo does not
                    // remove their keys, so an empty value here keeps whatever the key already
                    // held.
                    final String role_id = data.getRole_id();
                    if (!TextUtils.isEmpty(role_id)) {
                        PreferenceUtils.put(app, "ROLE_ID", role_id);
                    }
                    final String tname = data.getTname();
                    if (!TextUtils.isEmpty(tname)) {
                        PreferenceUtils.put(app, "T_NAME", tname);
                    }
                    final String role_name = data.getRole_name();
                    if (!TextUtils.isEmpty(role_name)) {
                        PreferenceUtils.put(app, "ROLE_NAME", role_name);
                    }
                    final String tavatar_url = data.getTavatar_url();
                    if (!TextUtils.isEmpty(tavatar_url)) {
                        PreferenceUtils.put(app, "T_AVATAR_URL", tavatar_url);
                    }
                    final String tbrief = data.getTbrief();
                    if (!TextUtils.isEmpty(tbrief)) {
                        PreferenceUtils.put(app, "T_BRIEF", tbrief);
                    }

                    // This must run after USER_ID is stored, because it reads that key to build
                    // the folder paths.
                    initUserDirectories();
                    showToast("登录成功");

                    // Only callers that launched with 16 or 18 get MainActivity started; for any
                    // other value the screen just finishes.
                    if (loginType == 16 || loginType == 18) {
                        MainActivity.start(context);
                    }
                    finish();
                } else {
                    showToast(body.getMessage());
                }
            }
        });
    }

    /**
     * 微信登录
     */
    private void loginWithWechat() {
        // The dialog appears before authorization starts. The request's onFinish, or the onError
        // and onCancel callbacks, later schedule its dismissal.
        progressDialog = ProgressDialog.show(context, "", "正在登录...");
        progressDialog.show();

        UMShareAPI umShareAPI = UMShareAPI.get(this);
        // getPlatformInfo reports through this listener, and only onComplete receives the result
        // map. onActivityResult forwards every activity result to UMShareAPI.
        umShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.e(TAG, "onStart");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data) {
                Log.e(TAG, "onComplete");
                showToast("授权成功");
                // The uid, iconurl and openid entries of the map are sent to the server. A missing
                // key yields null.
                final String uid = data.get("uid");
                final String iconurl = data.get("iconurl");
                final String openid = data.get("openid");

                //进行微信三方登录
                String intl;
                // Uses the same country-code rule as attemptLogin: the first character is dropped,
                // with "86" on failure.
                try {
                    intl = getTextTrimmed(tvIntl).substring(1);
                }catch (Exception e){
                    e.printStackTrace();
                    intl = "86";
                }
                ApiManager.getInstance().thirdPartyLogin("0", openid, uid, iconurl, "1", intl, deviceUuid, deviceModel, osVersion,
                    new ResultObserver<Response<ThirdPartyLoginBean>>() {
                        @Override
                        protected void onSubscribed(Disposable d) {
                            thirdPartyLoginCall = d;
                        }

                        @Override
                        protected void onFinish() {
                            super.onFinish();
                            if (progressDialog != null && progressDialog.isShowing() && handler != null) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                }, 500);
                            }
                        }

                        @Override
                        protected void onFailure(String msg) {
                            showToast(msg);
                        }

                        @Override
                        public void onSuccess(@NonNull Response<ThirdPartyLoginBean> result) {
                            // Reads the session id by the same rule as attemptLogin. Here the
                            // parsing runs before clearLoginInfo, so a missing JSESSIONID leaves
                            // the stored login data untouched.
                            String headersStr = result.headers().toString();
                            String[] split = headersStr.split("JSESSIONID=");
                            if (split.length <= 1) {
                                showToast("登录失败，服务器异常");
                                return;
                            }
                            String session_id = split[1];
                            session_id = session_id.split("[;\r\n]", 2)[0];
                            ThirdPartyLoginBean body = result.body();
                            // A null body or null data ends without a toast. This path does not
                            // check the code field.
                            if (body != null) {
                                ThirdPartyLoginBean.DataBean data = body.getData();
                                if (data == null) return;
                                // With a bound phone, the session and profile are stored and the
                                // user is logged in. Otherwise nothing is stored, and the data,
                                // the session id and loginType go to
                                // RegisterBindPhoneFirstActivity.
                                if (data.isHasBindPhone()) {
                                    clearLoginInfo();
                                    PreferenceUtils.put(app, "SESSION_ID", session_id);
                                    PreferenceUtils.put(app, "UUID", String.valueOf(data.getUuid()));
                                    MobclickAgent.onProfileSignIn(String.valueOf(data.getId()));
                                    String user_id = String.valueOf(data.getId());

                                    PreferenceUtils.put(app, "AVATAR_URL", data.getAvatar_url());
                                    PreferenceUtils.put(app, "USER_ID", user_id);//id
                                    PreferenceUtils.put(app, "NICK_NAME", data.getNickname());//昵称
                                    PreferenceUtils.put(app, "VACOLIST_ID", String.valueOf(data.getVocalist_id()));
                                    initUserDirectories();
                                    showToast("登录成功");

                                    if (loginType == 16 || loginType == 18) {
                                        MainActivity.start(context);
                                    }
                                    finish();
                                } else {
                                    RegisterBindPhoneFirstActivity.launch(context, data, session_id, loginType);
                                    finish();
                                }
                            }
                        }
                    });
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable t) {
                Log.e(TAG, "onError message: " + t.getMessage() + "   t.toString(): " + t.toString());
                // No request was made on error or cancel, so the dialog is closed here the same
                // way onFinish does it, 500 ms later.
                if (progressDialog != null && progressDialog.isShowing() && handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }, 500);
                }
                showToast("授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                Log.e(TAG, "onCancel");
                if (progressDialog != null && progressDialog.isShowing() && handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }, 500);
                }
                showToast("授权取消");
            }
        });
    }

    /**
     * When from is 18, the activity starts in a new task that clears the old one, so back cannot
     * return to earlier screens. The value is kept as LOGIN_TYPE for the choice made after login.
     */
    public static void launch(Context context, int from) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (from == 18) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.putExtra("LOGIN_TYPE", from);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to UMShareAPI before this screen handles its own.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                // Only request code 0 with RESULT_OK is handled. Its COUNTRY_CODE extra becomes
                // the label that both login paths later parse for the country code.
                switch (requestCode) {
                    case 0:
                        String code = data.getStringExtra("COUNTRY_CODE");
                        tvIntl.setText(code);
                        break;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the WeChat icon: it opens WechatLoginActivity with 16 and closes this
        // screen.
        WechatLoginActivity.start(this,16);
        finish();
    }

    /**
     * 检测版本
     */
    private void checkVersion() {
        String version = AppInfo.getVersionName();
        // Without a version name no version check is made.
        if (TextUtils.isEmpty(version)) return;
        ApiManager.getInstance().checkVersion(version, new HttpCallback<CheckVersionBean>() {
            @Override
            protected void onSubscribed(Disposable d) {
                versionCall = d;
            }

            @Override
            protected void onFailure(String msg) {
            }

            @Override
            public void onSuccess(@NonNull CheckVersionBean body) {
                // Returns quietly for a non-200 code, missing data, an up-to-date app, a missing
                // version or a non-forced update, so only forced updates go further.
                if (body.getCode() == 200) {
                    CheckVersionBean.DataBean data = body.getData();
                    if (data == null) return;
                    boolean is_latest = data.isIsLatest();
                    if (is_latest) return;//已是最新版本
                    CheckVersionBean.DataBean.VersionBean version = data.getVersion();
                    if (version == null) return;
                    boolean isForce = version.isIs_force();
                    if (!isForce) return;
                    String downloadUrl = version.getDownload_url();
                    // The dialog appears only for an http or https download URL.
                    if (UrlUtils.isHttpOrHttpsUrl(downloadUrl)) {
                        // Only forced updates reach this point, so showPositive is false here and
                        // the second button text is empty.
                        final boolean showPositive = !version.isIs_force();
                        String positiveButtonText = version.isIs_force() ? "" : "取消更新";

                        // The dialog needs a live Activity, so a null context, a context that is
                        // not an Activity, or a finishing screen stops here.
                        if (context == null) return;
                        if (!(context instanceof Activity)) return;
                        final Activity activity = context;
                        if (isFinishing()) return;
                        DialogUtils.showDialogWithButtons(activity, "声乐家更新版本 " + version.getVersion(),
                            version.getRemark(), "立即更新", positiveButtonText, showPositive, new DialogUtils.DialogClickListener() {
                                @Override
                                public void onConfirm(DialogInterface dialog) {
                                    // Off Wi-Fi, the user confirms first and the download starts
                                    // inside that dialog. On Wi-Fi, the code below starts it at
                                    // once. Both branches build the same dialog, path and
                                    // listener.
                                    if (!NetworkUtil.isWifi(context)) {
                                        if (isFinishing()) return;
                                        DialogUtils.showMessageDialog(LoginActivity.this, "当前为非wifi环境下，是否确定下载？", new DialogUtils.DialogClickListener() {
                                            @Override
                                            public void onConfirm(DialogInterface dialog) {
                                                dialog.dismiss();
                                                // A horizontal dialog with a maximum of 100 takes
                                                // the percentage from onProgress and cannot be
                                                // cancelled by the user.
                                                final ProgressDialog updateDialog = new ProgressDialog(context);
                                                updateDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                                updateDialog.setProgress(0);
                                                updateDialog.setMessage("正在下载更新，请稍等...");
                                                updateDialog.setTitle("");
                                                updateDialog.setMax(100);
                                                updateDialog.setCancelable(false);
                                                updateDialog.show();
                                                // The screen stays on during the download.
                                                // onComplete and onError turn this off again only
                                                // when the SCREEN_ON preference is false.
                                                setKeepScreenOn(true);
                                                //开始下载
                                                DownloadManager downloadManager = new DownloadManager();
                                                downloadManager.setDownNum(1);
                                                // The APK is saved as ZendaVia.apk in the public
                                                // Downloads folder, and installApk reads it back
                                                // from the same path.
                                                final String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/ZendaVia.apk";
                                                downloadManager.setListener(new DownloadListener() {
                                                    // onFileLength sets this value, and onProgress
                                                    // divides by it, so the total has to arrive before
                                                    // progress is reported.
                                                    private long totalLength;

                                                    @Override
                                                    public void onProgress(long cLength) {
                                                        if (isActivityInvalid()) return;
                                                        if (updateDialog != null) {
                                                            // The percentage of bytes received is truncated: 512
                                                            // of 2048 gives (int)(0.25 * 100) = 25.
                                                            int pro = (int) (cLength * 1.0 / totalLength * 100);
                                                            updateDialog.setProgress(pro);
                                                        }
                                                    }

                                                    @Override
                                                    public void onFileLength(long totalLength) {
                                                        this.totalLength = totalLength;
                                                    }

                                                    @Override
                                                    public void onComplete() {
                                                        // The dialog is touched only while the activity is
                                                        // still valid. The screen flag reset, the toast and
                                                        // the install still run in every case.
                                                        if (!isActivityInvalid()) {
                                                            if (updateDialog != null) {
                                                                updateDialog.dismiss();
                                                            }
                                                        }
                                                        boolean isKeepOnScreen = (boolean) PreferenceUtils.get(app, "SCREEN_ON", false);
                                                        if (!isKeepOnScreen) {
                                                            setKeepScreenOn(false);
                                                        }
                                                        showToast("下载成功，正在安装");
                                                        //安装
                                                        installApk(path);
                                                    }

                                                    @Override
                                                    public void onError(String errorMsg) {
                                                        if (!isActivityInvalid()) {
                                                            if (updateDialog != null) {
                                                                updateDialog.dismiss();
                                                            }
                                                        }
                                                        boolean isKeepOnScreen = (boolean) PreferenceUtils.get(app, "SCREEN_ON", false);
                                                        if (!isKeepOnScreen) {
                                                            setKeepScreenOn(false);
                                                        }
                                                        showToast("下载失败");
                                                    }
                                                });
                                                // download takes the URL and the target path, and
                                                // start then begins the transfer.
                                                downloadManager.download(downloadUrl, path);
                                                downloadManager.start();
                                            }

                                            @Override
                                            public void onCancel(DialogInterface dialog) {
                                                //不升级
                                            }
                                        });
                                        return;
                                    }
                                    // This local dialog hides the progressDialog field of the same
                                    // name, so onDestroy does not close it.
                                    final ProgressDialog progressDialog = new ProgressDialog(context);
                                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                    progressDialog.setProgress(0);
                                    progressDialog.setMessage("正在下载更新，请稍等...");
                                    progressDialog.setTitle("");
                                    progressDialog.setMax(100);
                                    progressDialog.setCancelable(false);
                                    progressDialog.show();
                                    setKeepScreenOn(true);
                                    //开始下载
                                    DownloadManager downloadManager = new DownloadManager();
                                    downloadManager.setDownNum(1);

                                    final String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/ZendaVia.apk";
                                    downloadManager.setListener(new DownloadListener() {
                                        private long totalLength;

                                        @Override
                                        public void onProgress(long cLength) {
                                            if (isActivityInvalid()) return;
                                            if (progressDialog != null) {
                                                // Uses the same truncated percentage as the
                                                // off-Wi-Fi branch.
                                                int pro = (int) (cLength * 1.0 / totalLength * 100);
                                                progressDialog.setProgress(pro);
                                            }
                                        }

                                        @Override
                                        public void onFileLength(long totalLength) {
                                            this.totalLength = totalLength;
                                        }

                                        @Override
                                        public void onComplete() {
                                            if (!isActivityInvalid()) {
                                                if (progressDialog != null) {
                                                    progressDialog.dismiss();
                                                }
                                            }
                                            boolean isKeepOnScreen = (boolean) PreferenceUtils.get(app, "SCREEN_ON", false);
                                            if (!isKeepOnScreen) {
                                                setKeepScreenOn(false);
                                            }
                                            showToast("下载成功，正在安装");
                                            //安装
                                            installApk(path);
                                        }

                                        @Override
                                        public void onError(String errorMsg) {
                                            if (!isActivityInvalid()) {
                                                if (progressDialog != null) {
                                                    progressDialog.dismiss();
                                                }
                                            }
                                            boolean isKeepOnScreen = (boolean) PreferenceUtils.get(app, "SCREEN_ON", false);
                                            if (!isKeepOnScreen) {
                                                setKeepScreenOn(false);
                                            }
                                            showToast("下载失败");
                                        }
                                    });
                                    downloadManager.download(downloadUrl, path);
                                    downloadManager.start();
                                }

                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    //不升级
                                }
                            });
                    }
                }
            }
        });
    }

    /**
     * Removes the stored session and profile keys, plus SCREEN_ON and CHAT_ROOM_TOKEN. ROLE_ID,
     * T_NAME, ROLE_NAME, T_AVATAR_URL and T_BRIEF are not in this list.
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
     * 为每个用户创建自己特有的目录
     */
    private void initUserDirectories() {
        // Needs USER_ID to be stored first. With no user id, no path is changed or created.
        final String user_id = (String) PreferenceUtils.get(app, "USER_ID", "");
        if (TextUtils.isEmpty(user_id)) return;

        // The root is replaced only while external storage is mounted. Otherwise the current
        // AppPaths.rootPath stays as the base.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            AppPaths.rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/vocalist/";
        }
        // Each folder path is rootPath plus the user id plus a name. With root ".../vocalist/" and
        // id "42", records go to ".../vocalist/42/record/". The AppPaths fields are static, so
        // other code sees this user's folders after login.
        AppPaths.recordPath = AppPaths.rootPath + user_id + "/record/";
        AppPaths.tmpPath = AppPaths.rootPath + user_id + "/tmp/";
        AppPaths.lyricsPath = AppPaths.rootPath + user_id + "/lyrics/";
        AppPaths.accompanyPath = AppPaths.rootPath + user_id + "/accompany/";
        AppPaths.globalMusicPath = AppPaths.rootPath + user_id + "/global_music/";
        AppPaths.practicePath = AppPaths.rootPath + user_id + "/practice/";
        AppPaths.imagesPath = AppPaths.rootPath + user_id + "/images/";

        // The root is created first, then each subfolder.
        FileUtil.createDir(AppPaths.rootPath);
        FileUtil.createDir(AppPaths.recordPath);
        FileUtil.createDir(AppPaths.tmpPath);
        FileUtil.createDir(AppPaths.lyricsPath);
        FileUtil.createDir(AppPaths.accompanyPath);
        FileUtil.createDir(AppPaths.globalMusicPath);
        FileUtil.createDir(AppPaths.practicePath);
        FileUtil.createDir(AppPaths.imagesPath);
    }

    private void initLoginData() {
        // Filled on each creation of the screen and sent with both login requests.
        osVersion = "Android " + Build.VERSION.RELEASE; //版本
        deviceModel = android.os.Build.MODEL;//设备型号
        deviceUuid = AppInfo.getUuid();//唯一标识
        // -1 when no LOGIN_TYPE was passed, which leads to no MainActivity after login.
        loginType = getIntent().getIntExtra("LOGIN_TYPE", -1);

        // The version check runs on every creation of this screen.
        checkVersion();
    }

    private void installApk(String path) {
        // Each failed check shows the same toast and stops before any intent is built.
        if (TextUtils.isEmpty(path)) {
            showToast("安装失败");
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            showToast("安装失败");
            return;
        }
        // An archive whose signatures do not match is deleted before the toast, so it is never
        // offered for install.
        if (!hasSameSignature(file)) {
            file.delete();
            showToast("安装失败");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (Build.VERSION.SDK_INT >= 24) {
            String s = app.getPackageName();
            Uri uri = FileProvider.getUriForFile(context, s + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * Returns true only when the archive parses, has this app's package name, and has the same set
     * of signatures as the installed app. Using sets makes the order irrelevant, and any exception
     * gives false.
     */
    private boolean hasSameSignature(File file) {
        try {
            PackageManager pm = app.getPackageManager();
            String packageName = app.getPackageName();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0) return false;
            if (!packageName.equals(archive.packageName)) return false;
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (installed == null || installed.signatures == null || installed.signatures.length == 0) return false;
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
