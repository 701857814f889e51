/*
 * Unwraps to a single int, data.couponIncrement, alongside BaseBean's code and message.
 */
package com.zendavia.mobile.bean;

/**
 * Reply of v5/courseCoupon/shareCompleted: how many coupons the share granted.
 */
public class CourseShareCompletedBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int couponIncrement;

        public int getCouponIncrement() {
            return couponIncrement;
        }

    }
}
