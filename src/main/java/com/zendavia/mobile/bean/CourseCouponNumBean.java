package com.zendavia.mobile.bean;

/**
 * Reply of v4/user/getCourseCouponNum: how many listen coupons the user holds.
 */
public class CourseCouponNumBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int courseCouponNum;

        public int getCourseCouponNum() {
            return courseCouponNum;
        }

    }
}
