/*
 * Runs the first profile step after registration, which collects an avatar, a nickname, a birth
 * date, a gender and an area. Touching the birth or area field opens a date dialog or the area
 * screen. Tapping the avatar frame opens an image picker, and the picked image is shrunk, rotated
 * and saved as avatar.jpg under AppPaths.rootPath. Tapping next calls submit, which checks the
 * fields, uploads that file and then sends the profile with the returned avatar URL through
 * updateProfile. One progress dialog is handed from the upload callback to the update callback,
 * and both request Disposables are disposed in onDestroy.
 */
package com.zendavia.mobile.ui.login;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.UpdateMineMsgBean;
import com.zendavia.mobile.bean.UploadBean;
import com.zendavia.mobile.constants.AppPaths;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.ui.base.ActionBarActivity;
import com.zendavia.mobile.util.BitmapUtils;
import com.zendavia.mobile.util.FileUtil;
import com.zendavia.mobile.util.PreferenceUtils;
import com.zendavia.mobile.util.UriUtils;
import com.zendavia.mobile.view.ActionBarView;
import com.zendavia.mobile.view.CustomImageView;
import com.rey.material.widget.CheckBox;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 注册后完善信息1
 */

public class RegisterImproveMsgFirstActivity extends ActionBarActivity
        implements CompoundButton.OnCheckedChangeListener, View.OnTouchListener {

    @BindView(R.id.actionbar) ActionBarView actionbar;
    @BindView(R.id.img_avatar) CustomImageView imgAvatar;
    @BindView(R.id.fl_avatar) FrameLayout flAvatar;
    @BindView(R.id.et_nick_name) EditText etNickName;
    @BindView(R.id.et_birth) EditText etBirth;
    @BindView(R.id.cb_man) CheckBox cbMan;
    @BindView(R.id.cb_woman) CheckBox cbWoman;
    @BindView(R.id.et_area) EditText etArea;
    @BindView(R.id.tv_next) TextView tvNext;

    /**
     * Request codes that onActivityResult uses to tell the area result (512) from the picked image
     * (513).
     */
    private static final int REQUEST_CODE_AREA = 512;
    private static final int REQUEST_CODE_PICK_IMAGE = 513;

    /**
     * All three stay 0 until the date dialog sets them together; birthMonth is kept 1-based, so
     * March is stored as 3.
     */
    private int birthYear, birthMonth, birthDay;
    /**
     * Set only in onActivityResult, once the saved-avatar path is writable; submit rejects the
     * form while it is empty.
     */
    private String avatarPath; // 头像路径

    /**
     * Held so that onDestroy can dispose a request that is still pending.
     */
    private Disposable uploadCall, updateCall;

    /**
     * Opens on today's date until a date has been picked, then reopens on the stored one; a stored
     * birthMonth of 3 is passed back as 2 because DatePickerDialog counts months from zero.
     */
    private void showBirthDatePicker() {
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                birthYear = year;
                birthMonth = month + 1; // 月份从零开始
                birthDay = dayOfMonth;
                // Shows the date in a form such as "2000 年 3 月 5 日 ", while the numbers themselves
                // are kept in the fields for submit.
                etBirth.setText(birthYear + " 年 " + birthMonth + " 月 " + birthDay + " 日 ");
            }
        }, birthYear == 0 ? Calendar.getInstance().get(Calendar.YEAR) : birthYear
                , birthMonth == 0 ? Calendar.getInstance().get(Calendar.MONTH) : (birthMonth - 1)
                , birthDay == 0 ? Calendar.getInstance().get(Calendar.DAY_OF_MONTH) : birthDay);
        dialog.show();
    }

    /**
     * The birth and area fields react to touches rather than clicks, and onTouch returns false so
     * the EditText still receives the event.
     */
    private void setListeners() {
        cbMan.setOnCheckedChangeListener(this);
        cbWoman.setOnCheckedChangeListener(this);

        etBirth.setOnTouchListener(this);
        etArea.setOnTouchListener(this);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, RegisterImproveMsgFirstActivity.class));
    }

    /**
     * Checks run in a fixed order (avatar, nickname, birth date, area), and the first one that
     * fails shows its toast and stops without sending anything.
     */
    private void submit() {
        // 是否选择了头像
        if (TextUtils.isEmpty(avatarPath)) {
            showToast("请选择头像");
            return;
        }

        // 是否填写了昵称
        String nickName = getTextTrimmed(etNickName);
        if (TextUtils.isEmpty(nickName)) {
            showToast("请输入昵称");
            return;
        }

        // onDateSet sets all three values at once, so this only tells whether a date was ever
        // picked.
        if (birthYear == 0 && birthMonth == 0 && birthDay == 0) {
            showToast("请选择出生年月");
            return;
        }
        // 1男性 2女性
        int gender = cbMan.isChecked() ? 1 : 2;

        // 是否选择地区
        String area = getTextTrimmed(etArea);
        if (TextUtils.isEmpty(area)) {
            showToast("请选择地区");
            return;
        }

        // 构建参数
        final Map<String, String> params = new HashMap<>();
        params.put("birthYear", String.valueOf(birthYear));
        params.put("birthMonth", String.valueOf(birthMonth));
        params.put("birthDay", String.valueOf(birthDay));
        params.put("nickname", nickName);
        params.put("areaName", area);
        params.put("gender", String.valueOf(gender));

        // 展示进度条
        final ProgressDialog progressDialog = ProgressDialog.show(context, "", "正在上传...");
        progressDialog.show();

        // 上传图片
        File avatarFile = new File(avatarPath);
        // The saved avatar may have been deleted since it was picked, so its existence is checked
        // again before the upload.
        if (!avatarFile.exists()) {
            progressDialog.dismiss();
            showToast("请选择头像");
            return;
        }
        // Sent as image/jpeg, which matches the JPEG that onActivityResult writes with saveBitmap.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), avatarFile);
        ApiManager.getInstance().uploadMedia(requestBody, new HttpCallback<UploadBean>() {
            // Becomes true only when the upload succeeds with data, which passes the job of
            // dismissing the dialog to updateProfile.
            private boolean updateStarted;

            @Override
            protected void onSubscribed(Disposable d) {
                uploadCall = d;
            }

            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(@NonNull UploadBean resultBean) {
                // A code of 200 with data chains into the profile update, 401 opens the login
                // screen, and any other code shows the server's message.
                if (resultBean.getCode() == 200) {
                    UploadBean.DataBean dataBean = resultBean.getData();
                    if (dataBean != null) {
                        params.put("avatarUrl", dataBean.getFileUrl());
                        updateStarted = true;
                        updateProfile(params, progressDialog); // 上传成功,更新个人信息
                    } else {
                        showToast("图像上传失败，请稍后重试");
                    }
                } else if (resultBean.getCode() == 401) {
                    LoginActivity.launch(context, 17);
                    showToast("请前往登录");
                } else {
                    showToast(resultBean.getMessage());
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Once updateProfile has started, its onFinish dismisses the dialog instead.
                if (progressDialog != null && !updateStarted) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Sends the collected fields; on code 200 it stores the nickname and, when present, the avatar
     * URL in preferences, then opens the second step and finishes this screen.
     */
    private void updateProfile(final Map<String, String> params, final ProgressDialog progressDialog) {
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
                if (resultBean.getCode() == 200) {
                    showToast("修改成功");
                    PreferenceUtils.put(app, "NICK_NAME", params.get("nickname"));

                    // The avatar URL is stored only when the upload supplied a non-empty one.
                    if (!TextUtils.isEmpty(params.get("avatarUrl"))) {
                        PreferenceUtils.put(app, "AVATAR_URL", params.get("avatarUrl"));
                    }
                    // 跳转
                    RegisterImproveMsgSecondActivity.start(context);
                    finish();
                } else if (resultBean.getCode() == 401) {
                    LoginActivity.launch(context, 17);
                    showToast("请前往登录");
                } else {
                    showToast("修改失败，请稍后再尝试");
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Dismisses the dialog that submit created, since the upload's onFinish skipped it
                // once updateStarted was set.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * 选择图片
     */
    public void pickAvatarImage() {
        // The resolveActivity check avoids the ActivityNotFoundException that
        // startActivityForResult throws when no app handles ACTION_PICK for images.
        final Intent intent;
        intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
        } else {
            showToast("未找到图片查看器");
        }
    }

    /**
     * One handler serves both bound clicks: the avatar frame opens the picker and the next button
     * submits.
     */
    @OnClick({R.id.fl_avatar, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_avatar:
                pickAvatarImage();
                break;
            case R.id.tv_next:
                submit();
                break;
        }
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void setupActionBar() {
        actionbar.setCenterText("完善帐号", getColorSafe(R.color.pink));
        applyActionBar(actionbar);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so the area and the avatar keep their earlier
        // values.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_AREA:
                    String areaName = data.getStringExtra("AREA");
                    if (!TextUtils.isEmpty(areaName)) {
                        etArea.setText(areaName);
                    }
                    break;
                case REQUEST_CODE_PICK_IMAGE:
                    // Turns the returned Uri into a file path; an empty path means the image
                    // cannot be read from disk.
                    Uri uri = UriUtils.resolveIntentUri(data, context);
                    final String path = UriUtils.getDataPath(uri, this);
                    if (TextUtils.isEmpty(path)) {
                        showToast("选择图片失败，请换张图尝试");
                        return;
                    }
                    // Decodes a downsampled copy of about 100 dp square, which keeps a large photo
                    // from being loaded at full size.
                    final Bitmap bitmap = BitmapUtils.decodeSampledBitmap(path, dpToPx(100), dpToPx(100));
                    if (bitmap == null) {
                        showToast("选择图片失败，请换张图尝试");
                        return;
                    }
                    // Rotates the image by the degree read from its source file before saving it.
                    final Bitmap rotatedBitmap = BitmapUtils.rotate(bitmap, BitmapUtils.readDegree(path));
                    // If the root directory does not exist, nothing is saved and avatarPath keeps
                    // its old value.
                    if (FileUtil.isDirExists(AppPaths.rootPath)) {
                        String avatarFilePath = AppPaths.rootPath + "/avatar.jpg";
                        // Deletes the previous avatar first so that the check and the save below
                        // work on a fresh file at the same path.
                        if (FileUtil.isFileExists(avatarFilePath)) {
                            //noinspection ResultOfMethodCallIgnored
                            new File(avatarFilePath).delete();
                        }
                        if (FileUtil.isFileWritable(avatarFilePath)) {
                            avatarPath = AppPaths.rootPath + "/avatar.jpg";
                            // Saves at JPEG quality 90, and the preview is then decoded from the
                            // saved file so it shows what will be uploaded.
                            if (BitmapUtils.saveBitmap(rotatedBitmap, avatarPath, 90)) {
                                Bitmap scaled = BitmapFactory.decodeFile(avatarPath, new BitmapFactory.Options());
                                imgAvatar.setImageBitmap(scaled);
                                imgAvatar.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Keeps the two gender boxes exclusive; unchecking the other box calls back here with false,
     * which does nothing, so the calls do not loop.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (buttonView == cbMan) {
                cbWoman.setChecked(false);
            } else {
                cbMan.setChecked(false);
            }
        }
    }

    /**
     * ButterKnife.bind must run before setListeners and setupActionBar, because both use the bound
     * views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_improve_msg_first_activity);

        ButterKnife.bind(this);

        setListeners();

        setupActionBar();
    }

    /**
     * Disposes any pending update and upload requests.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        disposeSafely(updateCall);
        disposeSafely(uploadCall);
    }

    /**
     * Ends the page statistic under the same name that onResume starts.
     */
    @Override
    protected void onPause() {
        super.onPause();
        onPageEndStat("注册后完善个人信息页1");
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageStartStat("注册后完善个人信息页1");
    }

    /**
     * Acts only on ACTION_DOWN, so one press opens one picker; the area screen gets
     * REQUEST_CODE_AREA, which onActivityResult matches.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.et_birth:
                    showBirthDatePicker();
                    break;
                case R.id.et_area:
                    RegisterAreaDialogActivity.start(context, REQUEST_CODE_AREA);
                    break;
            }
        }
        return false;
    }
}
