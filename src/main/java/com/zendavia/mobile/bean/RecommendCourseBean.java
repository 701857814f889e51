/*
 * Holds one page of recommended courses, reached through getData, getCurriculumPage and getList,
 * with lastPage on the page object. The items are CourseListBean, the same type used by the lesson
 * lists in the home and live replies.
 */
package com.zendavia.mobile.bean;

import java.util.List;

/**
 * Reply of v4/curriculum/recommend: one page of recommended courses.
 */
public class RecommendCourseBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private CurriculumPageBean curriculumPage;

        public CurriculumPageBean getCurriculumPage() {
            return curriculumPage;
        }

        public static class CurriculumPageBean {

            private List<CourseListBean> list;
            private boolean lastPage;

            public List<CourseListBean> getList() {
                return list;
            }

            public boolean isLastPage() {
                return lastPage;
            }

        }
    }
}
