/*
 * Runs the second profile step, which asks for an identity and a singing style. Touching either
 * field opens a single-choice dialog that is preselected from the field's current text, and
 * confirming writes the choice back into the field. Tapping finish calls submit: the identity is
 * required, and an empty style is sent as "未知唱法". Both values go to updateMineMsg; on code 200 the
 * main screen opens and this one finishes, and the request's Disposable is disposed in onDestroy.
 */
package com.zendavia.mobile.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.UpdateMineMsgBean;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.ui.MainActivity;
import com.zendavia.mobile.ui.base.ActionBarActivity;
import com.zendavia.mobile.view.ActionBarView;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册后补充信息2
 */

public class RegisterImproveMsgSecondActivity extends ActionBarActivity
        implements View.OnTouchListener {

    @BindView(R.id.actionbar) ActionBarView actionbar;
    @BindView(R.id.et_identity) EditText etIdentity;
    @BindView(R.id.et_sing_style) EditText etSingStyle;

    /**
     * Kept so that onDestroy can dispose a pending update request.
     */
    private Disposable updateCall;

    /**
     * Uses touch listeners so the two EditTexts act as openers for the choice dialogs.
     */
    private void setListeners() {
        etSingStyle.setOnTouchListener(this);
        etIdentity.setOnTouchListener(this);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterImproveMsgSecondActivity.class);
        context.startActivity(intent);
    }

    /**
     * Preselects the entry equal to the field's current text, or none (index -1) when nothing
     * matches or the field is empty.
     */
    private void showIdentityDialog() {
        SimpleDialog.Builder builder = new SimpleDialog.Builder() {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                // Writes the confirmed choice into the field before the builder's own handling of
                // the positive action.
                etIdentity.setText(getSelectedValue());
                super.onPositiveActionClicked(fragment);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        };

        String[] identities = new String[]{"本科/专科在校生", "艺考生", "演员", "教师", "爱好者"};
        int defIndex = -1;
        for (int i = 0; i < identities.length; i++) {
            if (identities[i].equals(etIdentity.getText().toString())) {
                defIndex = i;
                break;
            }
        }
        // The dialog is shown through the support fragment manager with no tag.
        builder.items(identities, defIndex).title("请选择身份").positiveAction("确定").negativeAction("取消");
        DialogFragment.newInstance(builder).show(getSupportFragmentManager(), null);
    }

    /**
     * Works like showIdentityDialog, but compares against the trimmed text of the style field.
     */
    private void showSingStyleDialog() {
        SimpleDialog.Builder builder = new SimpleDialog.Builder() {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                etSingStyle.setText(getSelectedValue());
                super.onPositiveActionClicked(fragment);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        };

        String[] styles = new String[]{"民族", "美声", "通俗", "合唱", "童声"};
        int defIndex = -1;
        for (int i = 0; i < styles.length; i++) {
            // 回显
            if (styles[i].equals(getTextTrimmed(etSingStyle))) {
                defIndex = i;
                break;
            }
        }
        builder.items(styles, defIndex).title("请选择唱法").positiveAction("确定").negativeAction("取消");
        DialogFragment.newInstance(builder).show(getSupportFragmentManager(), null);
    }

    /**
     * Only the finish button is bound, so the id check always matches when this handler is called
     * through that binding.
     */
    @OnClick(R.id.tv_finish)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_finish) {
            submit();
        }
    }

    /**
     * Only the identity can stop the submit; the style falls back to a default value.
     */
    private void submit() {
        // 获取身份
        String identity = getTextTrimmed(etIdentity);
        if (TextUtils.isEmpty(identity)) {
            showToast("请选择身份");
            return;
        }

        // 获取唱法
        String genre = getTextTrimmed(etSingStyle);
        if (TextUtils.isEmpty(genre)) {
            // An empty style is sent as "未知唱法", so the genre parameter always carries a value.
            genre = "未知唱法";
        }

        // 构建参数
        final Map<String, String> params = new HashMap<>();
        params.put("identityType", identity);
        params.put("genre", genre);

        updateProfile(params);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * No progress dialog is shown here, so there is no onFinish to dismiss one; code 401 opens the
     * login screen and other codes show a generic failure toast.
     */
    private void updateProfile(final Map<String, String> params) {
        ApiManager.getInstance().updateMineMsg(params, new HttpCallback<UpdateMineMsgBean>() {
            @Override
            protected void onSubscribed(Disposable d) {
                updateCall = d;
            }

            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(@NonNull UpdateMineMsgBean resultBean) {
                // On success the user is taken to MainActivity, and this step is removed from the
                // back stack.
                if (resultBean.getCode() == 200) {
                    showToast("完善信息成功");
                    // 跳转
                    MainActivity.start(context);
                    finish();
                } else if (resultBean.getCode() == 401) {
                    LoginActivity.launch(context, 17);
                    showToast("请前往登录");
                } else {
                    showToast("完善信息失败，请稍后再尝试");
                }
            }
        });
    }

    @Override
    protected void setupActionBar() {
        actionbar.setCenterText("完善信息", getColorSafe(R.color.pink));
        applyActionBar(actionbar);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must run before setListeners and setupActionBar, because both use the
        // bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_improve_msg_second_activity);

        ButterKnife.bind(this);

        setListeners();

        setupActionBar();
    }

    @Override
    public void onDestroy() {
        // Disposes the update request if it is still pending.
        super.onDestroy();
        disposeSafely(updateCall);
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPageEndStat("注册后完善个人信息页2");
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageStartStat("注册后完善个人信息页2");
    }

    /**
     * Acts on ACTION_DOWN only and returns false, so the EditText still handles the touch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.et_sing_style:
                    showSingStyleDialog();
                    break;
                case R.id.et_identity:
                    showIdentityDialog();
                    break;
            }
        }
        return false;
    }
}
