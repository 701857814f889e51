/*
 * Holds one page of welfare gifts, reached through getData, getWelfarePage and getList, with
 * lastPage on the page object. ListBean items can also pass through an Android Parcel.
 * writeToParcel writes the five fields, the protected constructor reads them back, and CREATOR
 * hands that constructor to the framework.
 */
package com.zendavia.mobile.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Reply of v5/welfare/items: one page of welfare gifts. ListBean is Parcelable: the detail screen
 * receives it in an Intent.
 */
public class GetWelfareBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private WelfarePageBean welfarePage;

        public WelfarePageBean getWelfarePage() {
            return welfarePage;
        }

        public static class WelfarePageBean {

            private List<ListBean> list;
            private boolean lastPage;

            public List<ListBean> getList() {
                return list;
            }

            public boolean isLastPage() {
                return lastPage;
            }

            public static class ListBean implements Parcelable {

                private int id;
                private String name;
                private String cover_url;
                private int remain_num;
                /**
                 * Kept as a String and passed through unparsed.
                 */
                private String remain_time;

                /**
                 * Declaring the Parcel constructor removes Java's implicit no-arg constructor, so
                 * this one keeps new ListBean() available.
                 */
                public ListBean() {
                }

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getCover_url() {
                    return cover_url;
                }

                public int getRemain_num() {
                    return remain_num;
                }

                public String getRemain_time() {
                    return remain_time;
                }

                @Override
                public int describeContents() {
                    // Returns 0 because no file descriptors are written into the parcel.
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // The write order is id, name, cover_url, remain_num, remain_time, and it must
                    // match the read order in the Parcel constructor exactly. Swapping two writes
                    // of the same kind, such as two strings, would raise no error but would put
                    // the values into the wrong fields.
                    dest.writeInt(this.id);
                    dest.writeString(this.name);
                    dest.writeString(this.cover_url);
                    dest.writeInt(this.remain_num);
                    dest.writeString(this.remain_time);
                }

                /**
                 * Reads the fields back in the order writeToParcel wrote them. writeString and
                 * readString carry null through, so a null name stays null.
                 */
                protected ListBean(Parcel in) {
                    this.id = in.readInt();
                    this.name = in.readString();
                    this.cover_url = in.readString();
                    this.remain_num = in.readInt();
                    this.remain_time = in.readString();
                }

                public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                    @Override
                    public ListBean createFromParcel(Parcel source) {
                        return new ListBean(source);
                    }

                    @Override
                    public ListBean[] newArray(int size) {
                        // Returns an array of nulls of the requested size for the framework to
                        // fill.
                        return new ListBean[size];
                    }
                };

            }
        }
    }
}
