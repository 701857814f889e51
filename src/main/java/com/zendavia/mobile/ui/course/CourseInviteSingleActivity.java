/*
 * Shows a course invitation card built from an InviteBean carried in the launching intent, and
 * lets the user share a screenshot of that card to WeChat chat or Moments. start packs the bean
 * under "DATA_BEAN". onCreate binds the views, then bindData fills them with the course image,
 * name, brief and time, the inviter's avatar and name, and a QR code of the course URL. Tapping a
 * share icon captures rlTopLayout into a bitmap with captureView and hands it to the share SDK,
 * and shareListener reports the outcome as a toast and an analytics event. onWindowFocusChanged
 * stretches the background and the captured area to the content's height, so the screenshot covers
 * the whole card.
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
import com.zendavia.mobile.bean.InviteBean;
import com.zendavia.mobile.util.ImageOptions;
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
import java.util.Map;

public class CourseInviteSingleActivity extends BaseActivity {

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_course_bg)
    ImageView ivCourseBg;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_course_brief)
    TextView tvCourseBrief;
    @BindView(R.id.tv_course_time)
    TextView tvCourseTime;
    @BindView(R.id.iv_avatar)
    CustomImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.iv_friend)
    ImageView ivFriend;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.rl_top_layout)
    RelativeLayout rlTopLayout;

    /**
     * Opens the card screen. The bean travels as a Parcelable extra, and its key must match the
     * one bindData reads.
     */
    public static void start(Context context, InviteBean bean) {
        Intent intent = new Intent(context, CourseInviteSingleActivity.class);
        intent.putExtra("DATA_BEAN", bean);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the screen with no transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_invite_single_activity);
        // Binding must follow setContentView, because the lookups search the layout just inflated.
        // It must also come before bindData, which uses the bound fields.
        ButterKnife.bind(this);
        bindData();
    }

    private void bindData() {
        // If the screen was started without the extra, the bean is null and nothing is filled, so
        // every view keeps what the layout defines.
        InviteBean bean = (InviteBean) getIntent().getParcelableExtra("DATA_BEAN");
        if (bean != null) {

            String courseBgUrl = bean.getCourseBgUrl();
            // The image loads only for http or https URLs and only while the activity is usable.
            // In any other case the course image keeps what the layout sets.
            if (UrlUtils.isHttpOrHttpsUrl(courseBgUrl) && !isActivityInvalid()) {
                Glide.with(context).setDefaultRequestOptions(ImageOptions.withPlaceholder(R.drawable.real))
                        .load(courseBgUrl).into(ivCourseBg);
            }

            String courseName = bean.getCourseName();
            // The name and the time get a fixed prefix label. When the bean value is missing, each
            // one passes its own fallback text to pickTextOrTips.
            tvCourseName.setText("课程名称：" + pickTextOrTips(courseName, "未知课程"));

            String courseBrief = bean.getCourseBrief();
            tvCourseBrief.setText(pickTextOrTips(courseBrief, "未知课程简介"));

            String courseTime = bean.getCourseTime();
            tvCourseTime.setText("课程时间：" + pickTextOrTips(courseTime, "未知课程时间"));

            String avatarUrl = bean.getAvatarUrl();
            if (UrlUtils.isHttpOrHttpsUrl(avatarUrl) && !isActivityInvalid()) {
                Glide.with(context).setDefaultRequestOptions(ImageOptions.create(R.drawable.global_default_avatar, R.drawable.global_default_avatar))
                        .load(avatarUrl).into(ivAvatar);
            }

            tvName.setText(getNickNameOrDefault(bean.getUserName()));
            // Encodes the course URL into a 50 by 50 bitmap, which is shown in ivCode.
            Bitmap qrCode = QrCodeUtils.createQrCode(bean.getCourseUrl(), 50, 50, null);
            ivCode.setImageBitmap(qrCode);
        }
    }

    /**
     * Handles the three bound controls. The two share branches do the same work and differ only in
     * the target platform.
     */
    @OnClick({R.id.iv_wechat, R.id.iv_friend, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_wechat://分享微信
                // Takes a snapshot of rlTopLayout, the area sized to the card in
                // onWindowFocusChanged. A null result means the drawing cache could not be built,
                // so the share is dropped with a failure toast.
                Bitmap shot = captureView(rlTopLayout);
                if (shot == null) {
                    showToast("分享失败");
                    break;
                }
                UMImage image = new UMImage(this, shot);
                image.compressStyle = UMImage.CompressStyle.SCALE;
                image.compressStyle = UMImage.CompressStyle.QUALITY;

                // Shares the image with empty text; the outcome arrives in shareListener.
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withText("")
                        .withMedia(image)
                        .setCallback(shareListener).share();
                break;
            case R.id.iv_friend://分享朋友圈
                Bitmap shot2 = captureView(rlTopLayout);
                if (shot2 == null) {
                    showToast("分享失败");
                    break;
                }
                UMImage image2 = new UMImage(this, shot2);
                image2.compressStyle = UMImage.CompressStyle.SCALE;
                image2.compressStyle = UMImage.CompressStyle.QUALITY;

                // Same flow as the WeChat branch, but it targets Moments.
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withText("")
                        .withMedia(image2)
                        .setCallback(shareListener).share();
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    /**
     * One listener serves both targets. Each callback shows a toast, and every callback except
     * onStart logs an analytics event with the destination. Any platform other than WEIXIN is
     * recorded under the Moments label.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            showToast("正在准备分享...");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            showToast("分享成功");
            Map<String, String> map = new HashMap<>();
            map.put("分享去向", platform == SHARE_MEDIA.WEIXIN ? "微信" : "朋友圈");
            MobclickAgent.onEvent(context, "7_5ShareCourseSuccess", map);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToast("分享失败");
            Map<String, String> map = new HashMap<>();
            map.put("分享去向", platform == SHARE_MEDIA.WEIXIN ? "微信" : "朋友圈");
            MobclickAgent.onEvent(context, "7_6ShareCourseFail", map);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToast("取消分享");
            Map<String, String> map = new HashMap<>();
            map.put("分享去向", platform == SHARE_MEDIA.WEIXIN ? "微信" : "朋友圈");
            // A cancel is logged under the failure event with an extra reason entry, so it can be
            // told apart from an error.
            map.put("失败原因", "用户取消");
            MobclickAgent.onEvent(context, "7_6ShareCourseFail", map);
        }
    };

    /**
     * Renders a view into a new bitmap through its drawing cache. On both return paths it restores
     * the view's cache flag and cache background colour, leaving the view as it found it.
     */
    private Bitmap captureView(View v) {
        v.clearFocus();
        v.setPressed(false);
        boolean willNotCache = v.willNotCacheDrawing();
        v.setWillNotCacheDrawing(false);
        int color = v.getDrawingCacheBackgroundColor();
        // A background of 0 makes the cache transparent. A cache built earlier with a non-zero
        // colour is destroyed so that the rebuild uses the new colour.
        v.setDrawingCacheBackgroundColor(0);
        if (color != 0) {
            v.destroyDrawingCache();
        }
        v.buildDrawingCache();
        Bitmap cacheBitmap = v.getDrawingCache();
        if (cacheBitmap == null) {
            v.setWillNotCacheDrawing(willNotCache);
            v.setDrawingCacheBackgroundColor(color);
            return null;
        }
        // Takes a separate bitmap from the cache before destroyDrawingCache releases the cache, so
        // the caller does not hold the view's own cache bitmap.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        v.destroyDrawingCache();
        v.setWillNotCacheDrawing(willNotCache);
        v.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }

    /**
     * Runs once layout is done, when llContent has a real height, and repeats on every focus gain
     * and loss. Both ivBg and rlTopLayout take that height, so the background fills the card and
     * the screenshot includes all of it.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ViewGroup.LayoutParams layoutParams = ivBg.getLayoutParams();
        layoutParams.height = llContent.getHeight();
        ivBg.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams2 = rlTopLayout.getLayoutParams();
        layoutParams2.height = llContent.getHeight();
        rlTopLayout.setLayoutParams(layoutParams2);
    }
}
