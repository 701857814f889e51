/*
 * Holds one video draft as plain fields and lets it travel between screens through Android's
 * Parcel mechanism. writeToParcel and the Parcel constructor must handle the fields in the same
 * order (id, userId, name, videoPath, time, coverPath, duration, content, timestamp, origin),
 * because a parcel holds no field names. Changing one list without the other shifts every later
 * value into the wrong field. DaoSession registers this class with VideoDraftBeanDao, so
 * greenDAO's session-level calls on a draft go through that DAO.
 */
package com.zendavia.mobile.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zendavia.mobile.bean.BaseBean;

public class VideoDraftBean extends BaseBean implements Parcelable {

    /**
     * This is a boxed Long so a draft can have no id; duration, time and timestamp are kept as
     * strings, not numbers.
     */
    private Long id;
    private String userId;
    private String name;
    private String videoPath;
    private String time;
    private String coverPath;
    private String duration;
    private String content;
    private String timestamp;
    private String origin;

    public VideoDraftBean() {
    }

    public String getContent() {
        return content;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getDuration() {
        return duration;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOrigin() {
        return origin;
    }

    public String getTime() {
        return time;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    @Override
    public int describeContents() {
        // Returns zero because the parcel carries only strings and a Long, with no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue, unlike a primitive writeLong, records a type tag and so carries a null id
        // across the parcel.
        dest.writeValue(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.name);
        dest.writeString(this.videoPath);
        dest.writeString(this.time);
        dest.writeString(this.coverPath);
        dest.writeString(this.duration);
        dest.writeString(this.content);
        dest.writeString(this.timestamp);
        dest.writeString(this.origin);
    }

    public VideoDraftBean(Long id, String userId, String name, String videoPath, String time, String coverPath, String duration, String content, String timestamp, String origin) {
        this.id = id;
        this.userId = userId;
        this.name = name;
        this.videoPath = videoPath;
        this.time = time;
        this.coverPath = coverPath;
        this.duration = duration;
        this.content = content;
        this.timestamp = timestamp;
        this.origin = origin;
    }

    protected VideoDraftBean(Parcel in) {
        // Reads the id back with readValue to match the writeValue above; the cast yields null
        // when null was written.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.userId = in.readString();
        this.name = in.readString();
        this.videoPath = in.readString();
        this.time = in.readString();
        this.coverPath = in.readString();
        this.duration = in.readString();
        this.content = in.readString();
        this.timestamp = in.readString();
        this.origin = in.readString();
    }

    /**
     * Android finds this field by reflection and by name when unparceling, so it must stay public,
     * static and named CREATOR.
     */
    public static final Parcelable.Creator<VideoDraftBean> CREATOR = new Parcelable.Creator<VideoDraftBean>() {
        @Override
        public VideoDraftBean createFromParcel(Parcel source) {
            return new VideoDraftBean(source);
        }

        @Override
        public VideoDraftBean[] newArray(int size) {
            return new VideoDraftBean[size];
        }
    };
}
