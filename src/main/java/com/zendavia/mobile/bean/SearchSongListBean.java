/*
 * A song entry from a search that can be passed between Android components as a Parcelable.
 * Ordinary code builds it with the no-argument constructor and setters. CREATOR rebuilds it from a
 * Parcel through the protected constructor, which reads values in exactly the order writeToParcel
 * wrote them.
 */
package com.zendavia.mobile.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchSongListBean implements Parcelable {


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    private long id;
    private String name;
    private int price;
    private String uploader_name;
    private String preview_accompany;
    /**
     * hasBuy is neither written to nor read from the parcel. A copy made through CREATOR therefore
     * starts with hasBuy false, whatever the sender held.
     */
    private boolean hasBuy;
    /**
     * progress and maxProgress are stored as given. Nothing here keeps progress at or below
     * maxProgress or computes a percentage.
     */
    private long progress;
    private long maxProgress;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getUploader_name() {
        return uploader_name;
    }

    public void setUploader_name(String uploader_name) {
        this.uploader_name = uploader_name;
    }

    public String getPreview_accompany() {
        return preview_accompany;
    }

    public void setPreview_accompany(String preview_accompany) {
        this.preview_accompany = preview_accompany;
    }

    public boolean isHasBuy() {
        return hasBuy;
    }

    public void setHasBuy(boolean hasBuy) {
        this.hasBuy = hasBuy;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(long maxProgress) {
        this.maxProgress = maxProgress;
    }

    public SearchSongListBean() {
    }


    public static final Creator<SearchSongListBean> CREATOR = new Creator<SearchSongListBean>() {
        @Override
        public SearchSongListBean createFromParcel(Parcel in) {
                return new SearchSongListBean(in);
                }

        @Override
        public SearchSongListBean[] newArray(int size) {
                // Returns an array of the requested size that holds only nulls.
                return new SearchSongListBean[size];
                }
                };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes seven values in a fixed order. Adding a field means adding a write here and a
        // read at the same position in the Parcel constructor; otherwise every later value is read
        // into the wrong field.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.price);
        dest.writeString(this.uploader_name);
        dest.writeString(this.preview_accompany);
        dest.writeLong(this.progress);
        dest.writeLong(this.maxProgress);
    }

    protected SearchSongListBean(Parcel in) {
        // Reads must mirror writeToParcel's order: long, string, int, string, string, long, long.
        // A null string passes through writeString and readString as null.
        this.id = in.readLong();
        this.name = in.readString();
        this.price = in.readInt();
        this.uploader_name = in.readString();
        this.preview_accompany = in.readString();
        this.progress = in.readLong();
        this.maxProgress = in.readLong();
    }
}
