/*
 * Builds a fixed-height TCVideoEditView in code from the session's video info and thumbnails and
 * listens for its cut changes. Each change is stored locally and written to VideoEditManager. When
 * the host is CameraVideoEditCutterActivity, the preview is replayed over the new range. The
 * getters expose the last range to the host.
 */
package com.zendavia.mobile.ui.want.camera;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.ugc.TXVideoEditConstants;

import java.util.List;

/**
 * The cut tab of CameraVideoEditCutterActivity: a TCVideoEditView over the clip's thumbnails.
 * The kept range starts as the whole clip; a new range goes to VideoEditManager and restarts
 * the host's preview over it.
 */
public class TCCutterFragment extends Fragment implements EditListeners.CutChangeListener {

    private long startTime, endTime;

    public TCCutterFragment() {
        TXVideoEditConstants.TXVideoInfo info = VideoEditManager.getInstance().getVideoInfo();
        // Reads the session at construction, so VideoEditManager must already be initialised.
        // Without video info the end stays 0.
        endTime = info == null ? 0 : info.duration;
    }

    public long getCutterStartTime() {
        return startTime;
    }

    public long getCutterEndTime() {
        return endTime;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TCVideoEditView editView = new TCVideoEditView(getContext(), null);
        // The height of 160 is in pixels, not dp.
        editView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 160));
        editView.setPaddingSide(30);
        editView.setClickable(true);
        VideoEditManager manager = VideoEditManager.getInstance();
        editView.setMediaFileInfo(manager.getVideoInfo());
        List<Bitmap> thumbnails = manager.getThumbnails();
        // Thumbnails are placed in list order, so slot i draws the i-th sample.
        for (int i = 0; i < thumbnails.size(); i++) {
            editView.setEditBitmap(i, thumbnails.get(i));
        }
        editView.setCutChangeListener(this);
        return editView;
    }

    @Override
    public void onCutChanged(long start, long end) {
        startTime = start;
        endTime = end;
        VideoEditManager.getInstance().setCutRange(start, end);
        if (getActivity() instanceof CameraVideoEditCutterActivity) {
            CameraVideoEditCutterActivity activity = (CameraVideoEditCutterActivity) getActivity();
            // The current preview is stopped before the new range starts, so two playbacks never
            // overlap.
            activity.stopPlayback();
            activity.startPlayback(start, end);
        }
    }
}
