/*
 * A screen that runs one of two flows, picked by an int extra in the starting intent: signing up a
 * new account, or resetting a password, both with a phone number, an SMS code and a password.
 * Asking for a code sends the phone number and a country code taken from a label. On success it
 * locks the code button behind a 60-second countdown. Submitting checks the fields, then calls the
 * register or reset API. Each call shows a progress dialog that is closed 500 ms after the call
 * ends, and keeps its subscription so onDestroy can dispose it. A successful sign-up saves the
 * session id and profile to preferences, builds the per-user folders and opens the next screen.
 */
package com.zendavia.mobile.ui.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.LossPwdBean;
import com.zendavia.mobile.bean.RegisterBean;
import com.zendavia.mobile.bean.SendCodeBean;
import com.zendavia.mobile.constants.AppPaths;
import com.zendavia.mobile.util.AppInfo;
import com.zendavia.mobile.util.FileUtil;
import com.zendavia.mobile.util.PreferenceUtils;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.http.ResultObserver;
import com.zendavia.mobile.ui.base.ActionBarActivity;
import com.zendavia.mobile.view.ActionBarView;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Response;

/**
 * Listens to its own action bar: the left button closes the screen and the right button does
 * nothing.
 */
public class RegisterActivity extends ActionBarActivity implements ActionBarView.ActionBarListener {

    private static final String TAG = RegisterActivity.class.getSimpleName();

    private String channel;
    /**
     * Subscriptions for the register, reset and code calls are captured in each callback's
     * onSubscribed and disposed in onDestroy, so no late callback reaches a dead screen.
     */
    private Disposable registerCall;
    private Disposable lossPwdCall;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_phone_value)
    EditText etPhone;//手机号码
    @BindView(R.id.et_code)
    EditText etCode;//验证码
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;//获取验证码
    @BindView(R.id.et_pwd)
    EditText etPwd;//密码
    @BindView(R.id.tv_register)
    TextView tvRegister;//注册
    private ProgressDialog progressDialog = null;
    /**
     * Used only to delay closing the progress dialog after a register or reset call ends.
     */
    private Handler handler = new Handler();
    private Disposable sendCodeCall;
    /**
     * 1 means password reset; any other value, including the default 0, means sign-up.
     */
    private int type;
    /**
     * These static fields are shared by all instances and refilled by each initData, before
     * register sends them.
     */
    private static String deviceModel;
    private static String osVersion;
    private static String deviceId;

    @BindView(R.id.actionbar)
    ActionBarView actionbar;
    @BindView(R.id.tv_intl)
    TextView tvIntl;

    /**
     * Runs 60 s with a tick each second, and each tick shows whole seconds left. Integer division
     * truncates, so 45300 ms left shows "45 秒".
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setText(millisUntilFinished / 1000 + " 秒");
        }

        @Override
        public void onFinish() {
            // Puts the code button back to its enabled, pink state so a new code can be asked for.
            tvGetCode.setEnabled(true);
            tvGetCode.setText("获取验证码");
            setTextColorRes(tvGetCode, R.color.white);
            tvGetCode.setBackgroundColor(getColorSafe(R.color.pink));
        }
    };

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
        ButterKnife.bind(this);
        // initData comes after binding because it writes bound views, and before setupActionBar
        // because that method reads the type it sets.
        initData();
        setupActionBar();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPageEndStat("注册/忘记密码");
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageStartStat("注册/忘记密码");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no tick writes to the button after the screen is destroyed.
        countDownTimer.cancel();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Nulling the dialog makes any delayed dismiss still posted on the handler find null and
        // do nothing.
        progressDialog = null;
        disposeSafely(registerCall);
        disposeSafely(lossPwdCall);
        disposeSafely(sendCodeCall);
    }

    @OnClick({R.id.tv_intl, R.id.tv_get_code, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code://获取验证码
                requestSmsCode();
                break;
            case R.id.tv_register://注册
                submit();
                break;
            case R.id.tv_intl:
                LoginIntlActivity.launch(context);
                break;
        }
    }

    private void requestSmsCode() {
        String phone = getTextTrimmed(etPhone);
        // An empty phone number stops here, before any network call or timer change.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        // Cancels any running countdown, so a later successful request starts again from 60
        // seconds.
        countDownTimer.cancel();
        String intl;
        try {
            // Drops the first character of the country label, so "+86" becomes "86". Any
            // exception, such as empty text, falls back to "86".
            intl = getTextTrimmed(tvIntl).substring(1);
        } catch (Exception e) {
            e.printStackTrace();
            intl = "86";
        }
        ApiManager.getInstance()
                .sendVerifyCode(phone, intl, new HttpCallback<SendCodeBean>() {
                    @Override
                    protected void onSubscribed(Disposable d) {
                        sendCodeCall = d;
                    }

                    @Override
                    protected void onFailure(String message) {
                        showToast(message);
                    }

                    @Override
                    public void onSuccess(@NonNull SendCodeBean resultBean) {
                        // Only code 200 starts the countdown. Any other code shows the server
                        // message and leaves the button enabled, so the user can retry at once.
                        if (resultBean.getCode() == 200) {
                            showToast("获取验证码成功");
                            tvGetCode.setEnabled(false);
                            tvGetCode.setBackgroundColor(getColorSafe(R.color.gray_text));
                            countDownTimer.start();
                        } else {
                            showToast(resultBean.getMessage());
                        }
                    }
                });
    }

    /**
     * 创建当前用户的文件夹
     */
    private void createUserDirectories() {
        // Returns early without a stored user id, so it must run after USER_ID is saved, as the
        // register success path does.
        String userId = (String) PreferenceUtils.get(app, "USER_ID", "");
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        //设置文件夹的目录
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            AppPaths.rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/vocalist/";
        }
        // Each folder nests under the user id; for user 42 this gives rootPath + "42/record/".
        AppPaths.recordPath = AppPaths.rootPath + userId + "/record/";
        AppPaths.tmpPath = AppPaths.rootPath + userId + "/tmp/";
        AppPaths.lyricsPath = AppPaths.rootPath + userId + "/lyrics/";
        AppPaths.accompanyPath = AppPaths.rootPath + userId + "/accompany/";
        AppPaths.globalMusicPath = AppPaths.rootPath + userId + "/global_music/";
        AppPaths.practicePath = AppPaths.rootPath + userId + "/practice/";
        AppPaths.imagesPath = AppPaths.rootPath + userId + "/images/";
        FileUtil.createDir(AppPaths.rootPath);
        FileUtil.createDir(AppPaths.recordPath);
        FileUtil.createDir(AppPaths.tmpPath);
        FileUtil.createDir(AppPaths.lyricsPath);
        FileUtil.createDir(AppPaths.accompanyPath);
        FileUtil.createDir(AppPaths.globalMusicPath);
        FileUtil.createDir(AppPaths.practicePath);
        FileUtil.createDir(AppPaths.imagesPath);
    }

    private void initData() {
        osVersion = "Android " + Build.VERSION.RELEASE;
        deviceModel = Build.MODEL;
        deviceId = AppInfo.getDeviceId();
        // Defaults to 0, the sign-up flow, when the extra is missing.
        type = getIntent().getIntExtra("REGISTER_OR_LOSS_PWD", 0);
        if (type == 1) {
            tv_tip.setVisibility(View.INVISIBLE);
            tvRegister.setText("确定");
        } else {
            tv_tip.setVisibility(View.VISIBLE);
            tvRegister.setText("注册");
        }
    }

    private void resetPassword(String phoneNum, String smsCode, String password) {
        progressDialog = ProgressDialog.show(this, "", "请稍等...");
        progressDialog.show();
        ApiManager.getInstance()
                .resetPassword(phoneNum, smsCode, password, new HttpCallback<LossPwdBean>() {
                    @Override
                    protected void onSubscribed(Disposable d) {
                        lossPwdCall = d;
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // Waits 500 ms before closing the dialog. The check repeats inside the
                        // runnable because onDestroy may have nulled the dialog in the meantime.
                        if (progressDialog != null && progressDialog.isShowing()
                                && handler != null) {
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
                    protected void onFailure(String message) {
                        showToast(message);
                    }

                    @Override
                    public void onSuccess(@NonNull LossPwdBean registerBean) {
                        // On success the screen closes and returns to whatever opened it.
                        // Otherwise the server message is shown, or a generic message if it is
                        // empty.
                        if (registerBean.getCode() == 200) {
                            showToast("重置密码成功！");
                            finish();
                        } else {
                            if (!TextUtils.isEmpty(registerBean.getMessage())) {
                                showToast(registerBean.getMessage());
                            } else {
                                showToast("重置密码失败，请重新尝试");
                            }
                        }
                    }
                });

    }

    /**
     * @param type    0注册；1找回密码
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, RegisterActivity.class);
        // The type goes under the same key that initData reads.
        intent.putExtra("REGISTER_OR_LOSS_PWD", type);
        context.startActivity(intent);
    }

    private void register(final String phoneNum, String smsCode, String password) {
        progressDialog = ProgressDialog.show(this, "", "正在注册，请稍等...");
        progressDialog.show();

        ApiManager.getInstance()
                .register(phoneNum, smsCode, password, channel, deviceId, deviceModel, osVersion, new
                        ResultObserver<Response<RegisterBean>>() {
                    @Override
                    protected void onSubscribed(Disposable d) {
                        registerCall = d;
                    }

                            @Override
                            protected void onFinish() {
                                super.onFinish();
                                // Same delayed close as in resetPassword: the dialog is checked
                                // again after 500 ms, since the screen may be gone.
                                if (progressDialog != null && progressDialog.isShowing()
                                        && handler != null) {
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
                    protected void onFailure(String message) {
                        showToast(message);
                    }

                    @Override
                    public void onSuccess(@NonNull Response<RegisterBean> resultBean) {
                        RegisterBean bean = resultBean.body();
                        // An empty body ends here with no message to the user.
                        if (bean == null) {
                            return;
                        }
                        // Both a non-200 code and missing data count as failure. Nothing is saved
                        // and the screen stays open.
                        if (bean.getCode() != 200 || bean.getData() == null) {
                            if (TextUtils.isEmpty(bean.getMessage())) {
                                showToast("注册失败，请重新尝试");
                            } else {
                                showToast(bean.getMessage());
                            }
                            return;
                        }

                        RegisterBean.DataBean data = bean.getData();
                        // Reports the sign-in to the analytics library under the new user's
                        // numeric id.
                        MobclickAgent.onProfileSignIn(String.valueOf(data.getId()));
                        //从响应头中取出JSESSIONID
                        String[] cookieParts = resultBean.headers().toString().split("JSESSIONID=");
                        String JSESSIONID = cookieParts.length > 1 ? cookieParts[1] : "";
                        String sessionID = JSESSIONID.split("[;\r\n]", 2)[0];
                        PreferenceUtils.put(context, "SESSION_ID", sessionID);
                        String userId = String.valueOf(data.getId());
                        PreferenceUtils.put(app, "AVATAR_URL", data.getAvatar_url());
                        PreferenceUtils.put(app, "USER_ID", userId);
                        PreferenceUtils.put(app, "NICK_NAME", data.getNickname());
                        PreferenceUtils.put(app, "VACOLIST_ID", String.valueOf(data.getVocalist_id()));
                        PreferenceUtils.put(app, "PHONE_NUM", phoneNum);
                        PreferenceUtils.put(app, "UUID", data.getUuid());
                        // Each of these optional fields is written only when it is non-empty;
                        // otherwise the stored key is not written and keeps its earlier value.
                        String role_id = data.getRole_id();
                        if (!TextUtils.isEmpty(role_id)) {
                            PreferenceUtils.put(app, "ROLE_ID", role_id);
                        }
                        String role_name = data.getRole_name();
                        if (!TextUtils.isEmpty(role_name)) {
                            PreferenceUtils.put(app, "ROLE_NAME", role_name);
                        }
                        String tname = data.getTname();
                        if (!TextUtils.isEmpty(tname)) {
                            PreferenceUtils.put(app, "T_NAME", tname);
                        }
                        String tavatar_url = data.getTavatar_url();
                        if (!TextUtils.isEmpty(tavatar_url)) {
                            PreferenceUtils.put(app, "T_AVATAR_URL", tavatar_url);
                        }
                        String tbrief = data.getTbrief();
                        if (!TextUtils.isEmpty(tbrief)) {
                            PreferenceUtils.put(app, "T_BRIEF", tbrief);
                        }
                        //创建该用户文件夹
                        createUserDirectories();
                        //跳转到RegisterImproveMsgFirstActivity
                        RegisterImproveMsgFirstActivity.start(context);
                        // The next screen is started before the toast, and this screen is not
                        // finished here.
                        showToast("注册成功！");
                    }
                });
    }

    /**
     * Checks run in order, and the first failure shows its message and stops: phone number, then
     * code, then password.
     */
    private void submit() {
        String phoneNum = getTextTrimmed(etPhone);
        if (TextUtils.isEmpty(phoneNum)) {
            showToast("请输入手机号");
            return;
        }
        String smsCode = getTextTrimmed(etCode);
        if (TextUtils.isEmpty(smsCode)) {
            showToast("请输入验证码");
            return;
        }
        // The code must be exactly 6 characters; for example, "12345" is rejected.
        if (smsCode.length() != 6) {
            showToast("请输入正确的验证码");
            return;
        }
        String password = getTextTrimmed(etPwd);
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }
        // Length must be from 6 to 20 inclusive, so 5 characters are rejected and 20 are accepted.
        // Only the length is checked here.
        if (password.length() < 6 || password.length() > 20) {
            showToast("请输入6-20位数字和字母组合的密码");
            return;
        }
        // Type 1 goes to the reset API; every other value goes to registration.
        if (type == 1) {
            resetPassword(phoneNum, smsCode, password);
        } else {
            register(phoneNum, smsCode, password);
        }
    }

    @Override
    protected void setupActionBar() {
        actionbar.setLeftImage(R.drawable.global_back_black);
        actionbar.setOnActionBarClickListener(this);
        actionbar.setBottomLineVisible(true);
        applyActionBar(actionbar);
        // Depends on type, so initData must already have run.
        if (type == 1) {
            actionbar.setCenterText("忘记密码", getColorSafe(R.color.pink));
        } else {
            actionbar.setCenterText("注册", getColorSafe(R.color.pink));
        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 with RESULT_OK is handled. The returned country code becomes the
        // label text that requestSmsCode later cuts after its first character.
        if (resultCode == RESULT_OK && requestCode == 0) {
            tvIntl.setText(data.getStringExtra("COUNTRY_CODE"));
        }
    }
}
