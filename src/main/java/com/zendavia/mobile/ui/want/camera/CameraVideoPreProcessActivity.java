/*
 * Shows a full-screen black status label while a background thread samples evenly spaced frames of
 * the clip. Each frame is handed to VideoEditManager on the UI thread, and the label shows a
 * percentage. When sampling ends and the screen is still alive, it forwards to the cutter and
 * finishes itself. The destroyed flag is written on the UI thread and read by the worker; it stops
 * sampling early and blocks the hand-off.
 */
package com.zendavia.mobile.ui.want.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.widget.TextView;

import com.tencent.ugc.TXVideoInfoReader;
import com.zendavia.mobile.bean.VideoFileInfo;
import com.zendavia.mobile.ui.base.BaseActivity;

/**
 * Prepares a recorded or chosen clip for editing: opens the editing session in VideoEditManager,
 * samples the thumbnails off the main thread, then opens CameraVideoEditCutterActivity with the
 * same extras ("type", "key_video_editer_path", "ORIGIN") plus the clip as "single_video"/"path".
 */
public class CameraVideoPreProcessActivity extends BaseActivity {

    private static final int THUMBNAIL_COUNT = 10;
    private TextView tvState;
    /**
     * Volatile so the worker thread sees the write made in onDestroy.
     */
    private volatile boolean destroyed;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvState = new TextView(this);
        tvState.setGravity(Gravity.CENTER);
        tvState.setTextColor(Color.WHITE);
        tvState.setBackgroundColor(Color.BLACK);
        tvState.setText("视频预处理中...");
        setContentView(tvState);

        final String path = getIntent().getStringExtra("key_video_editer_path");
        final VideoEditManager manager = VideoEditManager.getInstance();
        // On failure the screen toasts and closes before any thread starts.
        if (!manager.init(this, path)) {
            showToast("视频文件读取失败");
            finish();
            return;
        }
        final long duration = manager.getVideoInfo().duration;
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < THUMBNAIL_COUNT && !destroyed; i++) {
                    // The sample time is duration * i / 10, multiplied before dividing in long
                    // math. For an 8000 ms clip this gives 0, 800, ..., 7200.
                    final Bitmap bitmap = TXVideoInfoReader.getInstance().getSampleImage(duration * i / THUMBNAIL_COUNT, path);
                    final int done = i + 1;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Null frames are skipped, so the session may end with fewer than ten
                            // thumbnails. Adding on the UI thread keeps the list touched from one
                            // thread.
                            if (bitmap != null) manager.addThumbnail(bitmap);
                            // For example, after the third frame this shows 3 * 100 / 10 = 30%.
                            tvState.setText("视频预处理中..." + done * 100 / THUMBNAIL_COUNT + "%");
                        }
                    });
                }
                // Posted after the loop, so it queues behind every progress update. The destroyed
                // check runs on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!destroyed) openCutter(path, duration);
                    }
                });
            }
        }.start();
    }

    private void openCutter(String path, long duration) {
        Intent from = getIntent();
        VideoFileInfo info = new VideoFileInfo();
        info.setFilePath(path);
        info.setDuration(duration);
        Intent intent = new Intent(this, CameraVideoEditCutterActivity.class);
        // A missing "type" extra becomes 4.
        intent.putExtra("type", from.getIntExtra("type", 4));
        intent.putExtra("key_video_editer_path", path);
        intent.putExtra("path", path);
        intent.putExtra("single_video", info);
        intent.putExtra("ORIGIN", from.getStringExtra("ORIGIN"));
        startActivity(intent);
        // Finishing here means going back from the cutter skips this screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Set before the base teardown so the worker stops at its next loop check.
        destroyed = true;
        super.onDestroy();
    }
}
