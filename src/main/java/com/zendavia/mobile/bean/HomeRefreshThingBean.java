/*
 * Holds one page of works from followed users. DataBean gives a WorkListBean list plus hasNext,
 * which stays false, meaning no next page, when not filled.
 */
package com.zendavia.mobile.bean;

import java.util.List;

/**
 * Reply of v4/works/byFollow: one page of works by followed users.
 */
public class HomeRefreshThingBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<WorkListBean> workList;
        private boolean hasNext;

        public List<WorkListBean> getWorkList() {
            return workList;
        }

        public boolean isHasNext() {
            return hasNext;
        }

    }
}
