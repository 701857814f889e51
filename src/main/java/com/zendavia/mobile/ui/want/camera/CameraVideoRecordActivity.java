/*
 * Records a video with the TXUGCRecord recorder behind a full-screen camera preview, then hands
 * the finished file to the pre-process screen. The preview starts in onStart once camera and
 * microphone permissions are granted, or later in the permission callback. It is stopped in onStop
 * and restarted on configuration changes, and the recorder is released in onDestroy; the
 * cameraStarted flag keeps startCameraPreview from starting it twice. A first tap on the record
 * area starts recording, and a later tap after the minimum duration stops it. The recorder then
 * reports through onRecordProgress and onRecordComplete, which opens the next activity and
 * finishes this one, while sliders, pinch zoom and audio focus act only while the recorder exists.
 */
package com.zendavia.mobile.ui.want.camera;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendavia.mobile.R;
import com.zendavia.mobile.ui.base.BaseActivity;
import com.zendavia.mobile.ui.want.camera.choose.CameraVideoChooseActivity;
import com.zendavia.mobile.util.DialogUtils;
import com.zendavia.mobile.util.FileUtil;
import com.rey.material.widget.Slider;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Acts as its own listener for the sliders, mask touches, recorder callbacks and both gesture
 * detectors, so all of those callbacks share the fields below.
 */
public class CameraVideoRecordActivity extends BaseActivity implements Slider.OnPositionChangeListener, View.OnTouchListener, TXRecordCommon.ITXVideoRecordListener, GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener {
    private static final String TAG = "CameraVideoRecordActivity";
    @BindView(R.id.fl_video_view)
    TXCloudVideoView videoView;
    @BindView(R.id.iv_switch_camera)
    ImageView ivSwitchCamera;
    @BindView(R.id.iv_torch)
    ImageView ivTorch;
    @BindView(R.id.iv_beauty)
    ImageView ivBeauty;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_record_start)
    ImageView ivRecordStart;
    /**
     * 相机单例
     */
    private TXUGCRecord recorder;
    /**
     * Set true only after startRecord succeeds, and false on stop or completion; it decides
     * whether back asks for confirmation and whether toggleRecording starts or pauses.
     */
    private boolean recording = false;
    private boolean cameraStarted = false;
    /**
     * Starts on the front camera, which is why torch taps are refused until the camera is
     * switched.
     */
    private boolean frontCamera = true;
    //控制闪光灯
    private boolean torchOn = false;
    /**
     * Passed to the recorder as its minimum duration and also checked in rounded whole seconds
     * before a stop is allowed, so 5000 ms means at least 5 seconds.
     */
    private int minDurationMs = 5000;
    private int maxDurationMs = 60 * 1000 * 5; //300s
    /**
     * Tracks the record button's UI state; it is set on the first tap before the recorder is asked
     * to start, and reset only when startRecord fails.
     */
    private boolean recordStarted = false;
    @BindView(R.id.flRecord)
    FrameLayout flRecord;
    @BindView(R.id.cl_beauty)
    ConstraintLayout clBeauty;
    private boolean beautyPanelShown;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.slider_white)
    Slider sliderWhite;
    @BindView(R.id.slider_beauty)
    Slider sliderBeauty;
    @BindView(R.id.mask)
    FrameLayout mask;
    @BindView(R.id.iv_local_pic)
    ImageView ivLocalPic;
    @BindView(R.id.fl_record_bg)
    FrameLayout flRecordBg;
    /**
     * Rounded elapsed seconds from the latest progress callback, read by the stop check in
     * onViewClicked.
     */
    private int recordSeconds;
    /**
     * Zoom position kept between 0 and 1 and scaled by the camera's maximum zoom in onScale;
     * lastScaleFactor holds the detector's factor from the previous scale event.
     */
    private float zoomFraction;
    private float lastScaleFactor;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private TXRecordCommon.TXRecordResult recordResult;
    private static final String VIDEO_DIR_NAME = "TXUGC";
    private long recordDuration;
    private ProgressDialog progressDialog;
    private long lastRecordClickTime;

    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, CameraVideoRecordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        // Locks the orientation that is in effect at creation; any value other than landscape,
        // including an undefined orientation, locks portrait.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.camera_record_activity);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        applyTopMargin(ivTorch);
        applyTopMargin(ivBeauty);
        applyTopMargin(ivSwitchCamera);
        applyTopMargin(ivBack);
        mask.setOnTouchListener(this);
        videoView.enableHardwareDecode(true);
        sliderWhite.setOnPositionChangeListener(this);
        sliderBeauty.setOnPositionChangeListener(this);
        // Both detectors take this activity as their listener and are fed only from onTouch on the
        // mask view.
        gestureDetector = new GestureDetector(this, this);
        scaleDetector = new ScaleGestureDetector(this, this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后，正在进行处理……");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the spinner shown on stop stays up until onRecordComplete dismisses
        // it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (recorder == null) {
            return;
        }
        recorder.stopCameraPreview();
        // startCameraPreview returns early while this flag is set, so it must be cleared for the
        // preview to restart with the new configuration.
        cameraStarted = false;
        startCameraPreview();
    }

    @Override
    protected boolean isScreenOnPref() {
        return true;
    }

    private void applyTopMargin(View view) {
        // The cast requires each view to sit directly in a ConstraintLayout; a view that has no
        // layout params is left unchanged.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = getStatusBarHeight();
            view.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // If permissions are missing, the preview waits for onRequestPermissionsResult after the
        // user answers.
        if (checkPermissions()) {
            startCameraPreview();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageStartStat("我要拍页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPageEndStat("我要拍页");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the preview, detaches callbacks and deletes recorded parts before release, then
        // nulls the recorder so the null checks elsewhere skip it.
        if (recorder != null) {
            recorder.stopCameraPreview();
            recorder.setVideoRecordListener(null);
            recorder.getPartsManager().deleteAllParts();
            recorder.release();
            recorder = null;
            cameraStarted = false;
        }
        abandonAudioFocus();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the preview is stopped; the recorder object stays, and the cleared flag lets
        // onStart restart the preview.
        if (recorder != null) {
            recorder.stopCameraPreview();
            cameraStarted = false;
        }
    }

    @OnClick({R.id.flRecord, R.id.iv_local_pic, R.id.iv_beauty, R.id.iv_switch_camera, R.id.iv_torch, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 录制视频
            case R.id.flRecord:
                if (!recordStarted) {
                    MobclickAgent.onEvent(context, "6_1ClickRecordVideo");
                    // 开始录制
                    ivRecordStart.setVisibility(View.GONE);
                    tvTime.setVisibility(View.VISIBLE);
                    flRecordBg.setVisibility(View.VISIBLE);
                    recordStarted = true;
                    toggleRecording();
                } else {
                    // Example: at 4.4 s the progress rounds to 4, so the tap only shows a toast;
                    // at 4.6 s it rounds to 5 and recording stops.
                    if (recordSeconds < minDurationMs / 1000) {
                        showToast("录制时间不能少于" + (minDurationMs / 1000) + "秒");
                        return;
                    }
                    // 结束录制
                    ivRecordStart.setVisibility(View.VISIBLE);
                    tvTime.setVisibility(View.GONE);
                    flRecordBg.setVisibility(View.GONE);
                    // The dialog opens before stopRecord and is dismissed in onRecordComplete.
                    progressDialog.show();
                    stopRecording();
                }
                break;
            case R.id.iv_beauty:
                beautyPanelShown = !beautyPanelShown;
                if (beautyPanelShown) {
                    clBeauty.setVisibility(View.VISIBLE);
                    ivBeauty.setSelected(true);
                } else {
                    clBeauty.setVisibility(View.GONE);
                    ivBeauty.setSelected(false);
                }
                break;

            case R.id.iv_back:
                confirmExit();
                break;

            case R.id.iv_local_pic:
                CameraVideoChooseActivity.start(context);
                break;

            case R.id.iv_torch:
                if (frontCamera) {
                    showToast("前置拍摄不需要闪关灯~");
                } else {
                    toggleTorch();
                }
                break;

            case R.id.iv_switch_camera:
                // The flag flips even when no recorder exists yet, so the next preview opens on
                // the chosen side; torchOn resets so that the next torch tap turns it on.
                frontCamera = !frontCamera;
                torchOn = false;
                if (recorder != null) {
                    recorder.switchCamera(frontCamera);
                }
                break;
        }
    }

    // 开启画面预览
    private void startCameraPreview() {
        // Keeps onStart, onConfigurationChanged and the permission callback from starting a second
        // preview while one runs.
        if (cameraStarted) {
            return;
        }
        cameraStarted = true;

        // Fetched again on each start and the listener reattached, because onDestroy detaches it
        // and nulls the field.
        recorder = TXUGCRecord.getInstance(getApplicationContext());

        recorder.setVideoRecordListener(this);

        TXRecordCommon.TXUGCSimpleConfig config = new TXRecordCommon.TXUGCSimpleConfig();

        config.videoQuality = 2;
        config.minDuration = minDurationMs;
        config.maxDuration = maxDurationMs;
        config.isFront = frontCamera;

        recorder.startCameraSimplePreview(config, videoView);

        recorder.setAspectRatio(0);
    }

    private void confirmExit() {
        // Leaves at once when not recording; otherwise a confirmed exit pauses the recording
        // before finishing.
        if (!recording) {
            finish();
        } else {
            DialogUtils.showDialogWithButtons(this,
                    "", "视频录制中，是否仍然退出？", "退出", "取消", true, new DialogUtils.DialogClickListener() {
                        @Override
                        public void onConfirm(DialogInterface dialog) {
                            pauseRecording();
                            finish();
                        }

                        @Override
                        public void onCancel(DialogInterface dialog) {

                        }
                    });
        }
    }

    private void toggleTorch() {
        if (recorder == null) {
            return;
        }
        torchOn = !torchOn;
        recorder.toggleTorch(torchOn);
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    private boolean checkPermissions() {
        // Runtime permissions are checked only on Android M and above; older versions always
        // report true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (permissions.size() != 0) {
                // Request code 100 is the key that onRequestPermissionsResult matches before
                // starting the preview.
                ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), 100);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // The preview starts only if no result is denied; an empty result array skips the loop
            // and also starts it.
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            startCameraPreview();
        }
    }

    private String createVideoFilePath() {
        long timestamp = System.currentTimeMillis();
        // The timestamp includes milliseconds, so recordings started in different milliseconds get
        // distinct names.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
        String time = sdf.format(new Date(timestamp));
        String sdcardPath = Environment.getExternalStorageDirectory() + File.separator + VIDEO_DIR_NAME;
        File file = new File(sdcardPath);
        //文件夹不存在则创建
        if (!file.exists()) {
            // mkdir creates only the last folder, so the external storage root must already exist.
            file.mkdir();
        }
        return sdcardPath + File.separator + "TXUGC_" + time + ".mp4";
    }

    //region 录制相关
    private void startRecording() {
        if (recorder == null) {
            recorder = TXUGCRecord.getInstance(getApplicationContext());
        }
        String customVideoPath = createVideoFilePath();
        // The cover image sits beside the video with the same base name and a .jpg extension.
        String customCoverPath = customVideoPath.replace(".mp4", ".jpg");
        recorder.setVideoRecordListener(this);
        int result = recorder.startRecord(customVideoPath, customCoverPath);
        // A nonzero result detaches the listener, stops the recorder and restores the button UI,
        // so the next tap starts again from scratch.
        if (result != 0) {
            showToast("录制失败，错误码：" + result);
            recorder.setVideoRecordListener(null);
            recorder.stopRecord();
            recordStarted = false;
            ivRecordStart.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.GONE);
            flRecordBg.setVisibility(View.GONE);
            return;
        }
        recording = true;
        // Focus is requested only after a successful start, so a failed start never holds it.
        requestAudioFocus();
    }

    private void stopRecording() {
        if (recorder != null) {
            recorder.stopRecord();
        }
        recording = false;
        abandonAudioFocus();
    }

    private void pauseRecording() {
        if (recorder != null) {
            recorder.pauseRecord();
        }
        abandonAudioFocus();
    }

    // 200ms 内的重复点击被忽略
    private void toggleRecording() {
        long currentClickTime = System.currentTimeMillis();
        // Example: taps at t and t+150 ms, the second is ignored; the stored time moves only on an
        // accepted tap, so a tap at t+250 ms is accepted.
        if (currentClickTime - lastRecordClickTime < 200) {
            return;
        }
        if (recording) {
            pauseRecording();
        } else {
            startRecording();
        }
        lastRecordClickTime = currentClickTime;
    }
    //endregion

    //region Record Callback
    @Override
    public void onRecordEvent(int event, Bundle param) {
        // Only events 3 and 4 give feedback, as camera and microphone failure toasts; every other
        // event is ignored.
        if (event != 1) {
            if (event == 3) {
                showToast("摄像头打开失败，请检查权限");
            } else if (event == 4) {
                showToast("麦克风打开失败，请检查权限");
            }
        }
    }

    @Override
    public void onRecordProgress(long milliSecond) {
        // Example: 65,400 ms rounds to 65 s and shows "01:05"; with the 300 s maximum the minute
        // part is at most 5, so the fixed leading 0 gives two digits.
        recordSeconds = Math.round(milliSecond / 1000f);
        tvTime.setText(String.format(Locale.CHINA, "0%d:%02d", recordSeconds / 60, recordSeconds % 60));
    }

    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
        progressDialog.dismiss();
        recordResult = result;
        TXCLog.i(TAG, "onRecordComplete, result retCode = " + result.retCode + ", descMsg = " + result.descMsg + ", videoPath + " + result.videoPath + ", coverPath = " + result.coverPath);
        // On a negative code the label shows the recorded parts' duration in whole seconds, using
        // integer division of the milliseconds.
        if (recordResult.retCode < 0) {
            recording = false;
            int duration = recorder.getPartsManager().getDuration() / 1000;
            tvTime.setText(String.format(Locale.CHINA, "0%d:%02d", duration / 60, duration % 60));
            showToast("录制失败，原因：" + recordResult.descMsg);
        } else {
            // The duration is read before the parts are deleted, because deleting them clears what
            // the parts manager reports.
            recordDuration = recorder.getPartsManager().getDuration();
            if (recorder != null) {
                recorder.getPartsManager().deleteAllParts();
            }
            openPreProcess();
        }
    }

    private void openPreProcess() {
        recording = false;
        Intent intent = new Intent(CameraVideoRecordActivity.this, CameraVideoPreProcessActivity.class);
        FileUtil.processPath(recordResult.coverPath);
        intent.putExtra("type", 3);
        intent.putExtra("key_video_editer_path", recordResult.videoPath);
        intent.putExtra("coverpath", recordResult.coverPath);
        intent.putExtra("resolution", 2);
        intent.putExtra("ORIGIN", "1");
        // Finishing after starting the next screen takes this page off the back stack, and
        // onDestroy then releases the recorder.
        startActivity(intent);
        finish();
    }
    //endregion

    //region OnPositionChangeListener
    @Override
    public void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {

        switch (view.getId()) {
            case R.id.slider_white:
            case R.id.slider_beauty:
                if (recorder != null) {
                    // Either slider sends both current values, so the beauty and whiteness levels
                    // always reach the recorder together.
                    recorder.setBeautyDepth(1, sliderBeauty.getValue(), sliderWhite.getValue(), 0);
                }
                break;
        }
    }
    //endregion

    //region OnTouchListener
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == mask) {
            // Two or more pointers go to the scale detector and one to the gesture detector;
            // returning true consumes every mask event so it never reaches the views beneath.
            if (event.getPointerCount() >= 2) {
                scaleDetector.onTouchEvent(event);
            } else if (event.getPointerCount() == 1) {
                gestureDetector.onTouchEvent(event);
            }
        }
        return true;
    }
    //endregion

    //region gestureDetector
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
    //endregion

    //region ScaleDetector
    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        if (recorder == null) {
            return false;
        }
        int maxZoom = recorder.getMaxZoom();
        // A maximum zoom of 0 is logged as no zoom support, and the gesture is ignored.
        if (maxZoom == 0) {
            TXCLog.i(TAG, "camera not support zoom");
            return false;
        }
        // Because onScale returns false, the detector keeps measuring from the gesture's start, so
        // subtracting the previous factor gives this step's change; with maxZoom 10, fraction 0.3
        // and factor 1.0 to 1.2, the fraction becomes 0.5 and the zoom 5.
        float deltaFraction = scaleGestureDetector.getScaleFactor() - lastScaleFactor;
        zoomFraction += deltaFraction;
        lastScaleFactor = scaleGestureDetector.getScaleFactor();
        if (zoomFraction <= 0) {
            zoomFraction = 0;
        }
        if (zoomFraction > 1) {
            zoomFraction = 1;
        }
        int zoomValue = Math.round(zoomFraction * maxZoom);
        recorder.setZoom(zoomValue);
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        // Records the factor at gesture start so the first delta in onScale is measured from it.
        lastScaleFactor = scaleGestureDetector.getScaleFactor();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {

    }
    //endregion

    private void requestAudioFocus() {
        if (audioManager == null) {
            audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioFocusListener == null) {
            // Built once and reused, so abandonAudioFocus can pass the same listener object that
            // was registered.
            audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    try {
                        TXCLog.i(TAG, "requestAudioFocus, onAudioFocusChange focusChange = " + focusChange);
                        // Every focus change other than a gain pauses the recording; the two loss
                        // branches act the same as the final one.
                        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                            pauseRecording();
                        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                            pauseRecording();
                        } else if (focusChange != AudioManager.AUDIOFOCUS_GAIN) {
                            pauseRecording();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        try {
            // Focus is requested on the music stream; an exception is only printed and recording
            // goes on without focus.
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void abandonAudioFocus() {
        // Does nothing when focus was never requested, as in onDestroy before any recording.
        if (audioManager != null && audioFocusListener != null) {
            try {
                audioManager.abandonAudioFocus(audioFocusListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
