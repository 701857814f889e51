/*
 * Shows a shareable invite card for a multi-course bundle. launch puts a parcelable bean into the
 * intent; onCreate binds the views, then initData fills in the bundle title, up to three course
 * rows, a QR code for the bundle's share page, and the saved avatar and nickname.
 * onWindowFocusChanged stretches the background image and the top layout to the content's height,
 * so the card that is captured later covers all of it. Tapping the WeChat or Moments icon
 * snapshots rlTopLayout with captureView and shares that bitmap; shareListener shows a toast with
 * the outcome and logs an analytics event with the destination. Cancel closes the screen with no
 * transition animation.
 */
package com.zendavia.mobile.ui.course;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.CourseMulDetailBean;
import com.zendavia.mobile.util.ImageOptions;
import com.zendavia.mobile.util.PreferenceUtils;
import com.zendavia.mobile.util.QrCodeUtils;
import com.zendavia.mobile.util.UrlUtils;
import com.zendavia.mobile.ui.base.BaseActivity;
import com.zendavia.mobile.view.CustomImageView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.List;

/**
 * 多课邀请卡
 */

public class CourseInviteMulActivity extends BaseActivity {
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_course1_name)
    TextView tvCourse1Name;
    @BindView(R.id.tv_course1_brief)
    TextView tvCourse1Brief;
    @BindView(R.id.tv_course2_name)
    TextView tvCourse2Name;
    @BindView(R.id.tv_course2_brief)
    TextView tvCourse2Brief;
    @BindView(R.id.tv_course3_name)
    TextView tvCourse3Name;
    @BindView(R.id.tv_course3_brief)
    TextView tvCourse3Brief;
    @BindView(R.id.iv_avatar)
    CustomImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.rl_top_layout)
    RelativeLayout rlTopLayout;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.iv_friend)
    ImageView ivFriend;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    /**
     * Read from the intent in initData; it stays null when the extra is missing.
     */
    private CourseMulDetailBean.DataBean courseBean;

    /**
     * One callback serves both share buttons, so every platform other than WEIXIN is recorded as
     * Moments ("朋友圈") in the event map.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            showToast("正在准备分享...");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            showToast("分享成功");
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("分享去向", share_media == SHARE_MEDIA.WEIXIN ? "微信" : "朋友圈");
            MobclickAgent.onEvent(context, "7_5ShareCourseSuccess", hashMap);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            showToast("分享失败");
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("分享去向", share_media == SHARE_MEDIA.WEIXIN ? "微信" : "朋友圈");
            MobclickAgent.onEvent(context, "7_6ShareCourseFail", hashMap);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            showToast("取消分享");
            // A cancel logs the same fail event as onError, with "用户取消" added as the reason so the
            // two cases can be told apart.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("分享去向", share_media == SHARE_MEDIA.WEIXIN ? "微信" : "朋友圈");
            hashMap.put("失败原因", "用户取消");
            MobclickAgent.onEvent(context, "7_6ShareCourseFail", hashMap);
        }
    };


    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 right after super.finish() turns off the exit animation.
        overridePendingTransition(0, 0);
    }

    public static void launch(Context context, CourseMulDetailBean.DataBean data) {
        Intent intent = new Intent(context, CourseInviteMulActivity.class);
        // The key must match the one read by getParcelableExtra in initData, so data has to be
        // Parcelable.
        intent.putExtra("DATA_BEAN", data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_invite_mul_activity);

        ButterKnife.bind(this);

        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPageEndStat("多课分享页面");
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageStartStat("多课分享页面");
    }

    private void initData() {
        courseBean = getIntent().getParcelableExtra("DATA_BEAN");
        // When the extra is missing the method returns early, so the course texts, QR code, avatar
        // and nickname all keep their layout state.
        if (courseBean == null) {
            return;
        }
        CourseMulDetailBean.DataBean.CurriculumBean curriculum = courseBean.getCurriculum();
        if (curriculum != null) {
            String courseName = curriculum.getName();
            tvCourseName.setText("课程名称：" + pickTextOrTips(courseName, "未知课程"));

            //二维码
            String concat = "http://app.example:8080/html/v4/currShare.html?id=" + curriculum.getId();
            int qrImageSize = 50;
            Bitmap qrCodeBitmap = QrCodeUtils.createQrCode(concat, qrImageSize, qrImageSize, null);
            if (qrCodeBitmap != null) {
                ivCode.setImageBitmap(qrCodeBitmap);
            }
        }
        List<CourseMulDetailBean.DataBean.CourseListBean> courseList = courseBean.getCourseList();
        // Only entries 0 to 2 are shown and any further ones are ignored; for example, a list of 2
        // fills rows one and two and leaves row three as the layout defines it.
        if (courseList != null && courseList.size() > 0) {
            int size = courseList.size();
            if (size > 0) {
                CourseMulDetailBean.DataBean.CourseListBean courseListBean1 = courseList.get(0);
                if (courseListBean1 != null) {
                    String courseBrief = courseListBean1.getBrief();
                    tvCourse1Brief.setText(pickTextOrTips(courseBrief, "未知课程简介"));
                    String courseName = courseListBean1.getName();
                    tvCourse1Name.setText(pickTextOrTips(courseName, "未知课程"));
                }
            }
            if (size > 1) {
                CourseMulDetailBean.DataBean.CourseListBean courseListBean2 = courseList.get(1);
                if (courseListBean2 != null) {
                    // Rows two and three are switched to VISIBLE only when a non-null entry exists
                    // for them; row one is never changed here.
                    tvCourse2Brief.setVisibility(View.VISIBLE);
                    tvCourse2Name.setVisibility(View.VISIBLE);

                    String courseBrief = courseListBean2.getBrief();
                    tvCourse2Brief.setText(pickTextOrTips(courseBrief, "未知课程简介"));
                    String courseName = courseListBean2.getName();
                    tvCourse2Name.setText(pickTextOrTips(courseName, "未知课程"));
                }
            }
            if (size > 2) {
                CourseMulDetailBean.DataBean.CourseListBean courseListBean3 = courseList.get(2);
                if (courseListBean3 != null) {
                    tvCourse3Brief.setVisibility(View.VISIBLE);
                    tvCourse3Name.setVisibility(View.VISIBLE);

                    String courseBrief = courseListBean3.getBrief();
                    tvCourse3Brief.setText(pickTextOrTips(courseBrief, "未知课程简介"));
                    String courseName = courseListBean3.getName();
                    tvCourse3Name.setText(pickTextOrTips(courseName, "未知课程"));
                }
            }
        }
        String avatarUrl = (String) PreferenceUtils.get(app, "AVATAR_URL", "");
        // An avatar value that is not http(s), including the "" default, skips loading, and the
        // load is also skipped when isActivityInvalid() is true.
        if (UrlUtils.isHttpOrHttpsUrl(avatarUrl)) {
            if (!isActivityInvalid()) {
                Glide.with(context).setDefaultRequestOptions(ImageOptions.create(R.drawable.global_default_avatar, R.drawable.global_default_avatar))
                        .load(avatarUrl)
                        .into(ivAvatar);
            }
        }
        // The nickname defaults to "" when unset and then goes through getNickNameOrDefault before
        // display.
        String name = (String) PreferenceUtils.get(app, "NICK_NAME", "");
        tvName.setText(getNickNameOrDefault(name));
    }

    @OnClick({R.id.iv_wechat, R.id.iv_friend, R.id.tv_cancel})
    public void onViewClicked(View view) {
        // Both share branches build the image the same way and differ only in platform, WEIXIN for
        // a chat and WEIXIN_CIRCLE for Moments. A failed capture shows the failure toast without
        // calling share, so no analytics event is logged.
        switch (view.getId()) {
            case R.id.iv_wechat:
                Bitmap shot = captureView(rlTopLayout);
                if (shot == null) {
                    showToast("分享失败");
                    break;
                }
                UMImage image = new UMImage(this, shot);
                image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
                image.compressStyle = UMImage.CompressStyle.QUALITY;//质量压缩

                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withText("")
                        .withMedia(image)
                        .setCallback(shareListener)
                        .share();
                break;
            case R.id.iv_friend:
                Bitmap shot1 = captureView(rlTopLayout);
                if (shot1 == null) {
                    showToast("分享失败");
                    break;
                }
                UMImage image1 = new UMImage(this, shot1);
                image1.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
                image1.compressStyle = UMImage.CompressStyle.QUALITY;//质量压缩

                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withText("")
                        .withMedia(image1)
                        .setCallback(shareListener)
                        .share();
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    /**
     * Takes the snapshot through the drawing cache. Clearing focus and the pressed state keeps
     * highlights out of the image; caching is forced on and the cache background is set to 0
     * (transparent). An existing cache built with a non-zero background is destroyed first so the
     * rebuild uses the new colour.
     */
    private Bitmap captureView(View v) {
        v.clearFocus();
        v.setPressed(false);

        boolean willNotCache = v.willNotCacheDrawing();
        v.setWillNotCacheDrawing(false);
        int color = v.getDrawingCacheBackgroundColor();
        v.setDrawingCacheBackgroundColor(0);
        if (color != 0) {
            v.destroyDrawingCache();
        }
        v.buildDrawingCache();
        Bitmap cacheBitmap = v.getDrawingCache();
        // If no cache could be built, both settings are restored and null is returned, which the
        // click handler reports as a share failure.
        if (cacheBitmap == null) {
            v.setWillNotCacheDrawing(willNotCache);
            v.setDrawingCacheBackgroundColor(color);
            return null;
        }
        // The cache bitmap is copied before destroyDrawingCache releases it; the copy is what the
        // caller receives, and the view's original cache settings are restored afterwards.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        v.destroyDrawingCache();
        v.setWillNotCacheDrawing(willNotCache);
        v.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // This runs on every focus change. Once layout is done llContent has a real height, for
        // example 1200 px, and both ivBg and rlTopLayout are set to that same 1200 px, so the
        // captured area spans the whole content.
        super.onWindowFocusChanged(hasFocus);

        ViewGroup.LayoutParams params = ivBg.getLayoutParams();
        params.height = llContent.getHeight();
        ivBg.setLayoutParams(params);

        ViewGroup.LayoutParams params2 = rlTopLayout.getLayoutParams();
        params2.height = llContent.getHeight();
        rlTopLayout.setLayoutParams(params2);
    }
}
