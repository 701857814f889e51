/*
 * Describes the reply to using a coupon, and flattens it whole into a Parcel so another screen can
 * rebuild it. Three nested levels are each Parcelable: UseCouponBean writes code, message and its
 * DataBean. DataBean writes its CouponBean, and CouponBean writes only description. Each level's
 * writeToParcel and Parcel constructor must keep the same order, and each level's CREATOR is what
 * readParcelable uses to rebuild the level below.
 */
package com.zendavia.mobile.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply of v4/coupon/use. Parcelable as a whole: the coupon screen receives it in an Intent.
 */
public class UseCouponBean extends BaseBean implements Parcelable {

    private DataBean data;

    /**
     * This public no-arg constructor is needed because declaring the Parcel constructor removes
     * the implicit one.
     */
    public UseCouponBean() {
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // code and message belong to BaseBean, so they go through its getters and setters. They
        // are written first and must be read back first, before data.
        dest.writeInt(getCode());
        dest.writeString(getMessage());
        // writeParcelable writes the data's class name and then its fields. A null data is written
        // as null and reads back as null.
        dest.writeParcelable(this.data, flags);
    }

    protected UseCouponBean(Parcel in) {
        setCode(in.readInt());
        setMessage(in.readString());
        // The DataBean class loader lets readParcelable find the nested class and its CREATOR.
        // Without it, the system loader may not find app classes.
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    public static final Creator<UseCouponBean> CREATOR = new Creator<UseCouponBean>() {
        @Override
        public UseCouponBean createFromParcel(Parcel source) {
            return new UseCouponBean(source);
        }

        @Override
        public UseCouponBean[] newArray(int size) {
            return new UseCouponBean[size];
        }
    };

    /**
     * Parcels only the coupon. Its own write and read must stay in step with each other,
     * separately from the outer bean.
     */
    public static class DataBean implements Parcelable {

        private CouponBean coupon;

        public DataBean() {
        }

        public CouponBean getCoupon() {
            return coupon;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.coupon, flags);
        }

        protected DataBean(Parcel in) {
            // The CouponBean class loader serves the same purpose as in the outer bean: it lets
            // the nested CREATOR be found when the bean is rebuilt.
            this.coupon = in.readParcelable(CouponBean.class.getClassLoader());
        }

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

        /**
         * Holds the coupon's description. It is the only field written to the Parcel and read back
         * from it.
         */
        public static class CouponBean implements Parcelable {

            private String description;

            public CouponBean() {
            }

            public String getDescription() {
                return description;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.description);
            }

            protected CouponBean(Parcel in) {
                this.description = in.readString();
            }

            public static final Creator<CouponBean> CREATOR = new Creator<CouponBean>() {
                @Override
                public CouponBean createFromParcel(Parcel source) {
                    return new CouponBean(source);
                }

                @Override
                public CouponBean[] newArray(int size) {
                    return new CouponBean[size];
                }
            };

        }
    }
}
