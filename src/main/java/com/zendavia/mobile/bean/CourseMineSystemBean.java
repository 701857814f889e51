/*
 * Bought series courses sit under data.curriculumPage, the key the live course listing also uses,
 * and hold the same CourseListBean list and lastPage flag.
 */
package com.zendavia.mobile.bean;

import java.util.List;

/**
 * Reply of v4/curriculum/byUserBuy: one page of the series courses the user bought.
 */
public class CourseMineSystemBean extends BaseBean {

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

            /**
             * Marks the end of the user's bought series courses.
             */
            public boolean isLastPage() {
                return lastPage;
            }

        }
    }
}
