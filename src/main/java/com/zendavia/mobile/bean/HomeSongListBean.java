/*
 * Holds one record of a long id, a name, a preview_accompany string and two time strings, with
 * plain getters and setters, and lets it be written to and rebuilt from an Android Parcel.
 * writeToParcel and the protected Parcel constructor must stay in step field by field, and CREATOR
 * is what the platform calls to rebuild instances.
 */
package com.zendavia.mobile.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeSongListBean implements Parcelable {
    private long id;
    private String name;
    private String preview_accompany;

    /**
     * Both time fields are kept as raw strings; nothing here parses, formats or compares them.
     */
    private String  gmt_create;
    private String  create_time;

    public HomeSongListBean() {
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getGmt_create() {
        return gmt_create;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPreview_accompany() {
        return preview_accompany;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setGmt_create(String gmt_create) {
        this.gmt_create = gmt_create;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreview_accompany(String preview_accompany) {
        this.preview_accompany = preview_accompany;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (the long id, then four strings) is exactly the order the Parcel
        // constructor reads back, so adding or moving a field means changing both places.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.preview_accompany);
        dest.writeString(this.gmt_create);
        dest.writeString(this.create_time);
    }

    /**
     * Parcel stores null strings and reads them back as null, so any string field may still be
     * null after unparceling.
     */
    protected HomeSongListBean(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.preview_accompany = in.readString();
        this.gmt_create = in.readString();
        this.create_time = in.readString();
    }

    public static final Creator<HomeSongListBean> CREATOR = new Creator<HomeSongListBean>() {
        @Override
        public HomeSongListBean createFromParcel(Parcel source) {
            return new HomeSongListBean(source);
        }

        @Override
        public HomeSongListBean[] newArray(int size) {
            return new HomeSongListBean[size];
        }
    };
}
