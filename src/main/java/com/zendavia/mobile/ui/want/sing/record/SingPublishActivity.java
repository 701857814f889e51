/*
 * Collects what a recorded song is published with, then uploads the audio and publishes it.
 * onCreate binds the views and builds a two-page pager: lyric text read from disk, and images
 * whose names start with the song id. It then asks the server for tags and activities to fill the
 * tag flexbox and up to three activity radio buttons. Click and check handlers write the shared
 * selectedTags and activityId, which publish reads later. Tapping publish checks for 2 to 5 tags,
 * uploads the audio file, and sends the returned file URL to publishWork, with one progress dialog
 * kept open across both requests.
 */
package com.zendavia.mobile.ui.want.sing.record;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.flexbox.FlexboxLayout;
import com.kyleduo.switchbutton.SwitchButton;
import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.PublishBean;
import com.zendavia.mobile.bean.PublishMoreBean;
import com.zendavia.mobile.bean.TagsAndActivitiesBean;
import com.zendavia.mobile.bean.UploadBean;
import com.zendavia.mobile.constants.AppPaths;
import com.zendavia.mobile.util.FileUtil;
import com.zendavia.mobile.util.TextFileUtils;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.ui.MainActivity;
import com.zendavia.mobile.ui.base.ActionBarActivity;
import com.zendavia.mobile.ui.custom.CustomViewPagerAdapter;
import com.zendavia.mobile.ui.login.LoginActivity;
import com.zendavia.mobile.ui.want.sing.play.SingPictureActivity;
import com.zendavia.mobile.view.ActionBarView;
import com.zendavia.mobile.view.CustomViewPager;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.RadioButton;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The activity listens to its own action bar and to all four compound buttons (the switch and
 * three radio buttons), so onCheckedChanged tells them apart by comparing references.
 */
public class SingPublishActivity extends ActionBarActivity implements ActionBarView.ActionBarListener, CompoundButton.OnCheckedChangeListener {
    private CustomViewPagerAdapter viewPagerAdapter;
    private TextView wordView;
    private LinearLayout spectrumLayout;
    private String songId;
    private String filePath;
    private boolean isGoMain;
    /**
     * Stays null until a radio button is checked or an activity comes back from the more screen;
     * publish sends it only when it is non-empty and cbJoin is checked.
     */
    private String activityId = null;
    @BindView(R.id.actionbar)
    ActionBarView actionbar;
    @BindView(R.id.vp_word_spectrum)
    CustomViewPager viewPagerWordSpectrum;
    @BindView(R.id.sb_word_spectrum)
    SwitchButton sbWordSpectrum;
    @BindView(R.id.fbl_label)
    FlexboxLayout fblLabel;
    @BindView(R.id.cb_join)
    CheckBox cbJoin;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.rb_activity_left)
    RadioButton rbActivityLeft;
    @BindView(R.id.rb_activity_center)
    RadioButton rbActivityCenter;
    @BindView(R.id.rb_activity_right)
    RadioButton rbActivityRight;
    @BindView(R.id.et_brief)
    EditText etBrief;

    /**
     * Tag ids as strings, in click order. Created in initViews, grown and shrunk by the tag views'
     * click handlers, and joined into a comma list by publish.
     */
    private List<String> selectedTags;

    /**
     * Request code passed to SingPublishMoreActivity; onActivityResult accepts a result only under
     * this code.
     */
    private static final int REQUEST_ACTIVITY = 8;
    /**
     * Sent as the type argument of getTagsAndActivities.
     */
    private static final String PUBLISH_TYPE = "3";
    /**
     * Captured in each callback's onSubscribed so that onDestroy can dispose requests still
     * pending.
     */
    private Disposable tagsRequest, publishRequest, uploadRequest;

    /**
     * Inclusive range: 1 tag fails, 2 passes, 5 passes. The click handler already refuses a sixth
     * tag, so in practice this check enforces the lower bound.
     */
    private boolean isTagCountValid() {
        return selectedTags.size() >=2 && selectedTags.size() <=5;
    }

    /**
     * Needs initViews to have run first, because it writes into wordView, spectrumLayout and
     * selectedTags.
     */
    private void initData() {
        Intent intent = getIntent();
        songId = intent.getStringExtra("SONG_ID");
        filePath = intent.getStringExtra("FILE_PATH");
        String title = intent.getStringExtra("TITLE");
        isGoMain = intent.getBooleanExtra("IS_GO_MAIN", false);
        // The lyric file is found by title, underscore, song id: title "Moon" with songId "42"
        // reads lyricsPath + "Moon_42.txt".
        title = title + "_" + songId;
        // A missing lyric file leaves the lyrics page as the layout defines it; a read error is
        // only logged.
        try {
            String wordPath = AppPaths.lyricsPath + title + ".txt";
            if (FileUtil.isFileExists(wordPath)) {
                File file = new File(wordPath);
                wordView.setText(TextFileUtils.readText(new FileInputStream(file)));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Each file in imagesPath whose name begins with songId + "_" becomes a clickable
        // PhotoView, in whatever order File.list returns, which Java does not guarantee.
        File dir = new File(AppPaths.imagesPath);
        if (dir.exists()) {
            String prefix = songId + "_";
            String[] files = dir.list();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].startsWith(prefix)) {
                        final PhotoView photoView = new PhotoView(context);
                        final String picPath = AppPaths.imagesPath + files[i];
                        // decodeFile returns null for a file it cannot decode; the view is still
                        // added, just with no image.
                        Bitmap bmp = BitmapFactory.decodeFile(picPath);
                        if (bmp != null) {
                            photoView.setImageBitmap(bmp);
                        }
                        photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        photoView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openPicture(photoView, picPath);
                            }
                        });
                        spectrumLayout.addView(photoView);
                        // LayoutParams are read after addView, because the LinearLayout supplies
                        // them when the child is added; the cast relies on that parent.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) photoView.getLayoutParams();
                        params.rightMargin = dpToPx(10);
                        photoView.setLayoutParams(params);
                    }
                }
            }
        }
        // Loads the tag and activity choices for this song. Code 200 builds the UI, 401 opens
        // login, and any other code shows the server message.
        ApiManager.getInstance().getTagsAndActivities(String.valueOf(0), songId, PUBLISH_TYPE,
                new HttpCallback<TagsAndActivitiesBean>() {
                    @Override
                    protected void onSubscribed(Disposable disposable) {
                        tagsRequest = disposable;
                    }

                    @Override
                    protected void onFailure(String error) {
                        showToast(error);
                    }

                    @Override
                    public void onSuccess(@NonNull TagsAndActivitiesBean tagsAndActivitiesBean) {
                        if (tagsAndActivitiesBean.getCode() == 200) {
                            TagsAndActivitiesBean.DataBean data = tagsAndActivitiesBean.getData();
                            if (data == null) {
                                return;
                            }
                            List<TagsAndActivitiesBean.DataBean.RankTagListBean> tags = data.getRankTagList();
                            if (tags != null && tags.size() > 0) {
                                for (int i = 0; i < tags.size(); i++) {
                                    final TagsAndActivitiesBean.DataBean.RankTagListBean bean = tags.get(i);
                                    // One TextView per tag. The view's selected state records
                                    // whether the tag is chosen, and the text color is switched by
                                    // hand to match.
                                    final TextView view = new TextView(context);
                                    view.setTextSize(14F);
                                    setTextColorRes(view, R.color.text);
                                    view.setGravity(Gravity.CENTER);
                                    view.setSelected(false);
                                    view.setText(bean.getName());
                                    view.setBackground(getDrawableCompat(R.drawable.publish_label_bg_select));
                                    view.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Adding is refused once 5 ids are held, so
                                            // selectedTags never grows past 5. Removal deletes the
                                            // first entry equal to this tag's id string.
                                            boolean select = !view.isSelected();
                                            if (select) {
                                                if (selectedTags.size() >= 5) {
                                                    showToast("选择标签不能超过5个");
                                                    return;
                                                }
                                                setTextColorRes(view, R.color.white);
                                                selectedTags.add(String.valueOf(bean.getId()));
                                            } else {
                                                setTextColorRes(view, R.color.text);
                                                selectedTags.remove(String.valueOf(bean.getId()));
                                            }
                                            view.setSelected(select);
                                        }
                                    });
                                    fblLabel.addView(view);
                                }
                            }
                            List<TagsAndActivitiesBean.DataBean.ActivityListBean> activities = data.getActivityList();
                            // Activities fill the radio buttons in list order and any beyond the
                            // third are ignored. With 2 activities, left and center show and right
                            // is hidden. A null or empty list leaves the buttons as the layout
                            // defines them.
                            if (activities != null && activities.size() > 0) {
                                TagsAndActivitiesBean.DataBean.ActivityListBean listBean1 = activities.get(0);
                                // A null entry gets an empty label and no tag, while its button is
                                // still shown.
                                rbActivityLeft.setText(listBean1 == null ? "" : listBean1.getName());
                                if (listBean1 != null) {
                                    // The tag holds the activity id, which onCheckedChanged copies
                                    // into activityId.
                                    rbActivityLeft.setTag(listBean1.getId());
                                }
                                rbActivityLeft.setVisibility(View.VISIBLE);
                                if (activities.size() > 1) {
                                    TagsAndActivitiesBean.DataBean.ActivityListBean listBean2 = activities.get(1);
                                    rbActivityCenter.setText(listBean2 == null ? "" : listBean2.getName());
                                    if (listBean2 != null) {
                                        rbActivityCenter.setTag(listBean2.getId());
                                    }
                                    rbActivityCenter.setVisibility(View.VISIBLE);
                                    if (activities.size() > 2) {
                                        TagsAndActivitiesBean.DataBean.ActivityListBean listBean3 = activities.get(2);
                                        rbActivityRight.setText(listBean3 == null ? "" : listBean3.getName());
                                        if (listBean3 != null) {
                                            rbActivityRight.setTag(listBean3.getId());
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
                        } else if (tagsAndActivitiesBean.getCode() == 401) {
                            LoginActivity.launch(context, 17);
                            showToast("请前往登录");
                        } else {
                            showToast(tagsAndActivitiesBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Page 0 of the pager holds the lyrics and page 1 the images, which is the index mapping
     * onCheckedChanged uses for the switch.
     */
    private void initViews() {
        selectedTags = new ArrayList<>();
        List<View> viewList = new ArrayList<>();
        // This local wordView shadows the field; the field is assigned the tv_word TextView inside
        // the inflated page.
        View wordView = inflateView(R.layout.viewpager_word);
        this.wordView = wordView.findViewById(R.id.tv_word);
        viewList.add(wordView);
        View spectrumView = inflateView(R.layout.viewpager_spectrum);
        spectrumLayout = spectrumView.findViewById(R.id.ll_spectrum_layout);
        viewList.add(spectrumView);
        viewPagerAdapter = new CustomViewPagerAdapter(viewList);
        viewPagerWordSpectrum.setAdapter(viewPagerAdapter);
        viewPagerWordSpectrum.setCurrentItem(0);
        rbActivityLeft.setOnCheckedChangeListener(this);
        rbActivityCenter.setOnCheckedChangeListener(this);
        rbActivityRight.setOnCheckedChangeListener(this);
        sbWordSpectrum.setOnCheckedChangeListener(this);
    }

    /**
     * With isGoMain false, a successful publish finishes this screen instead of opening
     * MainActivity.
     */
    public static void start(Context context, String songId, String title, String filePath) {
        startWithGoMain(context, songId, title, filePath, false);
    }

    /**
     * initData reads these extras back, and setupActionBar reads TITLE.
     */
    public static void startWithGoMain(Context context, String songId, String title, String filePath, boolean isGoMain) {
        Intent intent = new Intent(context, SingPublishActivity.class);
        intent.putExtra("SONG_ID", songId);
        intent.putExtra("TITLE", title);
        intent.putExtra("FILE_PATH", filePath);
        intent.putExtra("IS_GO_MAIN", isGoMain);
        context.startActivity(intent);
    }

    /**
     * The tag count is checked before the file's existence, and the dialog opens only after both
     * checks pass, so a failed check leaves no dialog to close.
     */
    private void uploadAudio() {
        if (!isTagCountValid()) {
            showToast("请选择 2~5 个标签");
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            showToast("本地文件不存在！");
            return;
        }
        // The same dialog is passed to publish, whose callback closes it once the whole chain
        // ends.
        final ProgressDialog progressDialog = ProgressDialog.show(context, "", "正在上传...");
        RequestBody requestBody = RequestBody.create(MediaType.parse("audio/mp3"), file);
        ApiManager.getInstance().uploadFile(requestBody, new HttpCallback<UploadBean>() {
            // Set just before handing off to publish, so that this callback's onFinish leaves the
            // dialog open for publish's callback to close. A 401, another error code or a failure
            // leaves it false, and onFinish dismisses the dialog.
            private boolean publishing;

            @Override
            protected void onSubscribed(Disposable disposable) {
                uploadRequest = disposable;
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                if (!publishing && progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            protected void onFailure(String error) {
                showToast(error);
            }

            @Override
            public void onSuccess(@NonNull UploadBean uploadBean) {
                if (uploadBean.getCode() == 200) {
                    UploadBean.DataBean data = uploadBean.getData();
                    if (data != null) {
                        publishing = true;
                        publish(data.getFileUrl(), progressDialog);
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        showToast("上传失败");
                    }
                } else if (uploadBean.getCode() == 401) {
                    LoginActivity.launch(context, 17);
                    showToast("请前往登录");
                } else {
                    showToast(uploadBean.getMessage());
                }
            }
        });
    }

    /**
     * Joins tag ids with commas and no trailing separator: ["3","7","12"] becomes "3,7,12".
     */
    private void publish(String workPath, final ProgressDialog progressDialog) {
        StringBuilder tagBuilder = new StringBuilder();
        for (int i = 0; i < selectedTags.size(); i++) {
            tagBuilder.append(selectedTags.get(i));
            if (i < selectedTags.size() - 1) {
                tagBuilder.append(",");
            }
        }
        String tags = tagBuilder.toString();
        String activity = null;
        // If the join box is unchecked, no activity is sent even when one was chosen.
        if (!TextUtils.isEmpty(activityId) && cbJoin.isChecked()) {
            activity = activityId;
        }
        // The first argument is the string "0"; the brief is the trimmed text of etBrief.
        ApiManager.getInstance().publishWork(String.valueOf(0), songId, activity, tags, workPath, getTextTrimmed(etBrief), new HttpCallback<PublishBean>() {
            @Override
            protected void onSubscribed(Disposable disposable) {
                publishRequest = disposable;
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Closes the dialog that uploadAudio opened, on success or failure.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            protected void onFailure(String error) {
                showToast(error);
            }

            @Override
            public void onSuccess(@NonNull PublishBean publishBean) {
                if (publishBean.getCode() == 200) {
                    MobclickAgent.onEvent(context, "5_8PublishAudioWork");
                    showToast("发布成功");
                    // The local recording is deleted only after a successful publish; the result
                    // of delete is ignored.
                    File file = new File(filePath);
                    if (file.exists()) {
                        file.delete();
                    }
                    // With isGoMain set, MainActivity is started and this activity is not finished
                    // here.
                    if (isGoMain) {
                        Intent intent = new Intent(context, MainActivity.class);
                        startActivity(intent);
                    } else {
                        finish();
                    }
                } else if (publishBean.getCode() == 401) {
                    LoginActivity.launch(context, 17);
                    showToast("请前往登录");
                } else {
                    showToast(publishBean.getMessage());
                }
            }
        });
    }

    /**
     * Opens the tapped image with a shared-element transition named "image". If that launch throws
     * IllegalArgumentException, the image opens with a plain startActivity.
     */
    private void openPicture(View view, String filePath) {
        Intent intent = new Intent(this, SingPictureActivity.class);
        intent.putExtra("FILE_PATH", filePath);
        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(this, view, "image");
        try {
            ContextCompat.startActivity(this, intent, optionsCompat.toBundle());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            startActivity(intent);
        }
    }

    /**
     * Uses the TITLE extra as the header, or a fixed label when it is empty. onCreate calls this
     * after binding, since it uses actionbar.
     */
    @Override
    protected void setupActionBar() {
        String title = getIntent().getStringExtra("TITLE");
        actionbar.setCenterText(TextUtils.isEmpty(title) ? "发布页面" : title, getColorSafe(R.color.pink));
        actionbar.setLeftImage(R.drawable.global_back_black);
        actionbar.setOnActionBarClickListener(this);
        actionbar.setBottomLineVisible(true);
        applyActionBar(actionbar);
    }

    /**
     * The back arrow logs the same cancel event as the system back button.
     */
    @Override
    public void onLeftClick() {
        MobclickAgent.onEvent(context, "5_9CancelPublishAudioWork");
        finish();
    }

    @Override
    public void onRightClick() {

    }

    /**
     * A picked activity collapses the choices to the left button alone, shows its name, and checks
     * both it and the join box. The tag is set before setChecked, so the onCheckedChanged callback
     * that may follow copies the same id that was just stored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == REQUEST_ACTIVITY) {
            PublishMoreBean.DataBean.ActivityListBean bean = data.getParcelableExtra("DATA_BEAN");
            if (bean != null) {
                activityId = String.valueOf(bean.getId());
                rbActivityCenter.setVisibility(View.GONE);
                rbActivityRight.setVisibility(View.GONE);
                rbActivityLeft.setVisibility(View.VISIBLE);
                rbActivityLeft.setTag(String.valueOf(bean.getId()));
                rbActivityLeft.setText(bean.getName() == null ? "活动" : bean.getName());
                rbActivityLeft.setChecked(true);
                rbActivityLeft.setFocusable(false);
                rbActivityLeft.setFocusableInTouchMode(false);
                cbJoin.setChecked(true);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        MobclickAgent.onEvent(context, "5_9CancelPublishAudioWork");
        super.onBackPressed();
    }

    /**
     * The three radio buttons act as a single-choice group by hand. Checking one stores its tag in
     * activityId, unchecks the other two, and checks cbJoin. The nested setChecked(false) calls
     * re-enter here with isChecked false and do nothing, and unchecking never clears activityId.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == sbWordSpectrum) {
            // Checked shows the lyrics page, unchecked the spectrum page
            int position = isChecked ? 0 : 1;
            viewPagerWordSpectrum.setCurrentItem(position);
        } else if (isChecked) {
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

    /**
     * Views must be bound before initViews, and initViews must run before initData.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sing_publish_activity);
        ButterKnife.bind(this);
        initViews();
        initData();
        setupActionBar();
    }

    /**
     * Disposing the captured requests keeps their callbacks from acting on this screen after it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        disposeSafely(tagsRequest);
        disposeSafely(publishRequest);
        disposeSafely(uploadRequest);
    }

    /**
     * Ends the page-time statistic that onResume starts under the same page name.
     */
    @Override
    protected void onPause() {
        super.onPause();
        onPageEndStat("音视频发布页面");
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageStartStat("音视频发布页面");
    }

    /**
     * tv_more opens the activity picker with the current activityId, whose result comes back in
     * onActivityResult under REQUEST_ACTIVITY. tv_publish starts the upload-then-publish chain.
     */
    @OnClick({R.id.tv_more, R.id.tv_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_more:
                SingPublishMoreActivity.start(context, activityId, REQUEST_ACTIVITY);
                break;
            case R.id.tv_publish:
                uploadAudio();
                break;
        }
    }
}
