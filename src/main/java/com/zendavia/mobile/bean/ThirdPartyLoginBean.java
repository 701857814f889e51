/*
 * Describes the reply to a third-party login. Its DataBean holds the account's profile, role and
 * bind-phone flag, and it can be flattened into a Parcel and rebuilt. writeToParcel and the Parcel
 * constructor handle the same eleven fields in the same order, and CREATOR connects the Parcel
 * back to that constructor. The outer bean only holds the DataBean and is not itself parcelled.
 */
package com.zendavia.mobile.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply of v4/login/thirdPartyLogin. DataBean is Parcelable: the bind-phone screens receive it in
 * an Intent.
 */
public class ThirdPartyLoginBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds the fields a bind-phone screen needs after it is rebuilt from an Intent. Only the
     * getter for hasBindPhone is an "is" method; every other field has a plain getter.
     */
    public static class DataBean implements Parcelable {

        private String avatar_url;
        private int id;
        private String nickname;
        private String role_id;
        private String role_name;
        private String tavatar_url;
        private String tbrief;
        private String tname;
        private String uuid;
        private int vocalist_id;
        private boolean hasBindPhone;

        /**
         * Declaring the Parcel constructor removes Java's implicit no-arg constructor. This public
         * one restores it, so the class can still be built without a Parcel.
         */
        public DataBean() {
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRole_id() {
            return role_id;
        }

        public String getRole_name() {
            return role_name;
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

        public String getUuid() {
            return uuid;
        }

        public int getVocalist_id() {
            return vocalist_id;
        }

        public boolean isHasBindPhone() {
            return hasBindPhone;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order is the wire format. The Parcel constructor must read the same types in
         * this exact order, or every later field shifts and takes another field's value.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.avatar_url);
            dest.writeInt(this.id);
            dest.writeString(this.nickname);
            dest.writeString(this.role_id);
            dest.writeString(this.role_name);
            dest.writeString(this.tavatar_url);
            dest.writeString(this.tbrief);
            dest.writeString(this.tname);
            dest.writeString(this.uuid);
            dest.writeInt(this.vocalist_id);
            // A Parcel has no boolean write here, so the flag is stored as one byte: 1 for true, 0
            // for false.
            dest.writeByte(this.hasBindPhone ? (byte) 1 : (byte) 0);
        }

        protected DataBean(Parcel in) {
            this.avatar_url = in.readString();
            this.id = in.readInt();
            this.nickname = in.readString();
            this.role_id = in.readString();
            this.role_name = in.readString();
            this.tavatar_url = in.readString();
            this.tbrief = in.readString();
            this.tname = in.readString();
            this.uuid = in.readString();
            this.vocalist_id = in.readInt();
            // Any non-zero byte counts as true, which matches the 1/0 that writeToParcel writes.
            this.hasBindPhone = in.readByte() != 0;
        }

        /**
         * Android looks up this static CREATOR to rebuild DataBean from an Intent.
         * createFromParcel sends the Parcel to the protected constructor, and newArray sizes
         * arrays for parcelled lists.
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
