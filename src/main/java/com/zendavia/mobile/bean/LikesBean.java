/*
 * Holds one page of liked works. DataBean exposes likeWorkList, of the shared WorkListBean type,
 * and hasNext, which defaults to false when not filled.
 */
package com.zendavia.mobile.bean;

import java.util.List;

/**
 * Reply of v4/works/byUserLike: one page of the works the user liked.
 */
public class LikesBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<WorkListBean> likeWorkList;
        private boolean hasNext;

        public List<WorkListBean> getLikeWorkList() {
            return likeWorkList;
        }

        public boolean isHasNext() {
            return hasNext;
        }

    }
}
