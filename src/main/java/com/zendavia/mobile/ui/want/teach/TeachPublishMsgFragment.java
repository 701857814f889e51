/*
 * Lets a teacher edit their avatar, name and description and saves them to the server. On view
 * creation it fills the form from three stored preferences. Tapping the avatar opens the image
 * picker, and onActivityResult scales, rotates and writes the chosen picture to a local file whose
 * path goes into imagePath. Saving checks the form, then either updates the profile with the
 * already known avatarUrl or first uploads the local image and passes the returned URL on to
 * updateProfile. One progress dialog spans both requests, and on success the sent values are
 * written back to the same preferences read at start.
 */
package com.zendavia.mobile.ui.want.teach;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.UpdateTeacherMsgBean;
import com.zendavia.mobile.bean.UploadBean;
import com.zendavia.mobile.constants.AppPaths;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.ui.base.BaseFragment;
import com.zendavia.mobile.ui.login.LoginActivity;
import com.zendavia.mobile.util.BitmapUtils;
import com.zendavia.mobile.util.FileUtil;
import com.zendavia.mobile.util.ImageOptions;
import com.zendavia.mobile.util.PreferenceUtils;
import com.zendavia.mobile.util.UrlUtils;
import com.zendavia.mobile.util.UriUtils;
import com.zendavia.mobile.view.CustomImageView;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TeachPublishMsgFragment extends BaseFragment {
    /**
     * Request code checked in onActivityResult to recognise the result of the gallery pick.
     */
    private static final int REQUEST_PICK_IMAGE = 0x201;
    @BindView(R.id.civ_avatar)
    CustomImageView civAvatar;
    @BindView(R.id.et_course_name)
    EditText etName;
    @BindView(R.id.et_desc)
    EditText etDesc;
    Unbinder unbinder;
    /**
     * imagePath is the processed local avatar waiting to be uploaded; avatarUrl is a server URL
     * already known, from preferences or a finished upload. Submitting needs at least one of them,
     * and a non-empty imagePath takes precedence.
     */
    private String imagePath, avatarUrl;
    /**
     * Subscriptions of the two requests, kept so onDestroy can dispose whichever is still held.
     */
    private Disposable uploadCall, updateCall;

    /**
     * Restores the last saved teacher profile into the form; empty preferences leave the fields
     * untouched, so the layout's own contents stay.
     */
    private void loadSavedProfile() {
        String brief = (String) PreferenceUtils.get(app, "T_BRIEF", "");
        if (!TextUtils.isEmpty(brief)) {
            etDesc.setText(brief);
        }
        String name = (String) PreferenceUtils.get(app, "T_NAME", "");
        if (!TextUtils.isEmpty(name)) {
            etName.setText(name);
        }
        String avatar = (String) PreferenceUtils.get(app, "T_AVATAR_URL", "");
        // The stored avatar is accepted only as an http or https URL and only while the fragment
        // is attached; otherwise avatarUrl stays null and a new picture must be picked before
        // saving.
        if (UrlUtils.isHttpOrHttpsUrl(avatar) && isAdded()) {
            avatarUrl = avatar;
            com.bumptech.glide.Glide.with(context)
                    .setDefaultRequestOptions(ImageOptions.create(R.drawable.mine_personal_default_avatar, R.drawable.global_default_avatar))
                    .load(avatar)
                    .into(civAvatar);
        }
    }

    /**
     * Checks avatar, then name, then description, shows the first problem as a toast and stops;
     * only a complete form opens the progress dialog and starts a request.
     */
    private void submitProfile() {
        if (TextUtils.isEmpty(imagePath) && TextUtils.isEmpty(avatarUrl)) {
            showToast("请选择头像");
            return;
        }
        final String name = getTextTrimmed(etName);
        if (TextUtils.isEmpty(name)) {
            showToast("讲师姓名不能为空");
            return;
        }
        final String desc = getTextTrimmed(etDesc);
        if (TextUtils.isEmpty(desc)) {
            showToast("讲师简介不能为空");
            return;
        }
        final ProgressDialog progressDialog = ProgressDialog.show(context, "", "正在上传...");
        progressDialog.show();
        // Without a newly picked image the known avatar URL goes straight to the update call and
        // no upload happens.
        if (TextUtils.isEmpty(imagePath)) {
            updateProfile(avatarUrl, name, desc, progressDialog);
        } else {
            File file = new File(imagePath);
            RequestBody requestBody = null;
            // If the processed file is gone, requestBody stays null and is still handed to
            // uploadMedia.
            if (file.exists()) {
                requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
            }
            ApiManager.getInstance().uploadMedia(requestBody, new HttpCallback<UploadBean>() {
                // Set when the upload hands off to updateProfile, so this callback's onFinish
                // leaves the shared dialog open for the second request, which dismisses it itself.
                private boolean updateStarted;

                @Override
                protected void onSubscribed(Disposable disposable) {
                    updateCall = disposable;
                }

                @Override
                protected void onFailure(String msg) {
                    showToast(msg);
                }

                @Override
                public void onSuccess(@NonNull UploadBean resultBean) {
                    if (resultBean.getCode() == 200) {
                        UploadBean.DataBean data = resultBean.getData();
                        if (data != null) {
                            String url = data.getFileUrl();
                            // Stored at once so the URL is kept even if the update request then
                            // fails; imagePath is not cleared, so a later save uploads the file
                            // again.
                            avatarUrl = url;
                            updateStarted = true;
                            updateProfile(url, name, desc, progressDialog);
                        } else {
                            showToast("图像上传失败");
                        }
                    } else if (resultBean.getCode() == 401) {
                        // On 401 the user is sent to the login screen, and since no update
                        // started, this callback's onFinish closes the dialog.
                        LoginActivity.launch(context, 17);
                        showToast("请前往登录");
                    } else {
                        showToast(resultBean.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    // Example: a failed upload or a non-200 code leaves updateStarted false and
                    // the dialog closes here; after a successful hand-off it stays up until
                    // updateProfile's request finishes.
                    if (null != progressDialog && !updateStarted) {
                        progressDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Sends name, avatar URL and description to the server and closes the dialog when the request
     * finishes, whatever its outcome.
     */
    private void updateProfile(final String url, final String name, final String desc, final ProgressDialog progressDialog) {
        ApiManager.getInstance().updateTeacherMsg(name, url, desc, new HttpCallback<UpdateTeacherMsgBean>() {
            @Override
            protected void onSubscribed(Disposable disposable) {
                uploadCall = disposable;
            }

            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(@NonNull UpdateTeacherMsgBean resultBean) {
                if (resultBean.getCode() == 200) {
                    showToast("修改成功");
                    // Persists exactly what the server accepted under the keys loadSavedProfile
                    // reads, so the form reopens with these values.
                    PreferenceUtils.put(app, "T_NAME", name);
                    PreferenceUtils.put(app, "T_AVATAR_URL", url);
                    PreferenceUtils.put(app, "T_BRIEF", desc);
                } else if (resultBean.getCode() == 401) {
                    LoginActivity.launch(context, 17);
                    showToast("请前往登录");
                } else {
                    showToast("修改失败，请稍后再试");
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                if (null != progressDialog) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Uses the same page name as onVisible so the start and end of each visit pair up.
        onPageEndStat("我要讲_讲师信息页");
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.teach_publish_teacher_msg_fragment, container, false);
        // The Unbinder is kept for onDestroyView; loadSavedProfile runs only after binding because
        // it writes into the bound views.
        unbinder = ButterKnife.bind(this, root);
        loadSavedProfile();
        return root;
    }

    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Starts the pick only if some app can handle the intent, since startActivityForResult
        // with no handler would throw.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } else {
            showToast("未找到图片查看器");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes are ignored, leaving the current preview and
        // imagePath as they were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_PICK_IMAGE) {
                Uri uri = UriUtils.resolveIntentUri(data, context);
                String path = UriUtils.getDataPath(uri, context);
                if (TextUtils.isEmpty(path)) {
                    showToast("选择图片失败，请换张图尝试");
                } else {
                    // Decodes a reduced copy sized for a 100 dp square, then rotates it by the
                    // angle BitmapUtils.readDegree returns for the picked file.
                    Bitmap bitmap = BitmapUtils.decodeSampledBitmap(path, dpToPx(100), dpToPx(100));
                    if (bitmap != null) {
                        Bitmap rotated = BitmapUtils.rotate(bitmap, BitmapUtils.readDegree(path));
                        if (FileUtil.createDir(AppPaths.imagesPath)) {
                            String fileName = AppPaths.imagesPath + "/avatar.jpg";
                            // imagePath is cleared before the old file is deleted, so if the write
                            // below fails it stays null and the earlier avatarUrl remains the
                            // fallback for submitting.
                            imagePath = null;
                            if (FileUtil.isFileExists(fileName)) {
                                File file = new File(fileName);
                                file.delete();
                            }
                            if (FileUtil.isFileWritable(fileName)) {
                                // Saved with quality 90, then decoded again from disk so the
                                // preview shows the same file that will be uploaded.
                                if (BitmapUtils.saveBitmap(rotated, fileName, 90)) {
                                    imagePath = fileName;
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    bitmap = BitmapFactory.decodeFile(imagePath, options);
                                    civAvatar.setImageBitmap(bitmap);
                                    civAvatar.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else {
                        showToast("选择图片失败，请换张图尝试");
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes both stored subscriptions when the fragment is destroyed.
        disposeSafely(uploadCall);
        disposeSafely(updateCall);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in createContentView; the generated binding throws if unbind
        // runs a second time.
        unbinder.unbind();
    }

    @OnClick({R.id.civ_avatar, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.civ_avatar:
                pickImage();
                break;
            case R.id.tv_save:
                submitProfile();
                break;
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        onPageStartStat("我要讲_讲师信息页");
    }
}
