/*
 * Shows the user's profile in an editable form and saves changes to the server. onCreate binds
 * views, attaches listeners, then fills the form from the bean that start put in the intent, with
 * the avatar URL taken from preferences. Birth date, area, identity and singing style are chosen
 * through a date picker, a result activity and two list dialogs. Saving checks the fields, uploads
 * a newly picked avatar if there is one, and then sends the profile map. On success it writes the
 * nickname and avatar URL to preferences, sets the shared change flag and closes the screen.
 */
package com.zendavia.mobile.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.MineDetailMsgBean;
import com.zendavia.mobile.bean.UpdateMineMsgBean;
import com.zendavia.mobile.bean.UploadBean;
import com.zendavia.mobile.constants.AppConfig;
import com.zendavia.mobile.constants.AppPaths;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.ui.base.ActionBarActivity;
import com.zendavia.mobile.ui.login.LoginActivity;
import com.zendavia.mobile.ui.login.RegisterAreaDialogActivity;
import com.zendavia.mobile.util.BitmapUtils;
import com.zendavia.mobile.util.DialogUtils;
import com.zendavia.mobile.util.FileUtil;
import com.zendavia.mobile.util.ImageOptions;
import com.zendavia.mobile.util.IntervalUtils;
import com.zendavia.mobile.util.PreferenceUtils;
import com.zendavia.mobile.util.UriUtils;
import com.zendavia.mobile.util.UrlUtils;
import com.zendavia.mobile.view.ActionBarView;
import com.zendavia.mobile.view.CustomImageView;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.rey.material.widget.CheckBox;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Serves as its own action bar listener (back and save), as the gender checkbox listener, and as
 * the touch listener that opens the pickers for the read-only style fields.
 */
public class MinePersonalMsgActivity extends ActionBarActivity implements ActionBarView.ActionBarListener,
        CompoundButton.OnCheckedChangeListener, View.OnTouchListener {
    /**
     * Both codes are checked in onActivityResult to tell the area picker's result from the
     * gallery's; REQUEST_AREA is also handed to RegisterAreaDialogActivity.start.
     */
    private static final int REQUEST_AREA = 512;
    private static final int REQUEST_PICK_IMAGE = 513;
    @BindView(R.id.actionbar)
    ActionBarView actionbar;
    @BindView(R.id.img_avatar)
    CustomImageView ivAvatar;
    @BindView(R.id.fl_avatar)
    FrameLayout flAvatar;
    @BindView(R.id.et_nick_name)
    EditText etNickName;
    @BindView(R.id.et_real_name)
    EditText etRealName;
    @BindView(R.id.cb_man)
    CheckBox cbMan;
    @BindView(R.id.cb_woman)
    CheckBox cbWoman;
    @BindView(R.id.et_birth)
    EditText etBirth;
    @BindView(R.id.et_area)
    EditText etArea;
    @BindView(R.id.tv_phone_value)
    TextView tvPhoneValue;
    @BindView(R.id.et_identity)
    EditText etIdentity;
    @BindView(R.id.et_sing_style)
    EditText etSingStyle;
    @BindView(R.id.et_school)
    EditText etSchool;

    /**
     * A value of 0 means "not chosen yet", and the date picker then falls back to today;
     * birthMonth holds a 1-based month (1 to 12).
     */
    private int birthYear;
    private int birthMonth;
    private int birthDay;
    /**
     * Code 2 means the woman box is checked and any other value checks the man box; submit sends 1
     * or 2 from the checkbox state, not this field.
     */
    private int gender;
    /**
     * fillUserData fills these fields from the bean, but submit declares locals of the same names
     * and reads them from the views, so these fields don't reach the request.
     */
    private String nickname;
    private String trueName;
    private String areaName;
    private String genre;//声法
    private String identityType;//身份类型
    private String phoneNum;
    /**
     * Read from preferences in fillUserData, and sent unchanged when no new image was picked;
     * submit needs either this or avatarPath.
     */
    private String avatarUrl;//头像
    private String school;//学校名称
    /**
     * Non-empty only after a picked image has been saved to disk, which makes submit upload it
     * before sending the profile.
     */
    private String avatarPath;//头像本地地址


    /**
     * Both subscriptions are stored so that onDestroy can dispose of any request still running.
     */
    private Disposable uploadCall;
    private Disposable updateCall;

    private void showBirthDatePicker() {
        // DatePicker reports a 0-based month, so picking March gives month = 2, stored as
        // birthMonth = 3 and shown in the field.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                birthYear = year;
                birthMonth = month + 1;
                birthDay = dayOfMonth;
                etBirth.setText(birthYear + " 年 " + birthMonth + " 月 " + birthDay + " 日 ");
            }
        }, birthYear == 0 ? Calendar.getInstance().get(Calendar.YEAR) : birthYear,
                birthMonth == 0 ? Calendar.getInstance().get(Calendar.MONTH) : birthMonth - 1,
                birthDay == 0 ? Calendar.getInstance().get(Calendar.DAY_OF_MONTH) : birthDay);
        datePickerDialog.show();
    }

    /**
     * 填充数据
     */
    private void fillUserData() {
        // The key must match the one start writes; without a bean the whole form stays empty, and
        // avatarUrl also stays unset.
        MineDetailMsgBean.DataBean data = getIntent().getParcelableExtra("DATA_BEAN");
        if (data == null) {
            return;
        }
        avatarUrl = (String) PreferenceUtils.get(app, "AVATAR_URL", "");
        Drawable defaultDrawable = null;
        // This is the same file onActivityResult writes a picked avatar to, so a previously saved
        // pick serves as the placeholder while the remote image loads.
        File f = new File(AppPaths.rootPath + "/avatar.jpg");
        if (f.exists()) {
            String filePath = f.getAbsolutePath();
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, new BitmapFactory.Options());
            defaultDrawable = new BitmapDrawable(bitmap);
        }
        // The remote avatar loads only for an http or https URL and only while the activity is
        // attached; otherwise the view keeps its layout image.
        if (UrlUtils.isHttpOrHttpsUrl(avatarUrl) && attached) {
            com.bumptech.glide.Glide.with(context)
                    .setDefaultRequestOptions(ImageOptions.create(R.drawable.global_default_avatar, R.drawable.global_default_avatar)
                            .placeholder(defaultDrawable == null ? getDrawableCompat(R.drawable.global_default_avatar) : defaultDrawable))
                    .load(avatarUrl)
                    .into(ivAvatar);
        }
        // Each assignment inside the condition stores the bean value in its field and sets the
        // view only when the value is non-empty.
        if (!TextUtils.isEmpty(nickname = data.getNickname())) {
            etNickName.setText(nickname);
        }
        if (!TextUtils.isEmpty(trueName = data.getTruename())) {
            etRealName.setText(trueName);
        }
        // A missing or unknown gender, such as 0, falls through to the man box, because only 2
        // selects woman.
        gender = data.getGender();
        cbWoman.setChecked(gender == 2);
        cbMan.setChecked(gender != 2);

        birthYear = data.getBirth_year();
        birthMonth = data.getBirth_month();
        birthDay = data.getBirth_day();
        // The birth text is shown only when all three parts are non-zero, but the fields keep
        // whatever the bean held.
        if (birthYear != 0 && birthMonth != 0 && birthDay != 0) {
            etBirth.setText(birthYear + " 年 " + birthMonth + " 月 " + birthDay + " 日 ");
        }
        if (!TextUtils.isEmpty(areaName = data.getArea_name())) {
            etArea.setText(areaName);
        }
        if (!TextUtils.isEmpty(phoneNum = data.getPhone_num())) {
            tvPhoneValue.setText(phoneNum);
        }
        if (!TextUtils.isEmpty(identityType = data.getIdentity_type())) {
            etIdentity.setText(identityType);
        }
        genre = data.getGenre();
        // Uses the same placeholder text that submit sends when the style field is empty.
        etSingStyle.setText(pickTextOrTips(genre, "未知唱法"));
        if (!TextUtils.isEmpty(school = data.getSchool())) {
            etSchool.setText(school);
        }
    }

    /**
     * The four text fields get touch listeners instead of click listeners, so onTouch can open a
     * picker on the first press.
     */
    private void bindListeners() {
        cbMan.setOnCheckedChangeListener(this);
        cbWoman.setOnCheckedChangeListener(this);
        etSingStyle.setOnTouchListener(this);
        etIdentity.setOnTouchListener(this);
        etArea.setOnTouchListener(this);
        etBirth.setOnTouchListener(this);
    }

    /**
     * 启动器
     *
     * @param context
     */
    public static void start(Context context, MineDetailMsgBean.DataBean param) {
        Intent starter = new Intent(context, MinePersonalMsgActivity.class);
        // The key "DATA_BEAN" is the one fillUserData reads; the bean must be Parcelable to travel
        // in the intent.
        starter.putExtra("DATA_BEAN", param);
        context.startActivity(starter);
    }

    /**
     * 数据提交
     */
    private void submit() {
        // The checks run in screen order, and the first failing one shows a toast and returns
        // before any dialog or request starts.
        if (TextUtils.isEmpty(avatarPath) && TextUtils.isEmpty(avatarUrl)) {
            showToast("请选择头像");
            return;
        }
        String nickname = getTextTrimmed(etNickName);
        if (TextUtils.isEmpty(nickname)) {
            showToast("请输入昵称");
            return;
        }

        String trueName = getTextTrimmed(etRealName);

        if (TextUtils.isEmpty(trueName)) {
            showToast("请输入真实姓名");
            return;
        }

        // The request is refused only when all three parts are 0; a date taken from the bean with
        // some parts set passes this check.
        if (birthYear == 0 && birthMonth == 0 && birthDay == 0) {
            showToast("请选择出生年月");
            return;
        }

        // If neither checkbox is checked, the gender sent is 2.
        int gender = cbMan.isChecked() ? 1 : 2;
        String areaName = getTextTrimmed(etArea);
        if (TextUtils.isEmpty(areaName)) {
            showToast("请选择地区");
            return;
        }

        String identityType = getTextTrimmed(etIdentity);
        if (TextUtils.isEmpty(identityType)) {
            showToast("请选择身份");
            return;
        }
        // An empty style is not an error: the placeholder text is sent instead.
        String genre = getTextTrimmed(etSingStyle);
        if (TextUtils.isEmpty(genre)) {
            genre = "未知唱法";
        }

        String school = getTextTrimmed(etSchool);
        // Every value travels as a string under the key names shown; avatarUrl may be replaced
        // below by the uploaded file's URL.
        Map<String, String> body = new HashMap<>();
        body.put("birthYear", String.valueOf(birthYear));
        body.put("birthMonth", String.valueOf(birthMonth));
        body.put("birthDay", String.valueOf(birthDay));
        body.put("nickname", nickname);
        body.put("truename", trueName);
        body.put("areaName", areaName);
        body.put("gender", String.valueOf(gender));
        body.put("identityType", identityType);
        body.put("genre", genre);
        body.put("avatarUrl", avatarUrl);
        body.put("school", school);
        // One progress dialog covers both requests; whichever callback ends the chain dismisses
        // it.
        ProgressDialog progressDialog = ProgressDialog.show(context, "", "正在上传...");
        progressDialog.show();
        //null代表本地没有选头像
        if (TextUtils.isEmpty(avatarPath)) {
            updateMineMsg(body, progressDialog);
        } else {
            // With a local image, the image is uploaded first, and the profile is sent only after
            // the upload succeeds.
            File file = new File(avatarPath);
            RequestBody requestFile = null;
            if (file.exists()) {
                requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
            }
            ApiManager.getInstance().uploadImage(requestFile, new HttpCallback<UploadBean>() {
                // Set just before the follow-up profile request starts, so this callback's
                // onFinish leaves the dialog to that request.
                private boolean updateStarted;

                @Override
                protected void onSubscribed(Disposable d) {
                    uploadCall = d;
                }

                @Override
                protected void onFailure(String errorMsg) {
                    // After a failed upload no profile request runs, and onFinish dismisses the
                    // dialog because updateStarted stays false.
                    showToast(errorMsg);
                }

                @Override
                public void onSuccess(@io.reactivex.annotations.NonNull UploadBean resultBean) {
                    if (resultBean.getCode() == 200) {
                        UploadBean.DataBean data = resultBean.getData();
                        if (data != null) {
                            String fileUrl = data.getFileUrl();
                            //覆盖参数中头像的url
                            body.put("avatarUrl", fileUrl);
                            updateStarted = true;
                            // The map passed on is the one built above, now carrying the server's
                            // file URL in place of the preference URL.
                            updateMineMsg(body, progressDialog);
                        } else {
                            showToast("图像上传失败");
                        }
                    } else {
                        // Code 401 sends the user to login and skips the generic message; any
                        // other non-200 code shows the server's message.
                        if (resultBean.getCode() == 401) {
                            LoginActivity.launch(context, 17);
                            showToast("请前往登录");
                            return;
                        }
                        showToast(resultBean.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    // Dismisses the dialog when the upload ends, unless the update it started
                    // still runs; that update dismisses it.
                    if (progressDialog != null && !updateStarted) {
                        progressDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * 身份选择对话框
     */
    private void showIdentityDialog() {
        // The list is preselected with getIdentityChoice, so it opens on the current value, or
        // with nothing selected when that returns -1.
        DialogFragment.newInstance(new SimpleDialog.Builder() {
            @Override
            public void onPositiveActionClicked(DialogFragment d) {
                // Only the positive button copies the choice into the field; cancel leaves the
                // field as it was.
                etIdentity.setText(getSelectedValue());
                super.onPositiveActionClicked(d);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment d) {
                super.onNegativeActionClicked(d);
            }
        }.items(new String[]{"本科/专科在校生", "艺考生", "演员", "教师", "爱好者"}, getIdentityChoice()).title("请选择身份")
                .positiveAction("确定")
                .negativeAction("取消")).show(getSupportFragmentManager(), null);
    }

    /**
     * 唱法选择对话框
     */
    private void showSingStyleDialog() {
        // The same pattern as the identity dialog; the item array here must stay in the same order
        // as the one in getSingStyleChoice.
        DialogFragment.newInstance(new SimpleDialog.Builder() {
            @Override
            public void onPositiveActionClicked(DialogFragment d) {
                etSingStyle.setText(getSelectedValue());
                super.onPositiveActionClicked(d);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment d) {
                super.onNegativeActionClicked(d);
            }
        }.items(new String[]{"民族", "美声", "通俗", "合唱", "童声"}, getSingStyleChoice()).title("请选择唱法")
                .positiveAction("确定")
                .negativeAction("取消")).show(getSupportFragmentManager(), null);

    }

    /**
     * 提交至服务器
     */
    private void updateMineMsg(final Map<String, String> body, final ProgressDialog progressDialog) {
        // Both submit paths end here: directly without a new avatar, or from the upload callback
        // with the uploaded URL in body.
        ApiManager.getInstance().updateMineMsg(body, new HttpCallback<UpdateMineMsgBean>() {
            @Override
            protected void onSubscribed(Disposable d) {
                updateCall = d;
            }

            @Override
            protected void onFailure(String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            public void onSuccess(@io.reactivex.annotations.NonNull UpdateMineMsgBean resultBean) {
                if (resultBean.getCode() == 200) {
                    showToast("修改成功");
                    // The nickname and avatar URL are taken from the map that was sent; the avatar
                    // URL is stored only when non-empty, so an empty value never overwrites a
                    // stored one.
                    PreferenceUtils.put(app, "NICK_NAME", body.get("nickname"));
                    if (!TextUtils.isEmpty(body.get("avatarUrl"))) {
                        PreferenceUtils.put(app, "AVATAR_URL", body.get("avatarUrl"));
                    }
                    // Sets a shared flag in AppConfig to show that the profile changed, then
                    // closes this screen.
                    AppConfig.mineInfoChanged = true;
                    finish();
                } else {
                    if (resultBean.getCode() == 401) {
                        LoginActivity.launch(context, 17);
                        showToast("请前往登录");
                        return;
                    }
                    showToast("修改失败，请稍后再尝试");
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // This is the only place that dismisses the dialog on the path that uploaded
                // first.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }


    /**
     * Selecting pictures from the album
     */
    public void pickAvatarImage() {
        // Targets images in external media storage; the result comes back to onActivityResult
        // under REQUEST_PICK_IMAGE.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // 如果限制上传到服务器的图片类型时可以直接写如："image/jpeg 、 image/png等的类型"
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Without an app that can handle the pick intent, a toast is shown instead of starting the
        // activity.
        if (intent.resolveActivity(getPackageManager()) != null) {

            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } else {
            showToast("未找到图片查看器");
        }
    }

    @Override
    protected void setupActionBar() {
        actionbar.setCenterText("个人中心", getColorSafe(R.color.pink));
        actionbar.setLeftImage(R.drawable.global_back_black);
        actionbar.setRightTitle("保存", getColorSafe(R.color.pink));
        actionbar.setBottomLineVisible(true);
        actionbar.setOnActionBarClickListener(this);
        applyActionBar(actionbar);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so the area, avatarPath and preview stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_AREA:
                    String area = data.getStringExtra("AREA");
                    if (!TextUtils.isEmpty(area))
                        etArea.setText(area);
                    break;
                //相册选头像
                case REQUEST_PICK_IMAGE:
                    // The picked item's URI is turned into a file path; an empty path ends with
                    // the failure toast.
                    String photoPath = UriUtils.getDataPath(UriUtils.resolveIntentUri(data, context), context);
                    if (!TextUtils.isEmpty(photoPath)) {
                        // The image is decoded at about 100 dp square, then turned by the angle
                        // that readDegree returns for the file, before it is saved.
                        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(photoPath, dpToPx(100), dpToPx(100));
                        if (bitmap != null) {
                            Bitmap rotaBitmap = BitmapUtils.rotate(bitmap, BitmapUtils.readDegree(photoPath));
                            // The fixed avatar.jpg under rootPath is reused; if the directory
                            // can't be created, or the file can't be created, nothing is shown.
                            if (FileUtil.createDir(AppPaths.rootPath)) {
                                String path = AppPaths.rootPath + "/avatar.jpg";
                                // The old file is deleted and avatarPath cleared first, so a
                                // failed save can't leave the path pointing at a stale or missing
                                // image.
                                if (FileUtil.isFileExists(path)) {
                                    new File(path).delete();
                                    avatarPath = null;
                                }
                                if (FileUtil.createFile(path)) {
                                    // avatarPath is assigned only after save succeeds.
                                    if (BitmapUtils.saveBitmap(rotaBitmap, path, 90)) {
                                        avatarPath = path;
                                        // The preview is read back from the saved file, so it
                                        // shows exactly what submit will upload.
                                        Bitmap avatarBitmap = BitmapFactory.decodeFile(avatarPath, new BitmapFactory.Options());
                                        ivAvatar.setImageBitmap(avatarBitmap);
                                        ivAvatar.setVisibility(View.VISIBLE);
                                    } else {
                                        showToast("选择图片失败，请换张图尝试");
                                    }
                                }
                            }
                        } else {
                            showToast("选择图片失败，请换张图尝试");
                        }
                    } else {
                        showToast("选择图片失败，请换张图尝试");
                    }
                    break;
            }
        }
    }

    /**
     * 默认选中对话框
     *
     * @return
     */
    private int getIdentityChoice() {
        // Returns the index of the current text in the same list that showIdentityDialog shows,
        // for example 1 for the second entry, or -1 when nothing matches.
        String identity = getTextTrimmed(etIdentity);
        String[] strings = {"本科/专科在校生", "艺考生", "演员", "教师", "爱好者"};
        for (int i = 0; i < 5; i++) {
            String item = strings[i];
            if (item.equals(identity)) return i;
        }
        return -1;
    }

    /**
     * 默认选中对话框
     *
     * @return
     */
    private int getSingStyleChoice() {
        // Unlike getIdentityChoice, this reads the text without trimming, so surrounding spaces
        // give -1.
        String singStyle = etSingStyle.getText().toString();
        String[] strings = {"民族", "美声", "通俗", "合唱", "童声"};
        for (int i = 0; i < 5; i++) {
            String item = strings[i];
            if (item.equals(singStyle)) return i;
        }
        return -1;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking one box unchecks the other; unchecking a box changes nothing, so both can end
        // up unchecked.
        if (isChecked) {
            if (buttonView == cbMan) cbWoman.setChecked(false);
            else cbMan.setChecked(false);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_personal_msg_activity);
        // Views must be bound before bindListeners and fillUserData, which both use the bound
        // fields.
        ButterKnife.bind(this);
        bindListeners();
        fillUserData();
        setupActionBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes of whichever upload or update subscription is still running, so its callbacks
        // don't act on this destroyed screen.
        disposeSafely(uploadCall);
        disposeSafely(updateCall);
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPageEndStat("个人信息修改页面");
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageStartStat("个人信息修改页面");
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Pickers open on the press itself; the later up and move events pass through without
        // opening another one.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.et_birth:
                    showBirthDatePicker();
                    break;
                case R.id.et_area:
                    RegisterAreaDialogActivity.start(context, REQUEST_AREA);
                    break;

                case R.id.et_identity:
                    showIdentityDialog();
                    break;
                case R.id.et_sing_style:
                    showSingStyleDialog();
                    break;
            }
        }
        // Returning false leaves the touch to the field's own handling as well.
        return false;
    }

    @OnClick({R.id.fl_avatar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_avatar:
                Activity activity = this;
                // Storage read and write permissions are requested before the gallery opens;
                // activity is kept because this inside the callback is not the activity.
                com.hjq.permissions.XXPermissions.with(this)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .request(new com.hjq.permissions.OnPermission() {
                            @Override
                            public void noPermission(List<String> permissions, boolean never) {
                                // When never is true, a dialog offers to open the permission
                                // settings; an ordinary denial does nothing.
                                if (never) {
                                    DialogUtils.showMessageDialog(MinePersonalMsgActivity.this, "请前往设置页开启存储权限", new DialogUtils.DialogClickListener() {
                                        @Override
                                        public void onConfirm(DialogInterface dialog) {
                                            com.hjq.permissions.XXPermissions.startPermissionActivity(activity, permissions);
                                        }

                                        @Override
                                        public void onCancel(DialogInterface dialogInterface) {
                                        }
                                    });
                                }
                            }

                            @Override
                            public void hasPermission(List<String> permissions, boolean all) {
                                // The picker opens only when every requested permission was
                                // granted.
                                if (all)
                                    pickAvatarImage();
                            }
                        });
                break;
        }
    }


    @Override
    public void onRightClick() {
        // Saving runs only when isDefaultIntervalPassed returns true.
        if (IntervalUtils.isDefaultIntervalPassed())
            submit();
    }

    @Override
    public void onLeftClick() {
        finish();
    }
}
