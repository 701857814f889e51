/*
 * Wraps a nested DataBean under the data field of a BaseBean subclass. DataBean is a Parcelable
 * holder of twenty-six fields: profile strings, counters, a birth date split into three ints, a
 * hasNext flag and a list of WorkListBean. writeToParcel and the protected Parcel constructor must
 * handle the fields in one identical order, which differs from declaration order, and CREATOR is
 * what the platform calls to rebuild a DataBean.
 */
package com.zendavia.mobile.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the nested DataBean implements Parcelable; this wrapper itself cannot be written to a
 * Parcel.
 */
public class MineDetailMsgBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Parcelable{

        private boolean hasNext;
        private String nickname;
        private int user_id;
        private String identity_type;
        private String background_url;
        private String truename;
        private String phone_num;
        private String avatar_url;
        /**
         * birth_year, birth_month and birth_day are separate ints with no range checks: an unset
         * date reads as 0, 0, 0, and a month of 13 is stored as given.
         */
        private int birth_month;
        private String genre;
        private int birth_year;
        private int birth_day;
        private String signature;
        private String role_name;
        private int vocalist_id;
        private String role_id;
        private int work_num;
        private int fans_num;
        private String area_name;
        private int gender;
        private int follow_num;
        private String school;
        private String tname;
        private String tbrief;
        private String tavatar_url;
        /**
         * The setter keeps the caller's list reference; after unparceling, the list is the fresh
         * ArrayList created in the Parcel constructor, so an unparceled DataBean never has a null
         * workList, while one built with the no-arg constructor has null until setWorkList.
         */
        private List<WorkListBean> workList;

        /**
         * Needed because declaring the Parcel constructor removes Java's implicit no-argument one;
         * it leaves numbers at 0, hasNext false and references null.
         */
        public DataBean() {
        }

        public String getArea_name() {
            return area_name;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getBackground_url() {
            return background_url;
        }

        public int getBirth_day() {
            return birth_day;
        }

        public int getBirth_month() {
            return birth_month;
        }

        public int getBirth_year() {
            return birth_year;
        }

        public int getFans_num() {
            return fans_num;
        }

        public int getFollow_num() {
            return follow_num;
        }

        public int getGender() {
            return gender;
        }

        public String getGenre() {
            return genre;
        }

        public String getIdentity_type() {
            return identity_type;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone_num() {
            return phone_num;
        }

        public String getRole_id() {
            return role_id;
        }

        public String getRole_name() {
            return role_name;
        }

        public String getSchool() {
            return school;
        }

        public String getSignature() {
            return signature;
        }

        public String getTavatar_url() {
            return tavatar_url;
        }

        public String getTbrief() {
            return tbrief;
        }

        public String getTname() {
            return tname;
        }

        public String getTruename() {
            return truename;
        }

        public int getUser_id() {
            return user_id;
        }

        public int getVocalist_id() {
            return vocalist_id;
        }

        public List<WorkListBean> getWorkList() {
            return workList;
        }

        public int getWork_num() {
            return work_num;
        }

        public boolean isHasNext() {
            return hasNext;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public void setBackground_url(String background_url) {
            this.background_url = background_url;
        }

        public void setBirth_day(int birth_day) {
            this.birth_day = birth_day;
        }

        public void setBirth_month(int birth_month) {
            this.birth_month = birth_month;
        }

        public void setBirth_year(int birth_year) {
            this.birth_year = birth_year;
        }

        public void setFans_num(int fans_num) {
            this.fans_num = fans_num;
        }

        public void setFollow_num(int follow_num) {
            this.follow_num = follow_num;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setGenre(String genre) {
            this.genre = genre;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }

        public void setIdentity_type(String identity_type) {
            this.identity_type = identity_type;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPhone_num(String phone_num) {
            this.phone_num = phone_num;
        }

        public void setRole_id(String role_id) {
            this.role_id = role_id;
        }

        public void setRole_name(String role_name) {
            this.role_name = role_name;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setTavatar_url(String tavatar_url) {
            this.tavatar_url = tavatar_url;
        }

        public void setTbrief(String tbrief) {
            this.tbrief = tbrief;
        }

        public void setTname(String tname) {
            this.tname = tname;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setVocalist_id(int vocalist_id) {
            this.vocalist_id = vocalist_id;
        }

        public void setWorkList(List<WorkListBean> workList) {
            this.workList = workList;
        }

        public void setWork_num(int work_num) {
            this.work_num = work_num;
        }

        @Override
        public int describeContents() {
            // Returning 0 declares that the flattened contents hold no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here (vocalist_id first, workList after the counters, the role and
            // t-prefixed strings last) must mirror the Parcel constructor exactly; since many
            // neighbours share a type, such as the three birth ints, swapping two on one side
            // raises no error but silently mixes values.
            dest.writeInt(this.vocalist_id);
            dest.writeString(this.nickname);
            dest.writeString(this.avatar_url);
            dest.writeString(this.signature);
            dest.writeString(this.background_url);
            dest.writeInt(this.gender);
            dest.writeString(this.area_name);
            dest.writeString(this.identity_type);
            dest.writeString(this.genre);
            dest.writeString(this.school);
            dest.writeInt(this.user_id);
            dest.writeString(this.truename);
            dest.writeString(this.phone_num);
            dest.writeInt(this.birth_year);
            dest.writeInt(this.birth_month);
            dest.writeInt(this.birth_day);
            dest.writeInt(this.work_num);
            dest.writeInt(this.follow_num);
            dest.writeInt(this.fans_num);
            // Parcel has no boolean write used here, so the flag goes out as one byte, 1 for true
            // and 0 for false, and the constructor turns any non-zero byte back into true.
            dest.writeByte(this.hasNext ? (byte) 1 : (byte) 0);
            // writeList writes each element through Parcel's generic value writing, so every
            // element must be of a type Parcel can write.
            dest.writeList(this.workList);
            dest.writeString(this.role_id);
            dest.writeString(this.role_name);
            dest.writeString(this.tname);
            dest.writeString(this.tavatar_url);
            dest.writeString(this.tbrief);
        }

        protected DataBean(Parcel in) {
            this.vocalist_id = in.readInt();
            this.nickname = in.readString();
            this.avatar_url = in.readString();
            this.signature = in.readString();
            this.background_url = in.readString();
            this.gender = in.readInt();
            this.area_name = in.readString();
            this.identity_type = in.readString();
            this.genre = in.readString();
            this.school = in.readString();
            this.user_id = in.readInt();
            this.truename = in.readString();
            this.phone_num = in.readString();
            this.birth_year = in.readInt();
            this.birth_month = in.readInt();
            this.birth_day = in.readInt();
            this.work_num = in.readInt();
            this.follow_num = in.readInt();
            this.fans_num = in.readInt();
            this.hasNext = in.readByte() != 0;
            // The list must exist first because readList adds elements into the list it is given
            // instead of returning a new one.
            this.workList = new ArrayList<WorkListBean>();
            // Passing WorkListBean's class loader lets the Parcel locate that class when it
            // recreates the list elements.
            in.readList(this.workList, WorkListBean.class.getClassLoader());
            this.role_id = in.readString();
            this.role_name = in.readString();
            this.tname = in.readString();
            this.tavatar_url = in.readString();
            this.tbrief = in.readString();
        }

        /**
         * The platform looks up this static field by the name CREATOR; newArray only allocates, so
         * each slot starts as null.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

    }
}
