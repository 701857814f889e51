/*
 * Search within one category uses the coursePage key under data: a CourseListBean list plus
 * lastPage, with getters only at every level.
 */
package com.zendavia.mobile.bean;

import java.util.List;

/**
 * Reply of v4/course/vodSearchInCat: one page of matching on-demand courses in a category.
 */
public class CourseDemandSearchByCatBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private CoursePageBean coursePage;

        public CoursePageBean getCoursePage() {
            return coursePage;
        }

        public static class CoursePageBean {

            private List<CourseListBean> list;
            private boolean lastPage;

            public List<CourseListBean> getList() {
                return list;
            }

            /**
             * Tells whether the category search has no further pages.
             */
            public boolean isLastPage() {
                return lastPage;
            }

        }
    }
}
