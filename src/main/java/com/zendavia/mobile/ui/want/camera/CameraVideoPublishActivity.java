/*
 * Lets the user publish a recorded or album video with a title, a brief, two to five tags and an
 * optional activity, or save it as a local draft instead. onCreate binds the views, initData reads
 * the video paths from a draft bean or from launch extras, and loadTagsAndActivities fills the tag
 * labels and up to three activity radio buttons from the server. Publishing runs as a chain:
 * publishVideo validates and opens a progress dialog, VideoSignatureCallback fetches an upload
 * signature and starts VideoUploader, SignatureUploadListener passes the uploaded URLs to
 * submitPublish, and the result of that request closes the dialog and leaves the screen. The
 * request handles, progressDialog and the path fields are shared with those helper classes, which
 * is why several are package-visible, and onDestroy disposes the handles.
 */
package com.zendavia.mobile.ui.want.camera;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import com.google.android.flexbox.FlexboxLayout;
import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.PublishBean;
import com.zendavia.mobile.bean.PublishMoreBean;
import com.zendavia.mobile.bean.TagsAndActivitiesBean;
import com.zendavia.mobile.cache.VideoDraftDao;
import com.zendavia.mobile.db.bean.VideoDraftBean;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.ui.MainActivity;
import com.zendavia.mobile.ui.base.ActionBarActivity;
import com.zendavia.mobile.ui.login.LoginActivity;
import com.zendavia.mobile.ui.want.sing.record.SingPublishMoreActivity;
import com.zendavia.mobile.util.DialogUtils;
import com.zendavia.mobile.util.PreferenceUtils;
import com.zendavia.mobile.util.TimeUtils;
import com.zendavia.mobile.view.ActionBarView;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.RadioButton;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CameraVideoPublishActivity extends ActionBarActivity implements ActionBarView.ActionBarListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Request code passed to SingPublishMoreActivity; onActivityResult reads the chosen activity
     * only when this code comes back together with RESULT_OK.
     */
    private static final int ACTIVITY_REQUEST_CODE = 8;
    /**
     * Content type passed as the third argument of getTagsAndActivities, so the server returns
     * tags and activities for videos.
     */
    private static final String VIDEO_TYPE = "3";
    /**
     * Prefix of the automatic title given to drafts saved without one; initData treats draft names
     * starting with it as untitled and leaves the title field empty.
     */
    private static final String LOCAL_NAME_PREFIX = "LE_";

    @BindView(R.id.actionbar)
    ActionBarView actionbar;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_local_save)
    ImageView ivLocalSave;
    @BindView(R.id.ll_local_save)
    LinearLayout llLocalSave;
    @BindView(R.id.cb_join)
    CheckBox cbJoin;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.fbl_label)
    FlexboxLayout fblLabel;
    @BindView(R.id.tv_draft)
    TextView tvDraft;
    @BindView(R.id.et_brief)
    EditText etBrief;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.rb_activity_left)
    RadioButton rbActivityLeft;
    @BindView(R.id.rb_activity_center)
    RadioButton rbActivityCenter;
    @BindView(R.id.rb_activity_right)
    RadioButton rbActivityRight;

    /**
     * Passed through unchanged into saved drafts; the publish request does not use it.
     */
    private String videoDuration;
    /**
     * Cover image and video file paths, read by VideoSignatureCallback when it builds the upload
     * parameters, which is why they are package-visible.
     */
    String videoCoverPath;
    String videoFilePath;

    /**
     * Ids of the selected tag labels, in the order they were tapped; created in initData before
     * any label exists, capped at five by the label click handler, and joined with commas in
     * submitPublish.
     */
    private List<String> selectedTagIds;
    /**
     * Activity to join, set from a radio button tag or from the picker result; submitPublish sends
     * it only while cbJoin is checked.
     */
    private String activityId = null;
    private VideoDraftDao draftManager;
    /**
     * Non-null only when the screen was opened from a draft; that draft is deleted after a
     * successful publish.
     */
    private VideoDraftBean draftBean;
    /**
     * Controls whether the save-draft button is visible; it defaults to true when the extra is
     * absent.
     */
    private boolean showDraft = true;

    /**
     * Subscriptions of the three requests, disposed in onDestroy; uploadRequest is assigned by
     * VideoSignatureCallback.
     */
    private Disposable tagsRequest;
    private Disposable publishRequest;
    Disposable uploadRequest;

    /**
     * 短视频来源
     * true相册
     * false内拍
     */
    private boolean fromLocalAlbum = false;

    @Override
    protected void setupActionBar() {
        actionbar.setCenterText("发布视频", getColorSafe(R.color.pink));
        actionbar.setLeftImage(R.drawable.global_back_black);
        actionbar.setOnActionBarClickListener(this);
        actionbar.setBottomLineVisible(true);
        applyActionBar(actionbar);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the activity picker is handled here; every other result
        // goes to the base class.
        if (resultCode == RESULT_OK && requestCode == ACTIVITY_REQUEST_CODE) {
            PublishMoreBean.DataBean.ActivityListBean bean = data.getParcelableExtra("DATA_BEAN");
            if (bean != null) {
                activityId = String.valueOf(bean.getId());

                // The picked activity replaces the server-provided choices: the left button is
                // reused to show it and the other two are hidden, so it is the only one that can
                // be checked.
                rbActivityCenter.setVisibility(View.GONE);
                rbActivityRight.setVisibility(View.GONE);

                rbActivityLeft.setVisibility(View.VISIBLE);
                rbActivityLeft.setTag(String.valueOf(bean.getId()));
                rbActivityLeft.setText(bean.getName() == null ? "活动" : bean.getName());
                // Checking the left button fires onCheckedChanged, which sets activityId again
                // from the tag just set and checks cbJoin.
                rbActivityLeft.setChecked(true);
                rbActivityLeft.setFocusable(false);
                rbActivityLeft.setFocusableInTouchMode(false);
                cbJoin.setChecked(true);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showExitConfirmDialog() {
        // Confirming logs the cancel event and finishes without saving anything; cancelling only
        // closes the dialog. Both the back arrow and the system back key lead here.
        DialogUtils.showDialogWithButtons(this, "", "视频未发布，是否退出？", "退出", "取消", true, new DialogUtils.DialogClickListener() {
            @Override
            public void onConfirm(DialogInterface dialog) {
                MobclickAgent.onEvent(context, "6_6CancelPublishVideoWork");
                finish();
            }

            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
    }

    @Override
    public void onLeftClick() {
        showExitConfirmDialog();
    }

    @Override
    public void onRightClick() {

    }

    /**
     * Publishing needs between two and five tags inclusive; for example, one selected tag fails
     * and three pass.
     */
    private boolean isTagCountValid() {
        return selectedTagIds.size() >= 2 && selectedTagIds.size() <= 5;
    }

    private void loadTagsAndActivities() {
        // The subscription is kept in tagsRequest so that onDestroy can cancel it if the screen
        // closes first.
        ApiManager.getInstance().getTagsAndActivities(String.valueOf(1), "0", VIDEO_TYPE, new HttpCallback<TagsAndActivitiesBean>() {
            @Override
            protected void onSubscribed(Disposable d) {
                tagsRequest = d;
            }

            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(@NonNull TagsAndActivitiesBean resultBean) {
                // Only code 200 builds the tag and activity views; 401 opens the login screen, and
                // any other code shows the server message.
                if (resultBean.getCode() == 200) {
                    TagsAndActivitiesBean.DataBean data = resultBean.getData();
                    if (data == null) {
                        return;
                    }

                    List<TagsAndActivitiesBean.DataBean.RankTagListBean> rankTagList = data.getRankTagList();
                    if (rankTagList != null && rankTagList.size() > 0) {
                        for (int i = 0; i < rankTagList.size(); i++) {
                            final TagsAndActivitiesBean.DataBean.RankTagListBean bean = rankTagList.get(i);
                            // One tappable label is created for each tag and added to the flex
                            // layout; its selected state drives both its background and whether
                            // its id is in selectedTagIds.
                            final TextView tvLabel = new TextView(CameraVideoPublishActivity.this.context);
                            tvLabel.setTextSize(14.0F);
                            setTextColorRes(tvLabel, R.color.white);
                            tvLabel.setGravity(Gravity.CENTER);
                            tvLabel.setSelected(false);
                            tvLabel.setText(bean.getName());
                            tvLabel.setBackground(getDrawableCompat(R.drawable.publish_video_label_bg_select));
                            tvLabel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A tap toggles the label. Selecting adds the id unless five
                                    // are already chosen, in which case the label stays
                                    // unselected; deselecting removes the id by string equality.
                                    boolean newSelected = !tvLabel.isSelected();
                                    if (newSelected) {
                                        if (selectedTagIds.size() >= 5) {
                                            showToast("选择标签不能超过5个");
                                            return;
                                        }
                                        selectedTagIds.add(String.valueOf(bean.getId()));
                                    } else {
                                        selectedTagIds.remove(String.valueOf(bean.getId()));
                                    }
                                    // The selected state is set only after the list update, so a
                                    // rejected sixth tag leaves both the label and the list
                                    // unchanged.
                                    tvLabel.setSelected(newSelected);
                                }
                            });
                            fblLabel.addView(tvLabel);
                        }
                    }

                    List<TagsAndActivitiesBean.DataBean.ActivityListBean> activityList = data.getActivityList();
                    if (activityList != null && activityList.size() > 0) {
                        // The first three activities fill the left, center and right buttons in
                        // order, and each button's tag holds the activity id that onCheckedChanged
                        // reads back. With two activities the right button is hidden, with one
                        // both others are hidden, and with none the buttons keep their layout
                        // visibility.
                        TagsAndActivitiesBean.DataBean.ActivityListBean bean = activityList.get(0);
                        rbActivityLeft.setText(bean == null ? "" : bean.getName());
                        if (bean != null) {
                            rbActivityLeft.setTag(bean.getId());
                        }
                        rbActivityLeft.setVisibility(View.VISIBLE);
                        if (activityList.size() > 1) {
                            TagsAndActivitiesBean.DataBean.ActivityListBean bean1 = activityList.get(1);
                            rbActivityCenter.setText(bean1 == null ? "" : bean1.getName());
                            if (bean1 != null) {
                                rbActivityCenter.setTag(bean1.getId());
                            }
                            rbActivityCenter.setVisibility(View.VISIBLE);

                            if (activityList.size() > 2) {
                                TagsAndActivitiesBean.DataBean.ActivityListBean bean2 = activityList.get(2);
                                rbActivityRight.setText(bean2 == null ? "" : bean2.getName());
                                if (bean2 != null) {
                                    rbActivityRight.setTag(bean2.getId());
                                }
                                rbActivityRight.setVisibility(View.VISIBLE);
                            } else {
                                rbActivityRight.setVisibility(View.GONE);
                            }
                        } else {
                            rbActivityCenter.setVisibility(View.GONE);
                            rbActivityRight.setVisibility(View.GONE);
                        }
                    }
                } else if (resultBean.getCode() == 401) {
                    // A 401 code opens the login screen with a prompt and leaves this screen open.
                    LoginActivity.launch(CameraVideoPublishActivity.this.context, 17);
                    showToast("请前往登录");
                } else {
                    showToast(resultBean.getMessage());
                }
            }
        });
    }

    private void initData() {
        // Must exist before loadTagsAndActivities attaches the label handlers and before any
        // publish check runs.
        selectedTagIds = new ArrayList<>();
        Intent intent = getIntent();
        videoDuration = intent.getStringExtra("DURATION");
        videoCoverPath = intent.getStringExtra("VIDEO_COVER_PATH");
        videoFilePath = intent.getStringExtra("FILE_PATH");
        showDraft = intent.getBooleanExtra("SHOW_DRAFT", true);

        // When a draft bean is present it overrides the three path extras and refills the title,
        // brief and origin.
        draftBean = intent.getParcelableExtra("DATA_BEAN");
        if (draftBean != null) {
            //草稿箱过来
            videoDuration = draftBean.getDuration();
            videoCoverPath = draftBean.getCoverPath();
            videoFilePath = draftBean.getVideoPath();
            // Names starting with LOCAL_NAME_PREFIX are not shown, so a draft named LE_12345 opens
            // with an empty title; a restored title gets the cursor placed at its end.
            if (!TextUtils.isEmpty(draftBean.getName()) && !draftBean.getName().startsWith(LOCAL_NAME_PREFIX)) {
                etTitle.setText(draftBean.getName());
                etTitle.setSelection(draftBean.getName().length());
            }
            etBrief.setText(draftBean.getContent());
            try {
                // Draft origin "0" marks an album video, the same value the draft save writes; an
                // empty origin keeps the default of false.
                if (!TextUtils.isEmpty(draftBean.getOrigin())) {
                    fromLocalAlbum = "0".equals(draftBean.getOrigin());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            String origin = intent.getStringExtra("ORIGIN");
            // Fresh videos follow the same rule: only an origin extra of exactly "0" counts as an
            // album video.
            fromLocalAlbum = !TextUtils.isEmpty(origin) && "0".equals(origin);
        }
        if (!TextUtils.isEmpty(videoCoverPath)) {
            ivBg.setImageBitmap(BitmapFactory.decodeFile(videoCoverPath));
        }
        tvDraft.setVisibility(showDraft ? View.VISIBLE : View.GONE);
        // Keeping the local copy is on by default; the video file is deleted after publishing only
        // if the user turns this off.
        ivLocalSave.setSelected(true);

        // These listeners are what keep the three activity buttons mutually exclusive and keep
        // cbJoin in step with them.
        rbActivityLeft.setOnCheckedChangeListener(this);
        rbActivityCenter.setOnCheckedChangeListener(this);
        rbActivityRight.setOnCheckedChangeListener(this);
    }

    /**
     * Opens the screen for an existing draft; initData takes the paths, duration, title, brief and
     * origin from the bean.
     */
    public static void startWithDraft(Context context, VideoDraftBean bean, boolean showDraft) {
        Intent intent = new Intent(context, CameraVideoPublishActivity.class);
        intent.putExtra("DATA_BEAN", bean);
        intent.putExtra("SHOW_DRAFT", showDraft);
        context.startActivity(intent);
    }

    /**
     * Opens the screen for a newly produced video; an origin of "0" marks an album video.
     */
    public static void startWithVideo(Context context, String videoCoverPath, String duration,
                                      String videoFilePath, boolean showDraft, String origin) {
        Intent intent = new Intent(context, CameraVideoPublishActivity.class);
        intent.putExtra("VIDEO_COVER_PATH", videoCoverPath);
        intent.putExtra("FILE_PATH", videoFilePath);
        intent.putExtra("DURATION", duration);
        intent.putExtra("ORIGIN", origin);
        intent.putExtra("SHOW_DRAFT", showDraft);
        context.startActivity(intent);
    }

    /**
     * Shown by publishVideo and dismissed by whichever step ends the chain: a signature failure, a
     * non-200 signature code, or the publish request's onFinish.
     */
    ProgressDialog progressDialog = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initData and the tag loader use them.
        setContentView(R.layout.camera_video_publish_activity);
        ButterKnife.bind(this);
        initData();
        loadTagsAndActivities();
        setupActionBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog that is still showing is closed before the activity goes away, and the pending
        // subscriptions are disposed so their results no longer reach this screen.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        disposeSafely(tagsRequest);
        disposeSafely(publishRequest);
        disposeSafely(uploadRequest);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onPageStartStat in onResume, so the statistics page session matches the time
        // the screen is visible.
        onPageEndStat("短视频发布页");
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageStartStat("短视频发布页");
    }

    @OnClick({R.id.tv_publish, R.id.tv_draft, R.id.tv_more, R.id.ll_local_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_publish:
                publishVideo();
                break;
            case R.id.tv_draft:
                // Saving a draft writes the title, brief, paths, duration, user id, date,
                // timestamp and origin to the local draft store, then opens the mine page and
                // closes this screen; nothing is uploaded.
                DialogUtils.showDialogWithButtons(CameraVideoPublishActivity.this, "", "是否暂时将视频存至草稿箱？", "存草稿", "取消", true, new DialogUtils.DialogClickListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        VideoDraftBean bean = new VideoDraftBean();

                        String title = getTextTrimmed(etTitle);
                        if (TextUtils.isEmpty(title)) {
                            // An empty title becomes LE_ plus the current seconds, for example
                            // LE_12345, so the draft has a name but reopens untitled.
                            title = LOCAL_NAME_PREFIX + TimeUtils.currentTimeSeconds();
                        }
                        String brief = getTextTrimmed(etBrief);
                        bean.setContent(brief);
                        bean.setName(title);
                        bean.setTime(TimeUtils.today());
                        bean.setVideoPath(videoFilePath);
                        bean.setCoverPath(videoCoverPath);
                        bean.setUserId((String) PreferenceUtils.get(app, "USER_ID", ""));
                        bean.setDuration(videoDuration);
                        bean.setTimestamp(String.valueOf(TimeUtils.currentTimeSeconds()));
                        // Stored as "0" for an album video and "1" for an in-app recording;
                        // initData reads "0" back as an album video.
                        bean.setOrigin(fromLocalAlbum ? "0" : "1");
                        // The DAO is created on first use and reused, including by the publish
                        // success path.
                        if (draftManager == null) {
                            draftManager = new VideoDraftDao(app);
                        }
                        draftManager.save(bean);
                        MainActivity.startGoMine(context, true);
                        finish();
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                });
                break;
            case R.id.tv_more:
                // Opens the activity picker with the current activityId; its result comes back in
                // onActivityResult.
                SingPublishMoreActivity.start(context, activityId, ACTIVITY_REQUEST_CODE);
                break;
            case R.id.ll_local_save:
                // Toggles whether the video file is kept after a successful publish.
                ivLocalSave.setSelected(!ivLocalSave.isSelected());
                break;
            default:
                break;
        }
    }

    private void hideProgressDialog(ProgressDialog progressDialog) {
    }

    private void publishVideo() {
        // Checks run in order: title, then tag count, then the file on disk. The first failure
        // shows a toast and nothing is uploaded.
        final String title = getTextTrimmed(etTitle);
        if (TextUtils.isEmpty(title)) {
            showToast("请输入标题");
            return;
        }
        if (!isTagCountValid()) {
            showToast("请选择 2~5 个标签");
            return;
        }
        //发布前检查视频文件是否存在
        File videoFile = new File(videoFilePath);
        if (!videoFile.exists()) {
            showToast("视频损坏！");
            return;
        }
        // The dialog stays up through the signature request, the upload and the publish request.
        progressDialog = ProgressDialog.show(context, "", "正在上传...");
        // The title is captured here and carried through the callback and the upload listener to
        // submitPublish, so edits made during the upload do not change what is published.
        ApiManager.getInstance().getVideoSignature(new VideoSignatureCallback(this, title));
    }

    /**
     * @param fileUrl  短视频上传后的URL
     * @param coverUrl 短视频封面上传后的URL
     */
    final void submitPublish(final String fileUrl, final String coverUrl, final String title) {
        // Tag ids are joined with commas in selection order; for example, ["4","9","12"] becomes
        // "4,9,12".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < selectedTagIds.size(); i++) {
            String s = selectedTagIds.get(i);
            builder.append(s);
            if (i < selectedTagIds.size() - 1) {
                builder.append(",");
            }
        }
        String actId = null;
        // The activity is sent only when one is set and cbJoin is checked; otherwise null is
        // passed.
        if (!TextUtils.isEmpty(activityId) && cbJoin.isChecked()) {
            actId = activityId;
        }
        ApiManager.getInstance().publishWorkDetail(String.valueOf(1),
                actId, builder.toString(), fileUrl,
                title, coverUrl, getTextTrimmed(etBrief),
                new HttpCallback<PublishBean>() {
                    @Override
                    protected void onSubscribed(Disposable d) {
                        publishRequest = d;
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(@NonNull PublishBean resultBean) {
                        if (resultBean.getCode() == 200) {
                            // The published draft is removed from the store so it does not show up
                            // again.
                            if (draftBean != null) {
                                if (draftManager == null) {
                                    draftManager = new VideoDraftDao(app);
                                }
                                draftManager.deleteDraft(draftBean);
                            }

                            Map<String, String> params = new HashMap<>();
                            params.put("视频来源", fromLocalAlbum ? "本地相册视频" : "App内拍摄");
                            MobclickAgent.onEvent(context, "6_5PublishVideoWork", params);
                            showToast("发布成功");
                            // Without the keep-local option the video file is deleted after
                            // publishing; with it, only an event is logged.
                            if (!ivLocalSave.isSelected()) {
                                File file = new File(videoFilePath);
                                if (file.exists()) {
                                    file.delete();
                                }
                            } else {
                                MobclickAgent.onEvent(context, "6_7SaveVideoToLocal");
                            }
                            MainActivity.startGoMine(context, true);
                            finish();
                        } else if (resultBean.getCode() == 401) {
                            LoginActivity.launch(CameraVideoPublishActivity.this.context, 17);
                            showToast("请前往登录");
                        } else {
                            showToast(resultBean.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        showExitConfirmDialog();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only check events do any work. Turning a button on checks cbJoin, stores that button's
        // tag as activityId and unchecks the other two buttons; those unchecks call back here with
        // isChecked false and so do nothing.
        if (isChecked) {
            cbJoin.setChecked(true);
            if (rbActivityLeft == buttonView) {
                rbActivityLeft.setChecked(true);
                activityId = String.valueOf(rbActivityLeft.getTag());
            } else {
                rbActivityLeft.setChecked(false);
            }

            if (rbActivityCenter == buttonView) {
                rbActivityCenter.setChecked(true);
                activityId = String.valueOf(rbActivityCenter.getTag());
            } else {
                rbActivityCenter.setChecked(false);
            }

            if (rbActivityRight == buttonView) {
                activityId = String.valueOf(rbActivityRight.getTag());
                rbActivityRight.setChecked(true);
            } else {
                rbActivityRight.setChecked(false);
            }
        }
    }
}
