/*
 * Holds one page of activities a work can join. DataBean carries the ActivityListBean list and
 * hasNext. Each item can pass through an Android Parcel: writeToParcel writes it, and the
 * protected constructor that CREATOR calls rebuilds it.
 */
package com.zendavia.mobile.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Reply of v3/activities: one page of activities a work can join. ActivityListBean is Parcelable:
 * the picked one is returned in an Intent.
 */
public class PublishMoreBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ActivityListBean> activityList;
        private boolean hasNext;

        public List<ActivityListBean> getActivityList() {
            return activityList;
        }

        public boolean isHasNext() {
            return hasNext;
        }

        public static class ActivityListBean implements Parcelable {

            private int id;
            private String name;
            private String content;

            /**
             * Kept because the Parcel constructor removes Java's implicit no-arg constructor.
             */
            public ActivityListBean() {
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getContent() {
                return content;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The order id, name, content must match the reads in the Parcel constructor. name
                // and content are both strings, so swapping their writes would not fail but would
                // exchange the two values.
                dest.writeInt(this.id);
                dest.writeString(this.name);
                dest.writeString(this.content);
            }

            /**
             * Reads in write order. A null string written by writeString comes back as null.
             */
            protected ActivityListBean(Parcel in) {
                this.id = in.readInt();
                this.name = in.readString();
                this.content = in.readString();
            }

            public static final Creator<ActivityListBean> CREATOR = new Creator<ActivityListBean>() {
                @Override
                public ActivityListBean createFromParcel(Parcel source) {
                    return new ActivityListBean(source);
                }

                @Override
                public ActivityListBean[] newArray(int size) {
                    // Returns an empty array of the given size for Parcel to fill.
                    return new ActivityListBean[size];
                }
            };

        }
    }
}
