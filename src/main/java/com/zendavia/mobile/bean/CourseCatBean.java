/*
 * Unwraps data into a list under courseCatList, where each category is only an int id and a name.
 * Nested types have getters only.
 */
package com.zendavia.mobile.bean;

import java.util.List;

/**
 * Reply of v4/courseCat/top: the top course categories.
 */
public class CourseCatBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<CourseCatListBean> courseCatList;

        public List<CourseCatListBean> getCourseCatList() {
            return courseCatList;
        }

        public static class CourseCatListBean {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

        }
    }
}
