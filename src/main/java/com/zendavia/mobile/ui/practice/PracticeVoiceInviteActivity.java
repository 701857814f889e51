/*
 * Builds a shareable card for a vocal practice result from the song title, score and level passed
 * in the launching intent, plus the nickname and avatar URL stored in preferences. initData fills
 * the card with this text, the avatar and a QR code for a download link, and sizes it from the
 * screen height. onWindowFocusChanged matches the heights of the background and the top layout to
 * the content height. Each share button snapshots the top layout with captureView and hands it to
 * ShareAction, and shareListener reports the outcome with a toast and an analytics event.
 */
package com.zendavia.mobile.ui.practice;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendavia.mobile.R;
import com.zendavia.mobile.constants.Urls;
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

public class PracticeVoiceInviteActivity extends BaseActivity {

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_avatar)
    CustomImageView ivAvatar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.rl_top_layout)
    RelativeLayout rlTopLayout;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;

    /**
     * The score is stored under the key "TIME", and initData reads it back under that key as the
     * number of seconds shown in the title.
     */
    public static void start(Context context, String songName, int score, int level) {
        Intent starter = new Intent(context, PracticeVoiceInviteActivity.class);
        starter.putExtra("TITLE", songName);
        starter.putExtra("TIME", score);
        starter.putExtra("LEVEL", level);

        context.startActivity(starter);
    }

    @Override
    public void finish() {
        // Passing 0 for both animations closes the screen with no exit transition.
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Returns a copy of the view's drawing cache, or null if no cache could be built; in both
     * cases the view's cache flag and cache background color are restored to what they were on
     * entry.
     */
    private Bitmap captureView(View view) {
        view.clearFocus();
        view.setPressed(false);

        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);

        int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(0);

        // A cache built earlier against a non-zero background is destroyed so that
        // buildDrawingCache renders again against the transparent background set just above.
        if (color != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap == null) {
            view.destroyDrawingCache();
            view.setWillNotCacheDrawing(willNotCache);
            view.setDrawingCacheBackgroundColor(color);
            return null;
        }

        // The copy is needed because destroyDrawingCache below releases the cache bitmap, and the
        // caller must still be able to use the result afterwards.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);

        return bitmap;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.practice_voice_invite_activity);
        ButterKnife.bind(this);

        initData();
    }

    /**
     * Runs once from onCreate after ButterKnife.bind, because every view field it writes to is
     * null until binding has run.
     */
    private void initData() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("TITLE");
        int time = intent.getIntExtra("TIME", 0);
        int level = intent.getIntExtra("LEVEL", 0);

        tvTitle.setText(title + "达到" + time + "秒！");

        String nickName = (String) PreferenceUtils.get(app, "NICK_NAME", "");
        String temp3 = "";
        // Levels 1, 2 and 3 each get their own label; any other value, including 0 when the extra
        // is missing, falls through to the last label.
        if (level == 1) {
            temp3 = "入门级";
        } else if (level == 2) {
            temp3 = "专业级";
        } else if (level == 3) {
            temp3 = "歌神级";
        } else {
            temp3 = "初级";
        }

        tvContent.setText("    @" + getNickNameOrDefault(nickName) + " 通过发声练习测试，在263451声乐人中已经达到 " + temp3 + " 演唱水平，不服来试试");

        String url = (String) PreferenceUtils.get(app, "AVATAR_URL", "");
        // The avatar loads only for an http(s) URL and while the screen is not finishing. Otherwise the view
        // keeps its layout image.
        if (UrlUtils.isHttpOrHttpsUrl(url) && !isActivityInvalid()) {
            Glide.with(context).setDefaultRequestOptions(ImageOptions.withPlaceholder(R.mipmap.logo)).load(url).into(ivAvatar);
        }
        Bitmap bitmap = QrCodeUtils.createQrCode(Urls.QQ_DOWNLOAD_URL,
                60, 60, null);
        ivCode.setImageBitmap(bitmap);

        // The cast assumes llLayout sits inside a FrameLayout. Its width becomes two thirds of the
        // screen height, for example 1920 gives 1280 pixels.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) llLayout.getLayoutParams();
        if (params != null) {
            params.width = (int) (getScreenHeight() / 3.0 * 2.0);
            params.gravity = Gravity.CENTER;
            llLayout.setLayoutParams(params);
        }
    }

    /**
     * Every callback shows a toast; the result, error and cancel callbacks also log an analytics
     * event. WEIXIN maps to one destination label and any other platform to the other. A cancel is
     * logged under the same failure event as an error, with an extra reason entry.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            showToast("正在准备分享...");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            showToast("分享成功");
            HashMap<String, String> map = new HashMap<>();
            map.put("分享去向", platform == SHARE_MEDIA.WEIXIN ? "微信" : "朋友圈");
            MobclickAgent.onEvent(context, "1_3ShareVocalizeSuccess", map);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToast("分享失败");
            HashMap<String, String> map = new HashMap<>();
            map.put("分享去向", platform == SHARE_MEDIA.WEIXIN ? "微信" : "朋友圈");
            MobclickAgent.onEvent(context, "1_4ShareVocalizeFail", map);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToast("取消分享");
            HashMap<String, String> map = new HashMap<>();
            map.put("分享去向", platform == SHARE_MEDIA.WEIXIN ? "微信" : "朋友圈");
            map.put("失败原因", "用户取消");
            MobclickAgent.onEvent(context, "1_4ShareVocalizeFail", map);
        }
    };

    @OnClick({R.id.iv_wechat, R.id.iv_friend, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_wechat:
                // The snapshot is taken when the button is pressed, so it shows the card as it is
                // drawn at that moment. A null capture ends with a failure toast and no share is
                // started.
                Bitmap shot = captureView(rlTopLayout);
                if (shot == null) {
                    showToast("分享失败");
                    break;
                }
                UMImage image = new UMImage(this, shot);
                image.compressStyle = UMImage.CompressStyle.SCALE;
                image.compressStyle = UMImage.CompressStyle.QUALITY;

                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withText("")
                        .withMedia(image)
                        .setCallback(shareListener)
                        .share();
                break;
            case R.id.iv_friend:
                shot = captureView(rlTopLayout);
                if (shot == null) {
                    showToast("分享失败");
                    break;
                }
                image = new UMImage(this, shot);
                image.compressStyle = UMImage.CompressStyle.SCALE;
                image.compressStyle = UMImage.CompressStyle.QUALITY;

                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withText("")
                        .withMedia(image)
                        .setCallback(shareListener)
                        .share();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Runs on every focus change, whether gained or lost. It reads llContent's height here because
     * the views have been laid out by then, whereas in onCreate getHeight would still return 0.
     * Making the background and the captured top layout as tall as the content keeps the shared
     * image the same size as the card.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        ViewGroup.LayoutParams params = ivBg.getLayoutParams();
        params.height = llContent.getHeight();
        ivBg.setLayoutParams(params);

        params = rlTopLayout.getLayoutParams();
        params.height = llContent.getHeight();
        rlTopLayout.setLayoutParams(params);
    }
}
