/*
 * Has the same shape as the series purchase reply, but for a single lesson: a data block of
 * errorType and lessonBuyType alongside BaseBean's code and message.
 */
package com.zendavia.mobile.bean;

/**
 * Reply of v4/course/buyBySteelCoin. errorType 2 means the balance is too low.
 */
public class CourseBuySingleByGBBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int errorType;
        private int lessonBuyType;

        public int getErrorType() {
            return errorType;
        }

        public int getLessonBuyType() {
            return lessonBuyType;
        }

    }
}
