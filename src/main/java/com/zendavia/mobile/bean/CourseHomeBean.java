/*
 * Carries two parts under data: preLesson, a plain list of CourseListBean, and excellentCourse,
 * whose own type holds the first page of the excellent listing.
 */
package com.zendavia.mobile.bean;

import java.util.List;

/**
 * Reply of v4/courseCurrMix/homepage: booked lessons and the first page of excellent courses.
 */
public class CourseHomeBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<CourseListBean> preLesson;
        private ExcellentCourseBean excellentCourse;

        public List<CourseListBean> getPreLesson() {
            return preLesson;
        }

        public ExcellentCourseBean getExcellentCourse() {
            return excellentCourse;
        }

    }
}
