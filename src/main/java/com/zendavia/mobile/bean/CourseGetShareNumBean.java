package com.zendavia.mobile.bean;

/**
 * Reply of v4/user/getShareCouponNum: how many coupons sharing can still earn.
 */
public class CourseGetShareNumBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int shareCouponNum;

        public int getShareCouponNum() {
            return shareCouponNum;
        }

    }
}
