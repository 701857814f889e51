/*
 * Only excellentCourse sits under data, in the same ExcellentCourseBean type the home reply uses.
 */
package com.zendavia.mobile.bean;

/**
 * Reply of v4/courseCurrMix/excellent: one more page of excellent courses.
 */
public class CourseHomeMoreBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private ExcellentCourseBean excellentCourse;

        public ExcellentCourseBean getExcellentCourse() {
            return excellentCourse;
        }

    }
}
