/*
 * Holds the exam categories. getData returns a DataBean whose examCatList gives each category an
 * int id and a name, with no paging flag.
 */
package com.zendavia.mobile.bean;

import java.util.List;

/**
 * Reply of v5/examCat: the exam categories.
 */
public class ExamCatBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ExamCatListBean> examCatList;

        public List<ExamCatListBean> getExamCatList() {
            return examCatList;
        }

        public static class ExamCatListBean {

            /**
             * An unfilled id reads as 0, which cannot be told apart from a real 0.
             */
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
