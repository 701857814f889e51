/*
 * Describes one local video chosen for editing: its path, name, thumbnail path and duration. It
 * can be written to a Parcel and rebuilt from one. The four data fields go through the Parcel in a
 * fixed order. The selection flag is kept apart and is never written, so it lives only in the
 * in-memory instance.
 */
package com.zendavia.mobile.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A local video file picked for editing; no JSON. Parcelable: the editing screens pass it as
 * "single_video". selected is list state only.
 */
public class VideoFileInfo implements Parcelable {

    private String filePath;
    private String fileName;
    private String thumbPath;
    /**
     * duration is a long and travels as one. The code sets no unit, so the unit is whatever the
     * caller stored.
     */
    private long duration;
    /**
     * selected is not written by writeToParcel or read by the Parcel constructor. A copy rebuilt
     * from a Parcel therefore always starts with selected false, whatever the sender had.
     */
    private transient boolean selected;

    public VideoFileInfo() {
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is filePath, fileName, thumbPath, duration. The Parcel constructor reads the same
     * types in the same order; changing one without the other shifts the fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.filePath);
        dest.writeString(this.fileName);
        dest.writeString(this.thumbPath);
        dest.writeLong(this.duration);
    }

    protected VideoFileInfo(Parcel in) {
        this.filePath = in.readString();
        this.fileName = in.readString();
        this.thumbPath = in.readString();
        this.duration = in.readLong();
    }

    /**
     * Android uses this CREATOR to rebuild the bean from an Intent extra.
     */
    public static final Creator<VideoFileInfo> CREATOR = new Creator<VideoFileInfo>() {
        @Override
        public VideoFileInfo createFromParcel(Parcel source) {
            return new VideoFileInfo(source);
        }

        @Override
        public VideoFileInfo[] newArray(int size) {
            return new VideoFileInfo[size];
        }
    };

}
