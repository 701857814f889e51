/*
 * Describes one work in a list: its ids, names, URLs, counts and creation times. It can be written
 * to a Parcel and rebuilt from one. writeToParcel and the Parcel constructor handle the same
 * thirteen data fields in the same order. adHolder is kept apart from that path. The data fields
 * have getters only, and only adHolder has a setter, so the list code attaches an ad to a row
 * after the row is built.
 */
package com.zendavia.mobile.bean;

import android.os.Parcel;
import android.os.Parcelable;

import pro.dxys.ad.AdSdkFeed;

/**
 * One work in a list (home, profile, likes). Parcelable: MineDetailMsgBean.DataBean carries a list
 * of them. adHolder is no JSON and is not parcelled: it marks a list row that shows a feed ad and
 * holds that ad's AdSdkFeed.AdSdkFeedHolder.
 */
public class WorkListBean implements Parcelable {

    private int work_id;
    private int work_type;
    private String work_name;
    private String work_url;
    private String work_cover_url;
    private String song_name;
    private String user_nickname;
    private String user_avatar_url;
    private int like_num;
    private int comment_num;
    private int play_num;
    private String create_time;
    private String gmt_create;
    /**
     * adHolder is neither written nor read through the Parcel. A WorkListBean rebuilt from an
     * Intent therefore always has a null adHolder, and rows that showed an ad before parcelling
     * come back without it.
     */
    private transient AdSdkFeed.AdSdkFeedHolder adHolder;

    /**
     * This public no-arg constructor is needed because declaring the Parcel constructor removes
     * the implicit one.
     */
    public WorkListBean() {
    }

    public int getWork_id() {
        return work_id;
    }

    public int getWork_type() {
        return work_type;
    }

    public String getWork_name() {
        return work_name;
    }

    public String getWork_url() {
        return work_url;
    }

    public String getWork_cover_url() {
        return work_cover_url;
    }

    public String getSong_name() {
        return song_name;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getUser_avatar_url() {
        return user_avatar_url;
    }

    public int getLike_num() {
        return like_num;
    }

    public int getComment_num() {
        return comment_num;
    }

    public int getPlay_num() {
        return play_num;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getGmt_create() {
        return gmt_create;
    }

    public AdSdkFeed.AdSdkFeedHolder getAdHolder() {
        return adHolder;
    }

    public void setAdHolder(AdSdkFeed.AdSdkFeedHolder adHolder) {
        this.adHolder = adHolder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written as three ints, six Strings, three ints, then two Strings. The Parcel
     * constructor must match that type sequence exactly. Adding a field means inserting it at the
     * same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.work_id);
        dest.writeInt(this.work_type);
        dest.writeString(this.work_name);
        dest.writeString(this.work_url);
        dest.writeString(this.work_cover_url);
        dest.writeString(this.song_name);
        dest.writeString(this.user_nickname);
        dest.writeString(this.user_avatar_url);
        dest.writeInt(this.like_num);
        dest.writeInt(this.comment_num);
        dest.writeInt(this.play_num);
        dest.writeString(this.create_time);
        dest.writeString(this.gmt_create);
    }

    /**
     * Reads back in write order. A mismatch would not fail loudly; it would put values into the
     * wrong fields, for example like_num into comment_num.
     */
    protected WorkListBean(Parcel in) {
        this.work_id = in.readInt();
        this.work_type = in.readInt();
        this.work_name = in.readString();
        this.work_url = in.readString();
        this.work_cover_url = in.readString();
        this.song_name = in.readString();
        this.user_nickname = in.readString();
        this.user_avatar_url = in.readString();
        this.like_num = in.readInt();
        this.comment_num = in.readInt();
        this.play_num = in.readInt();
        this.create_time = in.readString();
        this.gmt_create = in.readString();
    }

    /**
     * Used by readParcelable and by parcelled lists of this bean, such as the list
     * MineDetailMsgBean.DataBean carries.
     */
    public static final Creator<WorkListBean> CREATOR = new Creator<WorkListBean>() {
        @Override
        public WorkListBean createFromParcel(Parcel source) {
            return new WorkListBean(source);
        }

        @Override
        public WorkListBean[] newArray(int size) {
            return new WorkListBean[size];
        }
    };

}
