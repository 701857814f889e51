/*
 * Lets a user who came from a third-party login with a phone number set a password, then binds
 * that phone to the account on the server. launch packs the phone, code, session id and user data
 * into the intent, and onCreate reads them back into fields after setting up the views and action
 * bar. Tapping the right-hand text checks the password's length and sends the bind request, with
 * the session id as a cookie. On a 200 reply the user's profile is written to preferences,
 * per-user storage folders are prepared and the screen closes. The request's subscription is kept
 * so onDestroy can cancel it if it is still running.
 */
package com.zendavia.mobile.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.BindWXPhoneBean;
import com.zendavia.mobile.bean.ThirdPartyLoginBean;
import com.zendavia.mobile.constants.AppPaths;
import com.zendavia.mobile.util.FileUtil;
import com.zendavia.mobile.util.PreferenceUtils;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.ui.base.ActionBarActivity;
import com.zendavia.mobile.view.ActionBarView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 微信登录后绑定手机号,且为新注册用户的界面,需要用户输入密码
 */
public class RegisterBindPhoneSecondActivity extends ActionBarActivity implements ActionBarView.ActionBarListener {
    @BindView(R.id.actionbar)
    ActionBarView actionbar;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.tv_right)
    TextView tvRight;
    /**
     * phone, code and sessionId are filled only by readIntentExtras and are read only when the
     * bind request is built; each is null if the caller left that extra out.
     */
    private String phone;
    private String code;
    private String sessionId;
    /**
     * Profile from the earlier third-party login; it may be null, and then only the server's reply
     * fills the preferences.
     */
    private ThirdPartyLoginBean.DataBean userInfo;
    /**
     * The latest request's subscription, also added to disposables; both are disposed in onDestroy
     * so a reply that arrives after the screen is gone is not delivered.
     */
    private Disposable disposable;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void setupActionBar() {
        actionbar.setCenterText("输入密码", getColorSafe(R.color.pink));
        actionbar.setLeftImage(R.drawable.global_back_black);
        actionbar.setOnActionBarClickListener(this);
        actionbar.setBottomLineVisible(true);
        applyActionBar(actionbar);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_bind_phone_second_activity);
        // Views must be bound after the layout is set and before setupActionBar, which uses
        // actionbar.
        ButterKnife.bind(this);
        setupActionBar();
        readIntentExtras();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposeSafely(disposable);
        disposables.dispose();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page timing is paired: it starts in onResume and ends here under the same page name.
        onPageEndStat("绑定手机页面2");
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageStartStat("绑定手机页面2");
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        phone = intent.getStringExtra("PHONE");
        sessionId = intent.getStringExtra("SESSION_ID");
        code = intent.getStringExtra("CODE");
        // These keys must match the ones written by launch.
        userInfo = intent.getParcelableExtra("DATA_BEAN");
    }

    /**
     * Starts this screen with the data from the previous step; the extra keys written here are the
     * ones readIntentExtras reads back.
     */
    public static void launch(Context context, String phone, String code, String SESSION_ID, int loginType, ThirdPartyLoginBean.DataBean dataBean) {
        Intent intent = new Intent(context, RegisterBindPhoneSecondActivity.class);
        intent.putExtra("PHONE", phone);
        intent.putExtra("CODE", code);
        intent.putExtra("DATA_BEAN", dataBean);
        intent.putExtra("SESSION_ID", SESSION_ID);
        intent.putExtra("LOGIN_TYPE", loginType);
        context.startActivity(intent);
    }

    @OnClick(R.id.tv_right)
    public void onViewClicked() {
        // The length rules below apply to the text exactly as getTextTrimmed returns it.
        String pwd = getTextTrimmed(etPwd);
        if (TextUtils.isEmpty(pwd)) {
            showToast("输入的密码不能为空");
            return;
        }
        // Both bounds are inclusive: 6 or 20 characters pass, while 5 or 21 get a toast and no
        // request is sent.
        if (pwd.length() < 6 || pwd.length() > 20) {
            showToast("请输入6-20位数字和字母组合的密码");
            return;
        }
        HashMap<String, String> header = new HashMap<>();
        // The session id from the earlier step goes out as a JSESSIONID cookie so the server can
        // tie this request to it; without one, the header map is sent empty.
        if (!TextUtils.isEmpty(sessionId)) {
            header.put("Cookie", "JSESSIONID=" + sessionId);
        }
        ApiManager.getInstance().bindWeChatPhone(header, phone, code, pwd, new HttpCallback<BindWXPhoneBean>() {
            @Override
            protected void onSubscribed(Disposable d) {
                // Kept both on its own and in the composite so that onDestroy can cancel the
                // request.
                disposable = d;
                disposables.add(d);
            }

            @Override
            protected void onFailure(String msg) {
                // Errors only show the message; the screen stays open so the user can try again.
                showToast(msg);
            }

            @Override
            public void onSuccess(@NonNull BindWXPhoneBean bindWXPhoneBean) {
                // Only a reply code of 200 counts as success; any other code shows a failure toast
                // and keeps the screen open.
                if (bindWXPhoneBean.getCode() == 200) {
                    PreferenceUtils.put(context, "SESSION_ID", sessionId);
                    // The intent's profile is written first and the server's data after it, so for
                    // each key both write, the server's value wins; optional keys are written only
                    // when non-empty, so an empty server value leaves the earlier one in place.
                    if (userInfo != null) {
                        MobclickAgent.onProfileSignIn(String.valueOf(userInfo.getId()));
                        String userId = String.valueOf(userInfo.getId());
                        PreferenceUtils.put(context, "AVATAR_URL", userInfo.getAvatar_url());
                        PreferenceUtils.put(context, "USER_ID", userId);
                        PreferenceUtils.put(context, "NICK_NAME", userInfo.getNickname());
                        PreferenceUtils.put(context, "VACOLIST_ID", String.valueOf(userInfo.getVocalist_id()));
                        PreferenceUtils.put(context, "UUID", String.valueOf(userInfo.getUuid()));
                        //身份的id
                        String role_id = userInfo.getRole_id();
                        if (!TextUtils.isEmpty(role_id)) {
                            PreferenceUtils.put(context, "ROLE_ID", role_id);
                        }
                        String tname = userInfo.getTname();
                        if (!TextUtils.isEmpty(tname)) {
                            PreferenceUtils.put(context, "T_NAME", tname);
                        }
                        //身份的名称
                        String role_name = userInfo.getRole_name();
                        if (!TextUtils.isEmpty(role_name)) {
                            PreferenceUtils.put(context, "ROLE_NAME", role_name);
                        }
                        String tavatar_url = userInfo.getTavatar_url();
                        if (!TextUtils.isEmpty(tavatar_url)) {
                            PreferenceUtils.put(context, "T_AVATAR_URL", tavatar_url);
                        }
                        String tbrief = userInfo.getTbrief();
                        if (!TextUtils.isEmpty(tbrief)) {
                            PreferenceUtils.put(context, "T_BRIEF", tbrief);
                        }
                        // The folder layout reads USER_ID, so it is built only after that key has
                        // been saved.
                        RegisterBindPhoneSecondActivity.this.createUserDirs();
                    }
                    BindWXPhoneBean.DataBean data = bindWXPhoneBean.getData();
                    if (data != null) {
                        MobclickAgent.onProfileSignIn(String.valueOf(data.getId()));
                        String userId = String.valueOf(data.getId());
                        PreferenceUtils.put(context, "AVATAR_URL", data.getAvatar_url());
                        PreferenceUtils.put(context, "USER_ID", userId);
                        PreferenceUtils.put(context, "NICK_NAME", data.getNickname());
                        PreferenceUtils.put(context, "VACOLIST_ID", String.valueOf(data.getVocalist_id()));
                        PreferenceUtils.put(context, "UUID", String.valueOf(data.getUuid()));
                        //身份的id
                        String role_id = data.getRole_id();
                        if (!TextUtils.isEmpty(role_id)) {
                            PreferenceUtils.put(context, "ROLE_ID", role_id);
                        }
                        String tname = data.getTname();
                        if (!TextUtils.isEmpty(tname)) {
                            PreferenceUtils.put(context, "T_NAME", tname);
                        }
                        //身份的名称
                        String role_name = data.getRole_name();
                        if (!TextUtils.isEmpty(role_name)) {
                            PreferenceUtils.put(context, "ROLE_NAME", role_name);
                        }
                        String tavatar_url = data.getTavatar_url();
                        if (!TextUtils.isEmpty(tavatar_url)) {
                            PreferenceUtils.put(context, "T_AVATAR_URL", tavatar_url);
                        }
                        String tbrief = data.getTbrief();
                        if (!TextUtils.isEmpty(tbrief)) {
                            PreferenceUtils.put(context, "T_BRIEF", tbrief);
                        }
                        // Runs again after the server's user id has replaced the one above, so
                        // folders for the final id are created as well.
                        RegisterBindPhoneSecondActivity.this.createUserDirs();
                    }
                    showToast("绑定成功");
                    finish();
                } else {
                    showToast("绑定失败，请稍候重试");
                }
            }
        });
    }

    @Override
    public void onLeftClick() {
        // The back arrow just closes the screen without binding.
        finish();
    }

    @Override
    public void onRightClick() {

    }

    /**
     * Points the static AppPaths fields at per-user folders under the root and creates them; any
     * code that reads AppPaths afterwards sees these paths.
     */
    private void createUserDirs() {
        String userId = (String) PreferenceUtils.get(context, "USER_ID", "");
        // With no saved user id, no folders are made and the paths keep their previous values.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // When external storage is not mounted, the root keeps whatever value AppPaths already
        // held.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            AppPaths.rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/vocalist/";
        // Each folder is root + user id + name; for example, with user id 42 the record folder is
        // root + "42/record/".
        AppPaths.recordPath = AppPaths.rootPath + userId + "/record/";
        AppPaths.tmpPath = AppPaths.rootPath + userId + "/tmp/";
        AppPaths.lyricsPath = AppPaths.rootPath + userId + "/lyrics/";
        AppPaths.accompanyPath = AppPaths.rootPath + userId + "/accompany/";
        AppPaths.globalMusicPath = AppPaths.rootPath + userId + "/global_music/";
        AppPaths.practicePath = AppPaths.rootPath + userId + "/practice/";
        AppPaths.imagesPath = AppPaths.rootPath + userId + "/images/";
        // The root is created before the per-user folders inside it.
        FileUtil.createDir(AppPaths.rootPath);
        FileUtil.createDir(AppPaths.recordPath);
        FileUtil.createDir(AppPaths.tmpPath);
        FileUtil.createDir(AppPaths.lyricsPath);
        FileUtil.createDir(AppPaths.accompanyPath);
        FileUtil.createDir(AppPaths.globalMusicPath);
        FileUtil.createDir(AppPaths.practicePath);
        FileUtil.createDir(AppPaths.imagesPath);
    }
}
