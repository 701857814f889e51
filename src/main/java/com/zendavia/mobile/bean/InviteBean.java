/*
 * Carries seven string fields (course texts, URLs, a user name) with plain getters and setters and
 * makes them Parcelable, so the object can be flattened into an Android Parcel and rebuilt from
 * one. writeToParcel and the protected Parcel constructor handle the strings in one shared order,
 * and CREATOR is the entry point the platform uses when rebuilding.
 */
package com.zendavia.mobile.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class InviteBean implements Parcelable {
    private String courseBgUrl;
    private String courseName;
    private String courseBrief;
    private String courseTime;
    private String avatarUrl;
    private String userName;
    private String courseUrl;

    /**
     * The no-argument constructor leaves every field null until a setter runs; it must be declared
     * because the Parcel constructor removes Java's implicit one.
     */
    public InviteBean() {
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCourseBgUrl() {
        return courseBgUrl;
    }

    public String getCourseBrief() {
        return courseBrief;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseTime() {
        return courseTime;
    }

    public String getCourseUrl() {
        return courseUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCourseBgUrl(String courseBgUrl) {
        this.courseBgUrl = courseBgUrl;
    }

    public void setCourseBrief(String courseBrief) {
        this.courseBrief = courseBrief;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCourseTime(String courseTime) {
        this.courseTime = courseTime;
    }

    public void setCourseUrl(String courseUrl) {
        this.courseUrl = courseUrl;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings go out in declaration order, courseBgUrl through courseUrl, and the Parcel
        // constructor reads them in this same order; because all seven are strings, swapping two
        // on only one side raises no error but silently puts values in the wrong fields.
        dest.writeString(this.courseBgUrl);
        dest.writeString(this.courseName);
        dest.writeString(this.courseBrief);
        dest.writeString(this.courseTime);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.userName);
        dest.writeString(this.courseUrl);
    }

    protected InviteBean(Parcel in) {
        this.courseBgUrl = in.readString();
        this.courseName = in.readString();
        this.courseBrief = in.readString();
        this.courseTime = in.readString();
        this.avatarUrl = in.readString();
        this.userName = in.readString();
        this.courseUrl = in.readString();
    }

    /**
     * The platform looks up this static field by the name CREATOR to rebuild objects; newArray
     * only allocates, so each slot starts as null.
     */
    public static final Creator<InviteBean> CREATOR = new Creator<InviteBean>() {
        @Override
        public InviteBean createFromParcel(Parcel source) {
            return new InviteBean(source);
        }

        @Override
        public InviteBean[] newArray(int size) {
            return new InviteBean[size];
        }
    };
}
