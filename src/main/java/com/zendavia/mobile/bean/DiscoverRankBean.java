/*
 * Holds the ranking tags. DataBean carries a list of TagWorkListBean, and each tag gives an id and
 * a name with its own WorkListBean list; unlike the activities reply, there is no paging flag.
 */
package com.zendavia.mobile.bean;

import java.util.List;

/**
 * Reply of v3/works/allTag: the ranking tags, each with its works.
 */
public class DiscoverRankBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null rather than empty when not filled.
         */
        private List<TagWorkListBean> tagWorkList;

        public List<TagWorkListBean> getTagWorkList() {
            return tagWorkList;
        }

        public static class TagWorkListBean {

            private int id;
            private String name;
            private List<WorkListBean> workList;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<WorkListBean> getWorkList() {
                return workList;
            }

        }
    }
}
