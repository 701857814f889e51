package com.zendavia.mobile.bean;

import java.util.List;

/**
 * Reply of v3/works/byUser: one page of a user's works (workPage is the list itself).
 */
public class MineWorksBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<WorkListBean> workPage;
        private boolean hasNext;

        public List<WorkListBean> getWorkPage() {
            return workPage;
        }

        public boolean isHasNext() {
            return hasNext;
        }

    }
}
