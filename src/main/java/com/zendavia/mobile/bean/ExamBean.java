/*
 * Holds one page of exams, nested three deep: getData, then getExamPage, then getList of ListBean
 * items, each with a name, an int count and a URL. The lastPage flag sits on the page object.
 */
package com.zendavia.mobile.bean;

import java.util.List;

/**
 * Reply of v5/exam/byCat: one page of exams in a category.
 */
public class ExamBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private ExamPageBean examPage;

        public ExamPageBean getExamPage() {
            return examPage;
        }

        public static class ExamPageBean {

            private List<ListBean> list;
            /**
             * Stays false when not filled, so a reply without this flag reads as having more
             * pages.
             */
            private boolean lastPage;

            public List<ListBean> getList() {
                return list;
            }

            public boolean isLastPage() {
                return lastPage;
            }

            public static class ListBean {

                private String name;
                /**
                 * An unfilled num reads as 0.
                 */
                private int num;
                private String url;

                public String getName() {
                    return name;
                }

                public int getNum() {
                    return num;
                }

                public String getUrl() {
                    return url;
                }

            }
        }
    }
}
