/*
 * Trims and previews a clip, then exports it and hands off to publishing. onCreate takes the
 * shared editor from VideoEditManager, reads the clip and cut range from the intent, and loops the
 * trimmed range inside flVideoView. The int state field drives the play button and guards pause,
 * resume and stop, with 8 marking an export. The right title runs startGenerateVideo, which writes
 * the range to a new file behind a progress dialog; on success a thumbnail is saved and the
 * publish screen opens. Pausing, the lock screen and phone calls stop preview or cancel export.
 */
package com.zendavia.mobile.ui.want.camera;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.VideoFileInfo;
import com.zendavia.mobile.constants.AppPaths;
import com.zendavia.mobile.ui.base.ActionBarActivity;
import com.zendavia.mobile.util.DialogUtils;
import com.zendavia.mobile.util.FileUtil;
import com.zendavia.mobile.util.TimeUtils;
import com.zendavia.mobile.view.ActionBarView;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

// 短视频编辑页面
public class CameraVideoEditBeautyActivity extends ActionBarActivity
        implements ActionBarView.ActionBarListener,
        TXVideoEditer.TXVideoGenerateListener,
        TXVideoInfoReader.OnSampleProgrocess,
        VideoEditManager.OnEditStateListener, EditListeners.OnRecordActionListener {
    /**
     * Value of the "type" extra for a recorded clip, and the only case in which the source file is
     * deleted after export. readIntentData falls back to 4 when the extra is missing.
     */
    public static final int TYPE_RECORD = 1;
    /**
     * Static, so the cut range is shared by every instance. readIntentData fills it from
     * CUTTER_START_TIME and CUTTER_END_TIME, defaulting to 0, and both playback and export use it.
     */
    private static long cutStartTime;
    private static long cutEndTime;
    @BindView(R.id.actionbar)
    ActionBarView actionbar;
    @BindView(R.id.btn_play)
    ImageButton btnPlay;
    @BindView(R.id.edit_pannel)
    EditPanel editPanel;
    @BindView(R.id.fl_player)
    FrameLayout flPlayer;
    @BindView(R.id.fl_video_view)
    FrameLayout flVideoView;
    private TXVideoEditer videoEditer;
    @BindView(R.id.ll_editor)
    LinearLayout llEditor;
    private int type;
    private VideoFileInfo videoInfo;

    /**
     * Time of the last frame shown by seekPreview; in state 6 the play button plays from here to
     * cutEndTime.
     */
    private long resumeTime;
    private VideoWorkProgressFragment progressFragment;
    /**
     * Holds the source clip path after readIntentData, then the export target once
     * startGenerateVideo runs; the thumbnail task reads the latter.
     */
    private String outputPath;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    // 0 idle, 1 playing, 2 resumed, 3 paused, 4 stopped, 6 previewing a frame, 8 generating
    private int state = 0;
    private String origin;
    private KeyguardManager keyguardManager;
    private PhoneStateListener phoneStateListener = null;

    /**
     * Stops preview first, then sets state 8, which lets the dialog's cancel button, onPause and
     * the call listener abort the export through cancelGenerate.
     */
    private void startGenerateVideo() {
        stopPlay();
        state = 8;
        File dir = new File(AppPaths.videoPath);
        if (!dir.exists()) dir.mkdirs();
        String timeStr = String.valueOf(System.currentTimeMillis() / 1000);
        // Appending "000" to the seconds string turns it back into milliseconds truncated to whole
        // seconds. For example, 1234567 ms gives "1234" and then 1234000, which is formatted for
        // the file name.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(Long.valueOf(timeStr + "000")));
        String fileName = String.format("Vocalist_%s.mp4", time);
        outputPath = AppPaths.videoPath + fileName;

        File newFile = new File(outputPath);
        // An empty file is created up front; an IOException is only logged, and the export still
        // goes ahead.
        if (!newFile.exists())
            try {
                newFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        // videoInfo keeps the source clip's path, which a recorded clip's export deletes.
        btnPlay.setImageResource(R.drawable.camera_ic_play);
        if (progressFragment == null) {
            ensureProgressFragment();
        }
        progressFragment.setProgress(0);
        progressFragment.setCancelable(false);
        progressFragment.show(getSupportFragmentManager(), "progress_dialog");
        // The cut range is set before generateVideo so that only the trimmed segment is written,
        // and this activity receives progress and completion.
        videoEditer.setCutFromTime(cutStartTime, cutEndTime);
        videoEditer.setVideoGenerateListener(this);
        videoEditer.generateVideo(3, outputPath);
    }

    /**
     * Acts only in state 8, so repeat calls from onPause or the call listener do nothing. It
     * closes the dialog and returns to idle before asking the editor to cancel.
     */
    private void cancelGenerate() {
        if (state == 8) {
            progressFragment.dismiss();
            showToast("取消视频生成");
            progressFragment.setProgress(0);
            state = 0;
            if (videoEditer != null) videoEditer.cancel();
        }
    }

    /**
     * In the background, takes frame 0 of the exported file and writes it to thumbnail.jpg inside
     * a folder named after the video path, minus its extension, plus "0". For example, /v/a.mp4
     * gives /v/a0/thumbnail.jpg. A missing video or frame returns null, yet onPostExecute still
     * publishes.
     */
    private void saveThumbnailAndPublish(final TXVideoEditConstants.TXGenerateResult result) {
        new AsyncTask<Void, String, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                File video = new File(outputPath);
                if (!video.exists()) return null;
                final Bitmap thumbnail = TXVideoInfoReader.getInstance().getSampleImage(0, outputPath);
                if (thumbnail == null) return null;
                String thumbnailDirPath = video.getAbsolutePath();
                int indexOfVideo = thumbnailDirPath.lastIndexOf(".");
                if (indexOfVideo != -1)
                    thumbnailDirPath = thumbnailDirPath.substring(0, indexOfVideo);
                thumbnailDirPath += "0";
                File thumbnailDir = new File(thumbnailDirPath);
                if (!thumbnailDir.exists()) thumbnailDir.mkdirs();
                File thumbnail_file = new File(thumbnailDir, "thumbnail" + ".jpg");
                if (!thumbnail_file.exists()) {
                    try {
                        thumbnail_file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                FileOutputStream fos;
                try {
                    fos = new FileOutputStream(thumbnail_file);
                    // Uses JPEG quality 90. Write errors are only logged, and the path is stored
                    // on videoInfo regardless.
                    thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    fos.flush();
                    fos.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // onPostExecute reads the path back from videoInfo rather than from its argument,
                // so on the null paths videoInfo keeps whatever thumbnail path it already had.
                videoInfo.setThumbPath(thumbnail_file.getAbsolutePath());
                return thumbnail_file.getAbsolutePath();
            }

            // Deletes a recorded source clip and passes the output to FileUtil.insertVideo with
            // the source duration. It then opens the publish screen with that duration divided by
            // 1000 (15000 becomes 15) and finishes this screen.
            @Override
            protected void onPostExecute(String tubPath) {
                if (type == TYPE_RECORD) {
                    deleteFileAsync(videoInfo.getFilePath());
                }
                long duration = videoInfo.getDuration();
                FileUtil.insertVideo(app, outputPath,0,0, duration);
                CameraVideoPublishActivity.startWithVideo(context, videoInfo.getThumbPath(), TimeUtils.formatClock(duration/1000), outputPath,true,origin);
                finish();
            }
        }.execute();

    }

    /**
     * Deletes on a new background-priority thread; a missing file is skipped, and the delete
     * result is not checked.
     */
    private void deleteFileAsync(final String path) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        };
        thread.start();
    }

    /**
     * Must run before initPlayer, which plays the cut range set here. A missing single_video extra
     * leaves videoInfo null, so the getFilePath call throws.
     */
    private void readIntentData() {
        Intent intent = getIntent();
        videoInfo = intent.getParcelableExtra("single_video");
        type = intent.getIntExtra("type", 4);
        cutStartTime = intent.getLongExtra("CUTTER_START_TIME", 0);
        cutEndTime = intent.getLongExtra("CUTTER_END_TIME", 0);
        if (phoneStateListener == null) {
            phoneStateListener = new CallStateListener(this);
            TelephonyManager manager = (TelephonyManager) getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            manager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
        outputPath = videoInfo.getFilePath();
        origin = intent.getStringExtra("ORIGIN");
        VideoEditManager.getInstance().setCutRange(cutStartTime, cutEndTime);
    }

    private void initPhoneListener() {
        if (phoneStateListener == null) {
            phoneStateListener = new CallStateListener(this);
            TelephonyManager manager = (TelephonyManager) getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            manager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * Attaches the editor's output to flVideoView; onRestart calls it again to reattach the
     * preview.
     */
    private void initPreview() {
        TXVideoEditConstants.TXPreviewParam param = new TXVideoEditConstants.TXPreviewParam();
        param.videoView = flVideoView;
        param.renderMode = 2;
        if (videoEditer != null) videoEditer.initWithPreview(param);
    }

    /**
     * Registers for edit state, then fetches the shared editor. Without an editor or loaded video
     * info it shows a toast and finishes. keyguardManager is set only on the success path, and
     * onRestart and onResume rely on it.
     */
    private void initEditer() {
        VideoEditManager manager = VideoEditManager.getInstance();
        manager.addOnEditStateListener(this);
        videoEditer = manager.getEditer();
        if (videoEditer != null && manager.getVideoInfo() != null) {
            tvProgress.setVisibility(View.GONE);
            editPanel.setOnClickable(false);
            editPanel.showFilter();
            editPanel.setFilterChangeListener(this);
            llEditor.setEnabled(true);
            keyguardManager = (KeyguardManager) getApplicationContext().getSystemService
                    (Context.KEYGUARD_SERVICE);
        } else {
            showToast("状态异常，结束编辑");
            finish();
        }
    }

    /**
     * Creates the dialog once, wiring its cancel button to cancelGenerate, and resets progress to
     * 0 on every call.
     */
    private void ensureProgressFragment() {
        if (progressFragment == null) {
            progressFragment = new VideoWorkProgressFragment();
            progressFragment.setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelGenerate();
                }
            });
        }
        progressFragment.setProgress(0);
    }

    private void initPlayer() {
        initPreview();
        startPlayFromTime(cutStartTime, cutEndTime);
    }

    public void resumePlay() {
        if (state == 3) {
            videoEditer.resumePlay();
            state = 2;
            btnPlay.setImageResource(R.drawable.camera_ic_pause);
        }
    }

    /**
     * Has no state guard: it always starts the editor and sets state 1, whatever the previous
     * state was.
     */
    public void startPlayFromTime(long startTime, long endTime) {
        videoEditer.startPlayFromTime(startTime, endTime);
        state = 1;
        btnPlay.setImageResource(R.drawable.camera_ic_pause);
    }

    /**
     * Stops only from states 1 to 4; in idle, frame preview or export, the editor is not told to
     * stop and the state is kept.
     */
    public void stopPlay() {
        if (state == 2 || state == 1 || state == 4
                || state == 3) {
            videoEditer.stopPlay();
            state = 4;
            btnPlay.setImageResource(R.drawable.camera_ic_play);
        }
    }

    /**
     * Restarting from cutStartTime when playback ends loops the trimmed segment.
     */
    @Override
    public void onPreviewFinished() {
        stopPlay();
        startPlayFromTime(cutStartTime, cutEndTime);
    }

    @Override
    public void onPreviewProgress(int time) {
    }

    @Override
    protected void setupActionBar() {
        actionbar.setCenterText("视频剪辑", getColorSafe(R.color.pink));
        actionbar.setLeftTitle("重录", getColorSafe(R.color.text));
        actionbar.setRightTitle("下一步", getColorSafe(R.color.text));
        actionbar.setOnActionBarClickListener(this);
        applyActionBar(actionbar);
    }

    @Override
    public void onFilterChange(Bitmap bitmap) {
        videoEditer.setFilter(bitmap);
        MobclickAgent.onEvent(context, "6_4ChooseFilter");
    }

    /**
     * Views are bound before initEditer because it touches tvProgress and editPanel;
     * readIntentData comes before initPlayer because it sets the cut range.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_video_edit_beauty_activity);
        ButterKnife.bind(this);
        initEditer();
        // Without an editor initEditer has finished the screen, and there is nothing to play.
        if (isFinishing()) return;
        readIntentData();
        setupActionBar();
        initPhoneListener();
        initPlayer();

    }

    /**
     * Stops listening for calls, then stops, detaches and releases the editor before dropping this
     * listener and clearing the shared manager.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (phoneStateListener != null) {
            TelephonyManager manager = (TelephonyManager) getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            manager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        if (videoEditer != null) {
            stopPlay();
            videoEditer.setVideoGenerateListener(null);
            videoEditer.release();
        }
        VideoEditManager.getInstance().removeOnEditStateListener(this);
        VideoEditManager.getInstance().clear();
    }

    @Override
    public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
        // A retCode of 0 is treated as success, and any other value closes the progress dialog
        // and shows descMsg. Both paths return to idle.
        if (result.retCode == 0) {
            saveThumbnailAndPublish(result);
        } else {
            progressFragment.dismiss();
            showToast(result.descMsg);
        }
        state = 0;
    }

    /**
     * Scales progress by 100 and truncates, so 0.427 shows as 42.
     */
    @Override
    public void onGenerateProgress(final float progress) {
        progressFragment.setProgress((int) (progress * 100));
    }

    /**
     * Pauses preview and asks the editor to cancel any export in progress.
     */
    @Override
    protected void onPause() {
        super.onPause();
        onPageEndStat("短视频编辑页");
        pausePlay();
        if (state == 8) cancelGenerate();
    }

    /**
     * Reattaches the preview only while the keyguard is not restricting input; onResume then
     * restarts playback under the same check.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (!keyguardManager.inKeyguardRestrictedInputMode()) {
            initPreview();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageStartStat("短视频编辑页");
        if (!keyguardManager.inKeyguardRestrictedInputMode()) {
            restartPlayback();
        }
    }

    /**
     * Idle or stopped plays the cut range, playing or resumed pauses, paused resumes, and frame
     * preview plays from resumeTime. During export (8) the tap is ignored.
     */
    @OnClick(R.id.btn_play)
    public void onViewClicked() {
        switch (state) {
            case 4:
            case 0:
                startPlayFromTime(cutStartTime, cutEndTime);
                break;
            case 1:
            case 2:
                pausePlay();
                break;
            case 3:
                resumePlay();
                break;
            case 6:
                startPlayFromTime(resumeTime, cutEndTime);
                break;
        }
    }

    /**
     * Frame 0 clears the panel, and each sampled frame is then placed at its index.
     */
    @Override
    public void sampleProcess(int index, Bitmap bitmap) {
        if (index == 0) {
            editPanel.resetEdit();
        }
        editPanel.setEditBitmap(index, bitmap);
    }

    /**
     * Holds the activity weakly so the telephony registration does not keep it alive, and ignores
     * events once it is gone. Going idle restarts playback, while ringing or off-hook cancels an
     * export and stops playback.
     */
    static class CallStateListener extends PhoneStateListener {
        WeakReference<CameraVideoEditBeautyActivity> activityRef;

        public CallStateListener(CameraVideoEditBeautyActivity recorder) {
            activityRef = new WeakReference<>(recorder);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            CameraVideoEditBeautyActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    activity.restartPlayback();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                case TelephonyManager.CALL_STATE_RINGING: {
                    if (activity.state == 8) activity.cancelGenerate();
                    activity.stopPlay();
                }
                break;
            }
        }
    }

    @Override
    public void onRightClick() {
        startGenerateVideo();
    }

    /**
     * Confirming opens the record screen and closes this one; cancelling does nothing further.
     */
    @Override
    public void onLeftClick() {
        DialogUtils.showDialogWithButtons(this, "", "视频未保存，是否退出重录", "退出", "取消", true, new DialogUtils.DialogClickListener() {
            @Override
            public void onConfirm(DialogInterface dialog) {
                dialog.dismiss();
                CameraVideoRecordActivity.launch(context);
                finish();
            }

            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
    }

    public void pausePlay() {
        if (state == 2 || state == 1) {
            videoEditer.pausePlay();
            state = 3;
            btnPlay.setImageResource(R.drawable.camera_ic_play);
        }
    }

    /**
     * Pauses, shows the frame at time and records it in resumeTime; state 6 makes the next play
     * tap continue from there.
     */
    public void seekPreview(long time) {
        pausePlay();
        videoEditer.previewAtTime(time);
        resumeTime = time;
        state = 6;
    }

    /**
     * Used on resume and when a call ends.
     */
    public void restartPlayback() {
        stopPlay();
        startPlayFromTime(cutStartTime, cutEndTime);
    }
}
