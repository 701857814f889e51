/*
 * Lets a user who signed in through a third party attach a phone number, confirmed by a
 * verification code. launch packs a session id, the user bean and a login type into the intent,
 * and readIntentExtras reads them back in onCreate. Tapping get-code sends the phone and a country
 * code, and on success it disables the button while a 60-second timer counts down. Submitting
 * first asks whether the phone is registered. If it is not, everything is handed to
 * RegisterBindPhoneSecondActivity; if it is, the phone is bound under the session cookie, the
 * profile is saved to preferences, per-user folders are built and the screen closes.
 */
package com.zendavia.mobile.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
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
import com.zendavia.mobile.bean.BindWXPhoneBean;
import com.zendavia.mobile.bean.IsRegPhoneBean;
import com.zendavia.mobile.bean.SendCodeBean;
import com.zendavia.mobile.bean.ThirdPartyLoginBean;
import com.zendavia.mobile.constants.AppPaths;
import com.zendavia.mobile.util.FileUtil;
import com.zendavia.mobile.util.PreferenceUtils;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.ui.MainActivity;
import com.zendavia.mobile.ui.base.ActionBarActivity;
import com.zendavia.mobile.view.ActionBarView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class RegisterBindPhoneFirstActivity extends ActionBarActivity implements ActionBarView.ActionBarListener {
  @BindView(R.id.actionbar)
  ActionBarView actionbar;
  @BindView(R.id.tv_intl)
  TextView tvIntl;
  @BindView(R.id.et_phone_value)
  EditText etPhoneValue;
  @BindView(R.id.et_code)
  EditText etCode;
  @BindView(R.id.tv_get_code)
  TextView tvGetCode;
  @BindView(R.id.tv_right)
  TextView tvRight;

  /**
   * Read only from the intent, and -1 when the caller gave none; after binding, only 16 and 18
   * lead to MainActivity.
   */
  private int loginType;
  /**
   * Sent as the JSESSIONID cookie on the bind request and saved to preferences on success; it may
   * be null.
   */
  private String sessionId;
  /**
   * Each Disposable is set in its request's onSubscribed and disposed in onDestroy.
   */
  private Disposable bindDisposable;
  private Disposable sendCodeDisposable;
  private Disposable checkPhoneDisposable;
  /**
   * User bean from the third-party login; its profile is saved before the bind response's own
   * data.
   */
  private ThirdPartyLoginBean.DataBean userInfo;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.register_bind_phone_first_activity);
    // Views must be bound before setupActionBar runs, because it uses actionbar.
    ButterKnife.bind(this);

    readIntentExtras();

    setupActionBar();
  }

  @Override
  protected boolean isActionBarEnabled() {
    return true;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    disposeSafely(bindDisposable);
    disposeSafely(sendCodeDisposable);
    disposeSafely(checkPhoneDisposable);
    // Stops the countdown so that onTick and onFinish no longer touch tvGetCode once the screen is
    // gone.
    countDownTimer.cancel();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Paired with onPageStartStat in onResume under the same label, so the page time is measured
    // between the two calls.
    onPageEndStat("绑定手机页面1");
  }

  @Override
  protected void onResume() {
    super.onResume();
    onPageStartStat("绑定手机页面1");
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only request code 0 is handled; the returned COUNTRY_CODE replaces the label that
    // sendVerifyCode later reads.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 0:
          tvIntl.setText(data.getStringExtra("COUNTRY_CODE"));
          break;
      }
    }
  }

  @OnClick({R.id.tv_intl, R.id.tv_get_code, R.id.tv_right})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_intl:
        LoginIntlActivity.launch(context);
        break;
      case R.id.tv_get_code:
        sendVerifyCode();
        break;
      case R.id.tv_right:
        submitBindPhone();
        break;
    }
  }

  /**
   * 发送验证码
   */
  private void sendVerifyCode() {
    final String phone = getTextTrimmed(etPhoneValue);
    if (TextUtils.isEmpty(phone)) {
      showToast("请输入手机号");
      return;
    }

    // Stops any countdown left over from an earlier request before a new one is sent.
    countDownTimer.cancel();

    // 默认是中国，也就是86
    String countryCode = "86";
    try {
      // Drops the first character of the label, so "+852" gives "852". An empty label makes
      // substring throw, and the default 86 stays.
      countryCode = getTextTrimmed(tvIntl).substring(1);
    } catch (Exception e) {
      // Ignore
    }

    ApiManager.getInstance().sendVerifyCode(phone, countryCode, new HttpCallback<SendCodeBean>() {
      @Override
      protected void onSubscribed(Disposable d) {
        sendCodeDisposable = d;
      }

      @Override
      protected void onFailure(String message) {
        showToast(message);
      }

      @Override
      public void onSuccess(@NonNull SendCodeBean sendCodeBean) {
        // Only code 200 locks the button and starts the countdown; any other code shows the
        // server's message.
        if (sendCodeBean.getCode() == 200) {
          showToast("获取验证码成功");

          tvGetCode.setEnabled(false);
          tvGetCode.setBackgroundColor(getColorSafe(R.color.gray_text));
          countDownTimer.start();
        } else {
          showToast(sendCodeBean.getMessage());
        }
      }
    });
  }

  /**
   * 创建用户本地保存目录
   */
  private void initUserDirs() {
    // Returns early when no user id is stored, so it must run after USER_ID has been written.
    String userId = (String) PreferenceUtils.get(app, "USER_ID", "");
    if (TextUtils.isEmpty(userId)) {
      return;
    }

    // rootPath is replaced only when external storage is mounted; otherwise its earlier value is
    // kept and the sub-paths build on it.
    if (Environment.getExternalStorageState().equals("mounted")) {
      AppPaths.rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/vocalist/";
    }
    // Each sub-path is rootPath + userId + a folder name; for example, user 42 gets
    // ".../vocalist/42/record/".
    AppPaths.recordPath = AppPaths.rootPath + userId + "/record/";
    AppPaths.tmpPath = AppPaths.rootPath + userId + "/tmp/";
    AppPaths.lyricsPath = AppPaths.rootPath + userId + "/lyrics/";
    AppPaths.accompanyPath = AppPaths.rootPath + userId + "/accompany/";
    AppPaths.globalMusicPath = AppPaths.rootPath + userId + "/global_music/";
    AppPaths.practicePath = AppPaths.rootPath + userId + "/practice/";
    AppPaths.imagesPath = AppPaths.rootPath + userId + "/images/";

    // The root is created before the folders beneath it.
    FileUtil.createDir(AppPaths.rootPath);
    FileUtil.createDir(AppPaths.recordPath);
    FileUtil.createDir(AppPaths.tmpPath);
    FileUtil.createDir(AppPaths.lyricsPath);
    FileUtil.createDir(AppPaths.accompanyPath);
    FileUtil.createDir(AppPaths.globalMusicPath);
    FileUtil.createDir(AppPaths.practicePath);
    FileUtil.createDir(AppPaths.imagesPath);
  }

  private void readIntentExtras() {
    Intent intent = getIntent();
    sessionId = intent.getStringExtra("SESSION_ID");
    userInfo = intent.getParcelableExtra("DATA_BEAN");
    // Keys must match those written by launch; a missing login type reads as -1.
    loginType = intent.getIntExtra("LOGIN_TYPE", -1);
  }

  public static void launch(Context context, ThirdPartyLoginBean.DataBean dataBean, String sessionId, int loginType) {
    Intent intent = new Intent(context, RegisterBindPhoneFirstActivity.class);
    intent.putExtra("SESSION_ID", sessionId);
    intent.putExtra("DATA_BEAN", dataBean);
    intent.putExtra("LOGIN_TYPE", loginType);
    context.startActivity(intent);
  }

  /**
   * Counts 60 s in 1 s steps. onTick receives the milliseconds left, so 59400 shows "59 秒" because
   * of integer division.
   */
  private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
    @Override
    public void onTick(long l) {
      tvGetCode.setText((l / 1000) + " 秒");
    }

    @Override
    public void onFinish() {
      // Re-enables the button when time runs out and resets the gray background set in
      // sendVerifyCode.
      tvGetCode.setEnabled(true);
      tvGetCode.setText("获取验证码");
      tvGetCode.setTextColor(getColorSafe(R.color.white));
      tvGetCode.setBackgroundColor(getColorSafe(R.color.pink));
    }
  };

  private void submitBindPhone() {
    final String phone = getTextTrimmed(etPhoneValue);
    // Both fields must be non-empty before any request is sent.
    if (TextUtils.isEmpty(phone)) {
      showToast("请输入手机号");
      return;
    }

    final String code = getTextTrimmed(etCode);
    if (TextUtils.isEmpty(code)) {
      showToast("请输入验证码");
      return;
    }

    ApiManager.getInstance().checkPhoneRegistered(phone, code, new HttpCallback<IsRegPhoneBean>() {
      @Override
      protected void onSubscribed(Disposable d) {
        checkPhoneDisposable = d;
      }

      @Override
      protected void onFailure(String message) {
        showToast(message);
      }

      @Override
      public void onSuccess(@NonNull IsRegPhoneBean resultBean) {
        IsRegPhoneBean.DataBean data = resultBean.getData();
        // Goes on only with code 200 and a data object; anything else shows the server message.
        if (resultBean.getCode() == 200 && data != null) {
          boolean isRegistered = data.isIsRegistered();
          if (!isRegistered) {
            // An unregistered phone goes to the second step, which receives the phone, code,
            // session, login type and user bean.
            RegisterBindPhoneSecondActivity.launch(context, phone, code, sessionId, loginType, userInfo);
          } else {
            // 请求接口绑定手机号
            Map<String, String> header = new HashMap<>();
            if (!TextUtils.isEmpty(sessionId)) {
              // The cookie is added only for a non-empty session id, so that the bind runs in that
              // server session.
              header.put("Cookie", "JSESSIONID=" + sessionId);
            }
            ApiManager.getInstance().bindWeChatPhone(header, phone, code, null, new HttpCallback<BindWXPhoneBean>() {
              @Override
              protected void onSubscribed(Disposable d) {
                bindDisposable = d;
              }

              @Override
              protected void onFailure(String message) {
                showToast(message);
              }

              @Override
              public void onSuccess(@NonNull BindWXPhoneBean bindWXPhoneBean) {
                if (bindWXPhoneBean.getCode() == 200) {
                  // 保存JSESSIONID
                  PreferenceUtils.put(context, "SESSION_ID", sessionId);

                  // The login bean is saved first, and the bind response data below then
                  // overwrites the same keys, so its values win. Optional keys such as ROLE_ID are
                  // written only when non-empty, which leaves any older value in place.
                  if (userInfo != null) {
                    MobclickAgent.onProfileSignIn(String.valueOf(userInfo.getId()));
                    String userId = String.valueOf(userInfo.getId());
                    PreferenceUtils.put(app, "AVATAR_URL", userInfo.getAvatar_url());
                    PreferenceUtils.put(app, "USER_ID", userId);
                    PreferenceUtils.put(app, "NICK_NAME", userInfo.getNickname());
                    PreferenceUtils.put(app, "VACOLIST_ID", String.valueOf(userInfo.getVocalist_id()));
                    PreferenceUtils.put(app, "UUID", String.valueOf(userInfo.getUuid()));
                    String roleId = userInfo.getRole_id();
                    if (!TextUtils.isEmpty(roleId)) {
                      PreferenceUtils.put(app, "ROLE_ID", roleId);
                    }
                    String tName = userInfo.getTname();
                    if (!TextUtils.isEmpty(tName)) {
                      PreferenceUtils.put(app, "T_NAME", tName);
                    }
                    String roleName = userInfo.getRole_name();
                    if (!TextUtils.isEmpty(roleName)) {
                      PreferenceUtils.put(app, "ROLE_NAME", roleName);
                    }
                    String tAvatarUrl = userInfo.getTavatar_url();
                    if (!TextUtils.isEmpty(tAvatarUrl)) {
                      PreferenceUtils.put(app, "T_AVATAR_URL", tAvatarUrl);
                    }
                    String tBrief = userInfo.getTbrief();
                    if (!TextUtils.isEmpty(tBrief)) {
                      PreferenceUtils.put(app, "T_BRIEF", tBrief);
                    }

                    // 创建用户本地保存目录
                    initUserDirs();
                  }

                  BindWXPhoneBean.DataBean data = bindWXPhoneBean.getData();
                  if (data != null) {
                    MobclickAgent.onProfileSignIn(String.valueOf(data.getId()));
                    String userId = String.valueOf(data.getId());
                    PreferenceUtils.put(app, "AVATAR_URL", data.getAvatar_url());
                    PreferenceUtils.put(app, "USER_ID", userId);
                    PreferenceUtils.put(app, "NICK_NAME", data.getNickname());
                    PreferenceUtils.put(app, "VACOLIST_ID", String.valueOf(data.getVocalist_id()));
                    PreferenceUtils.put(app, "UUID", String.valueOf(data.getUuid()));
                    String roleId = data.getRole_id();
                    if (!TextUtils.isEmpty(roleId)) {
                      PreferenceUtils.put(app, "ROLE_ID", roleId);
                    }
                    String tName = data.getTname();
                    if (!TextUtils.isEmpty(tName)) {
                      PreferenceUtils.put(app, "T_NAME", tName);
                    }
                    String roleName = data.getRole_name();
                    if (!TextUtils.isEmpty(roleName)) {
                      PreferenceUtils.put(app, "ROLE_NAME", roleName);
                    }
                    String tAvatarUrl = data.getTavatar_url();
                    if (!TextUtils.isEmpty(tAvatarUrl)) {
                      PreferenceUtils.put(app, "T_AVATAR_URL", tAvatarUrl);
                    }
                    String tBrief = data.getTbrief();
                    if (!TextUtils.isEmpty(tBrief)) {
                      PreferenceUtils.put(app, "T_BRIEF", tBrief);
                    }

                    // 创建用户本地保存目录
                    initUserDirs();
                  }

                  showToast("绑定成功");

                  // Only login types 16 and 18 open MainActivity; for any other type the screen
                  // just closes.
                  if (loginType == 16 || loginType == 18) {
                    MainActivity.start(context);
                  }

                  finish();
                } else {
                  showToast("绑定失败，请稍候重试");
                }
              }
            });
          }
        } else {
          showToast(resultBean.getMessage());
        }
      }
    });
  }

  @Override
  protected void setupActionBar() {
    actionbar.setCenterText("绑定手机", getColorSafe(R.color.pink));
    actionbar.setLeftImage(R.drawable.global_back_black);
    // This activity is the listener, so the left button finishes the screen and the right button
    // does nothing.
    actionbar.setOnActionBarClickListener(this);
    actionbar.setBottomLineVisible(true);

    applyActionBar(actionbar);
  }

  @Override
  public void onLeftClick() {
    finish();
  }

  @Override
  public void onRightClick() {

  }
}
