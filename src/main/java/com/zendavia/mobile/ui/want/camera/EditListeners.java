package com.zendavia.mobile.ui.want.camera;

import android.graphics.Bitmap;

/**
 * Listeners of the video editing panels.
 */
public class EditListeners {

    /** The cut range of a TCVideoEditView changed, in ms from the clip's start. */
    public interface CutChangeListener {
        void onCutChanged(long startTime, long endTime);
    }

    /** A filter was picked in the EditPanel; null means the original picture. */
    public interface OnRecordActionListener {
        void onFilterChange(Bitmap bitmap);
    }
}
