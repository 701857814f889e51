/*
 * Runs the video-cut screen: it takes the editor and thumbnails already prepared by the shared
 * VideoEditManager, shows a cutter fragment for choosing a start and end time, and previews that
 * range in a loop. The playState field tracks the preview; startPlayback, pausePlayback,
 * resumePlayback, stopPlayback and seekPreview read or set it so the play button image and the
 * editor calls stay in step. Seeks from the thumbnail bar pause playback and remember the
 * position, so the next play tap starts from there. Next hands the chosen range to the beauty
 * screen, and destroy releases the editor and clears the manager.
 */
package com.zendavia.mobile.ui.want.camera;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.VideoFileInfo;
import com.zendavia.mobile.ui.base.ActionBarActivity;
import com.zendavia.mobile.util.DialogUtils;
import com.zendavia.mobile.view.ActionBarView;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 视频编辑
 * 包括剪切、预览
 */
public class CameraVideoEditCutterActivity extends ActionBarActivity
        implements ActionBarView.ActionBarListener, VideoEditManager.OnEditStateListener {
    private final static String TAG = "TCVideoEditerActivity";
    @BindView(R.id.actionbar)
    ActionBarView actionbar;
    @BindView(R.id.editer_fl_video)
    FrameLayout editerFlVideo;
    @BindView(R.id.editer_ib_play)
    ImageButton editerIbPlay;
    @BindView(R.id.editer_layout_player)
    FrameLayout editerLayoutPlayer;
    @BindView(R.id.editer_fl_container)
    FrameLayout editerFlContainer;
    @BindView(R.id.editer_video_progress_view)
    VideoProgressView editerVideoProgressView;
    @BindView(R.id.editer_rl_video_progress)
    RelativeLayout editerRlVideoProgress;
    /**
     * Looked up again in initData from the same ids as editerFlVideo and editerIbPlay; the
     * playback methods use these, so they are only set once initData has found an editor.
     */
    private FrameLayout videoFrame;
    private ImageButton playButton;
    // 视频时长，单位ms
    private long videoDuration;
    // 视频编辑接口
    private TXVideoEditer videoEditer;
    // 预览状态：0 初始，1 播放，2 恢复播放，3 暂停，4 停止，6 拖动定位
    private int playState = 0;
    // 当前显示的视频处理Fragment
    private Fragment currentFragment;
    // 视频裁剪Fragment
    private Fragment cutterFragment;
    // 视频来源相关
    private int sourceType;
    private String videoPath;
    private VideoFileInfo videoFileInfo;
    // 预览进度相关控件和控制器
    private VideoProgressView progressView;
    private VideoProgressController progressController;
    // 进度滑动的监听器
    private VideoProgressController.ProgressListener progressListener = new VideoProgressController.ProgressListener() {

        @Override
        public void onVideoProgressSeek(long timeMs) {
            TXCLog.i(TAG, "onVideoProgressSeek, currentTimeMs = " + timeMs);
            seekPreview(timeMs);
        }

        @Override
        public void onVideoProgressSeekFinish(long timeMs) {
            TXCLog.i(TAG, "onVideoProgressSeekFinish, currentTimeMs = " + timeMs);
            seekPreview(timeMs);
        }
    };
    // 用于判断是否处于锁屏状态
    private KeyguardManager keyguardManager;
    // 上次seek的时间
    private long lastSeekTime;
    /**
     * 添加 logo 水印
     */
    private void addWaterMark() {
        // A null editor means initData has already called finish, so there is nothing to mark.
        if (videoEditer == null) {
            return;
        }
        Bitmap waterMark = BitmapFactory.decodeResource(getResources(), R.drawable.logo_text_watermark);
        TXVideoEditConstants.TXRect txRect = new TXVideoEditConstants.TXRect();
        // A landscape or square video gets the logo at 0.8, 0.8 with width 0.2; a portrait one
        // gets it at 0.7, 0.9 with width 0.3.
        if (videoEditer.getTXVideoInfo().width >= videoEditer.getTXVideoInfo().height) {
            txRect.x = 0.8f;
            txRect.y = 0.8f;
            txRect.width = 0.2f;
        } else {
            txRect.x = 0.7f;
            txRect.y = 0.9f;
            txRect.width = 0.3f;
        }

        videoEditer.setWaterMark(waterMark, txRect);
    }

    // 来源
    private String origin;

    /**
     * Both range getters return 0 until the cutter fragment exists, so a call before
     * showCutterFragment would give the range 0 to 0.
     */
    private long getEndTime() {
        if (cutterFragment != null) {
            return ((TCCutterFragment) cutterFragment).getCutterEndTime();
        }
        return 0;
    }

    private long getStartTime() {
        if (cutterFragment != null) {
            return ((TCCutterFragment) cutterFragment).getCutterStartTime();
        }
        return 0;
    }

    private void initPreview() {
        TXVideoEditConstants.TXPreviewParam param = new TXVideoEditConstants.TXPreviewParam();
        param.videoView = videoFrame;
        param.renderMode = 2;
        // Binds the editor's preview to videoFrame; onRestart calls this again to rebind after the
        // page comes back.
        videoEditer.initWithPreview(param);

    }

    /**
     * The manager must already hold an editor and video info; otherwise the page shows a toast and
     * finishes. The listener is registered first, so preview callbacks reach this activity.
     */
    private void initData() {
        VideoEditManager manager = VideoEditManager.getInstance();
        manager.addOnEditStateListener(this);
        videoEditer = manager.getEditer();

        if (videoEditer != null && manager.getVideoInfo() != null) {
            Intent intent = this.getIntent();
            // 获取视频时长
            videoDuration = videoEditer.getTXVideoInfo().duration;
            // Starts with the whole video selected, from 0 to the duration.
            VideoEditManager.getInstance().setCutRange(0, videoDuration);
            sourceType = intent.getIntExtra("type", 4);
            videoPath = intent.getStringExtra("key_video_editer_path");
            videoFileInfo = intent.getParcelableExtra("single_video");
            // For type 3 the parcelable from the intent is replaced by a new VideoFileInfo built
            // from the "path" extra.
            if (intent.getIntExtra("type", 4) == 3) {
                String path = intent.getStringExtra("path");
                videoFileInfo = new VideoFileInfo();
                videoFileInfo.setFilePath(path);
            }
            videoFrame = (FrameLayout) findViewById(R.id.editer_fl_video);
            playButton = (ImageButton) findViewById(R.id.editer_ib_play);
            initProgressView();
            setupEditor();

            // 锁屏之后无需重复渲染预览画面
            keyguardManager = (KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
            origin = getIntent().getStringExtra("ORIGIN");
        } else {
            showToast("状态异常，结束编辑");
            finish();
        }
    }

    /**
     * The screen width in pixels is used as both the bar width and the controller's display width.
     * The controller gets the video duration and reports seeks through progressListener.
     */
    private void initProgressView() {
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        int offset = screenSize.x;

        progressView = (VideoProgressView) findViewById(R.id.editer_video_progress_view);
        progressView.setViewWidth(offset);
        List<Bitmap> bmps = VideoEditManager.getInstance().getThumbnails();

        progressView.setThumbnailData(bmps);

        progressController = new VideoProgressController(videoDuration);
        progressController.setVideoProgressView(progressView);
        progressController.setProgressListener(progressListener);
        progressController.setDisplayWidth(offset);
    }

    /**
     * showCutterFragment assigns cutterFragment, so the range getters read the fragment rather
     * than returning 0. The preview is set up before playback starts.
     */
    private void setupEditor() {
        showCutterFragment();
        initProgressView();
        initPreview();
        // 开始播放
        startPlayback(getStartTime(), getEndTime());
    }

    private void showCutterFragment() {
        if (cutterFragment == null) {
            cutterFragment = new TCCutterFragment();
        }
        switchFragment(cutterFragment, "cutter_fragment");
    }

    // 切换视频处理Fragment
    private void switchFragment(Fragment fragment, String tag) {
        // Switching to the fragment already shown does nothing, so no empty transaction is
        // committed.
        if (fragment == currentFragment) {
            return;
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // 隐藏当前的fragment，add下一个到Activity中
        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
        }
        // On first use the fragment is added to editer_fl_container under its tag. Later it is
        // only shown, and hidden fragments stay added.
        if (fragment.isAdded()) {
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.add(R.id.editer_fl_container, fragment, tag);
        }
        currentFragment = fragment;
        fragmentTransaction.commit();
    }


    // 进入下一步
    private void gotoNextStep() {
        // Stops the preview before leaving, so it does not keep playing under the next screen.
        stopPlayback();

        playButton.setImageResource(R.drawable.camera_ic_play);

        startBeautyActivity();

    }

    /**
     * 开始美颜界面
     */
    private void startBeautyActivity() {
        Intent intent = new Intent(this, CameraVideoEditBeautyActivity.class);
        VideoFileInfo fileInfo = new VideoFileInfo();
        fileInfo.setFilePath(videoPath);
        // Example: a cut from 2000 to 12000 ms gives a duration of 10000 ms, and the same start
        // and end are passed as extras below.
        fileInfo.setDuration(getEndTime() - getStartTime());
        try {
            // The cut event is logged only when the range is shorter than the whole video. Any
            // exception is printed and does not stop the navigation.
            if (getEndTime() - getStartTime() < videoDuration) {
                MobclickAgent.onEvent(context, "6_3UseVideoCut");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        intent.putExtra("single_video", fileInfo);
        intent.putExtra("ORIGIN", origin);
        intent.putExtra("CUTTER_START_TIME", getStartTime());
        intent.putExtra("CUTTER_END_TIME", getEndTime());

        startActivity(intent);
    }

    // 预览完成监听器

    @Override
    public void onPreviewFinished() {
        TXCLog.d(TAG, "---------------onPreviewFinished-----------------");
        // 重新开始播放
        stopPlayback();
        startPlayback(getStartTime(), getEndTime());

    }

    // 预览进度回调
    @Override
    public void onPreviewProgress(int time) {
        // Progress only moves while playing (state 1 or 2), so a callback that arrives after a
        // pause or seek does not pull the bar off the chosen position.
        if (playState == 2 || playState == 1) {
            progressController.setCurrentTime(time);
        }
    }

    @Override
    protected void setupActionBar() {
        actionbar.setCenterText("视频剪辑", getColorSafe(R.color.pink));
        actionbar.setLeftTitle("重录", getColorSafe(R.color.text));
        actionbar.setRightTitle("下一步", getColorSafe(R.color.text));
        actionbar.setOnActionBarClickListener(this);
        applyActionBar(actionbar);
    }

    public VideoProgressController getProgressController() {
        return progressController;
    }

    /**
     * Does nothing unless playing; the button switches to the play icon.
     */
    public void pausePlayback() {
        if (playState == 2 || playState == 1) {
            videoEditer.pausePlay();
            playState = 3;
            playButton.setImageResource(R.drawable.camera_ic_play);
        }
    }

    /**
     * Always ends in state 6, whatever the state before, and the editor is paused, not stopped.
     */
    public void seekPreview(long timeMs) {
        pausePlayback();
        videoEditer.previewAtTime(timeMs);
        lastSeekTime = timeMs;
        playState = 6;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_video_edit_cutter_activity);
        ButterKnife.bind(this);
        initData();
        setupActionBar();

        addWaterMark();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 清理SDK资源

        if (videoEditer != null) {
            // Playback is stopped before the editor is released.
            stopPlayback();
            videoEditer.setVideoGenerateListener(null);
            videoEditer.release();
        }
        VideoEditManager.getInstance().removeOnEditStateListener(this);
        // The shared manager is cleared, so another edit needs the manager prepared again before
        // this page opens.
        VideoEditManager.getInstance().clear();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pausePlayback();
        onPageEndStat("短视频剪切页");

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 未锁屏时，页面重启需要重新初始化预览。
        if (!keyguardManager.inKeyguardRestrictedInputMode()) {
            initPreview();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 未锁屏时，重新开始预览。
        if (!keyguardManager.inKeyguardRestrictedInputMode()) {
            // Resuming restarts from the range start, so a paused or seek position is not kept.
            reloadPreview();
        }
        onPageStartStat("短视频剪切页");
    }

    ////////////////////////////////////////////////////////////////////////
    //
    //                      视频预览
    //
    ////////////////////////////////////////////////////////////////////////
    @OnClick(R.id.editer_ib_play)
    public void onViewClicked() {
        TXCLog.i(TAG, "editer_ib_play clicked, mCurrentState = " + playState);
        // Example: after seeking to 4500 ms (state 6), a tap plays from 4500 ms to the range end.
        switch (playState) {
            case 0:
            case 4:
                // 停止状态，点击之后开始预览
                startPlayback(getStartTime(), getEndTime());
                break;
            case 1:
            case 2:
                // 播放状态点击之后暂停预览
                pausePlayback();
                break;
            case 3:
                // 暂停状态，点击之后继续预览
                resumePlayback();
                break;
            case 6:
                // 拖动之后，从拖动位置开始预览
                startPlayback(lastSeekTime, getEndTime());
                break;
            default:
                break;
        }
    }

    // 重新加载视频预览
    public void reloadPreview() {
        // stopPlayback only acts in states 1 to 4, so from state 0 or 6 this just starts playback.
        stopPlayback();
        startPlayback(getStartTime(), getEndTime());
    }


    public void resumePlayback() {
        if (playState == 3) {
            videoEditer.resumePlay();
            playState = 2;
            playButton.setImageResource(R.drawable.camera_ic_pause);
        }
    }

    @Override
    public void onRightClick() {
        // 300000 ms is five minutes. A cut from 0 to 310000 ms is refused with a toast, and one of
        // exactly 300000 ms is allowed.
        if (getEndTime() - getStartTime() <= 300000L) {
            gotoNextStep();
        } else {
            showToast("短视频的时间长度不能超过五分钟哦~");
        }
    }

    @Override
    public void onLeftClick() {
        // Confirming finishes the page, and onDestroy then releases the editor.
        DialogUtils.showDialogWithButtons(this, "", "视频未保存，是否退出重录",
                "退出", "取消", true, new DialogUtils.DialogClickListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        finish();
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                });
    }

    // 预览从start到end之间的视频
    public void startPlayback(long startTime, long endTime) {
        // There is no state check: any call restarts the range and sets state 1.
        videoEditer.startPlayFromTime(startTime, endTime);
        playState = 1;
        playButton.setImageResource(R.drawable.camera_ic_pause);
    }

    /**
     * Does nothing while already playing (state 1 or 2).
     */
    public void playFromTime(long startTime, long endTime) {
        // 停止状态，从 startTime 位置开始播放
        if (playState == 4
                || playState == 0
                || playState == 6) {
            startPlayback(startTime, endTime);
        } else if (playState == 3) {
            // 暂停状态，继续播放
            resumePlayback();
        }
    }

    /**
     * In state 0 or 6 the editor is not told to stop and playState stays as it is.
     */
    public void stopPlayback() {
        if (playState == 2
                || playState == 1
                || playState == 4
                || playState == 3) {
            videoEditer.stopPlay();
            playState = 4;
            playButton.setImageResource(R.drawable.camera_ic_play);
        }
    }

    public void resetProgressView() {
        progressView.reset();
    }
}
