/*
 * Lists the device's video files in a four-column grid, lets the user pick one, and opens
 * CameraVideoPreProcessActivity with the chosen file's path. onCreate starts a media scan on a
 * background thread, builds the list, asks for a load, then sets up the action bar. Each load
 * checks the storage read permission, then runs VideoFileLoader on the "LoadList" HandlerThread
 * and hands the result to messageHandler, which gives it to the adapter on the main thread. A
 * granted permission result and a finished media scan both trigger another load. Pressing OK
 * checks the selection before launching the next screen.
 */
package com.zendavia.mobile.ui.want.camera.choose;

import com.bumptech.glide.Glide;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.VideoFileInfo;
import com.zendavia.mobile.ui.base.ActionBarActivity;
import com.zendavia.mobile.ui.want.camera.CameraVideoPreProcessActivity;
import com.zendavia.mobile.view.ActionBarView;

import java.io.File;
import java.util.ArrayList;

public class CameraVideoChooseActivity extends ActionBarActivity implements ActionBarView.ActionBarListener, ActivityCompat.OnRequestPermissionsResultCallback {

    @BindView(R.id.actionbar)
    ActionBarView actionbar;
    @BindView(R.id.rv)
    RecyclerView rv;

    private CameraVideoChooseAdapter adapter;
    private VideoFileLoader videoLoader;


    private HandlerThread loadThread;
    private Handler loadHandler;
    /**
     * Built with no looper argument, so it is tied to the looper of the thread creating the
     * activity, the main thread, and the adapter is updated there. Its only sender is the load
     * runnable, which puts an ArrayList<VideoFileInfo> in obj, so the cast matches.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<VideoFileInfo> files = (ArrayList<VideoFileInfo>) msg.obj;
            adapter.setFiles(files);
        }
    };


    /**
     * Runs three checks in order and stops at the first that fails: something is selected (toast),
     * the video is not judged corrupted (dialog), and the file still exists (dialog). Only then is
     * the path passed on under "key_video_editer_path", with "ORIGIN" set to "0".
     */
    private void startPreProcess() {
        Intent intent = new Intent(this, CameraVideoPreProcessActivity.class);
        VideoFileInfo vfi = adapter.getSelectedFile();
        if (vfi == null) {
            showToast("请选择视频文件");
            return;
        }
        boolean isCorrupted = isVideoCorrupted(vfi);
        if (isCorrupted) {
            showMessageDialog("该视频文件已经损坏");
            return;
        }

        File file = new File(vfi.getFilePath());
        if (!file.exists()) {
            showMessageDialog("选择的文件不存在");
            return;
        }
        intent.putExtra("key_video_editer_path", vfi.getFilePath());
        intent.putExtra("ORIGIN", "0");
        startActivity(intent);
    }

    private void initList() {
        videoLoader = VideoFileLoader.getInstance(this);
        loadThread = new HandlerThread("LoadList");
        loadThread.start();
        loadHandler = new Handler(loadThread.getLooper());


        rv.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new CameraVideoChooseAdapter(context);
        rv.setAdapter(adapter);
    }


    /**
     * A nonzero stored duration is accepted without opening the file. Only a zero duration
     * triggers a probe, which reports corruption when the source can't be opened, has no duration
     * metadata, or reports a duration of 0. For example, a stored duration of 0 with metadata
     * "5000" returns false.
     */
    private boolean isVideoCorrupted(VideoFileInfo vfi) {
        long duration = vfi.getDuration();
        if (duration == 0) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                try {
                    retriever.setDataSource(vfi.getFilePath());
                } catch (Exception e) {
                    return true;
                }
                String metaDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (TextUtils.isEmpty(metaDuration)) {
                    return true;
                }

                int value = Integer.valueOf(metaDuration);
                return value == 0;
            } finally {
                try {
                    retriever.release();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        return false;
    }


    /**
     * Calls this only after initList, which creates loadHandler and videoLoader. Without the
     * permission, a request with code 1 is made on API 23 and above. Below 23 nothing happens and
     * no load runs. With the permission, the query runs off the main thread on the load thread.
     */
    private void loadVideoList() {
        if (ContextCompat.checkSelfPermission(CameraVideoChooseActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= 23) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        } else {
            loadHandler.post(new Runnable() {
                @Override
                public void run() {
                    ArrayList<VideoFileInfo> list = videoLoader.loadVideoFiles();
                    Message message = new Message();
                    message.obj = list;
                    messageHandler.sendMessage(message);
                }
            });
        }
    }


    public static void start(Context context) {
        context.startActivity(new Intent(context, CameraVideoChooseActivity.class));
    }

    private void showMessageDialog(String message) {
        // Not cancelable, so only the single positive button, which has no listener and just
        // dismisses, closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.ConfirmDialogStyle);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("知道了", null);
        builder.show();
    }

    /**
     * Scans the root of external storage on a new thread. The completion callback runs
     * loadVideoList again so that files the scan newly indexed show up after the first load.
     */
    private void scanMedia() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaScannerConnection.scanFile(CameraVideoChooseActivity.this, new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        loadVideoList();
                    }
                });
            }
        }).start();
    }


    @Override
    protected void setupActionBar() {
        actionbar.setCenterTitle("选择视频");
        actionbar.setLeftImage(R.drawable.global_back_black);
        actionbar.setOnActionBarClickListener(this);
        applyActionBar(actionbar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_video_choose_activity);
        ButterKnife.bind(this);


        // initList must come before loadVideoList because the load uses the handler and adapter it
        // creates.
        scanMedia();
        initList();
        loadVideoList();
        setupActionBar();
    }

    @Override
    protected void onDestroy() {
        // Stopping the looper ends the load thread, and load runnables that have not yet run are
        // dropped.
        loadThread.getLooper().quit();
        loadThread.quit();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Glide image loads for the thumbnails are paused while the activity is in the background
        // and resumed in onResume.
        Glide.with(this).pauseRequests();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked, since each request asks for a single permission. A
        // denial leaves the list empty.
        if (grantResults != null && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadVideoList();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Glide.with(this).resumeRequests();
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked() {
        startPreProcess();
    }
}
