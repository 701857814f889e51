/*
 * Describes one page of a lesson's comments. The path to the entries is data, then commentPage,
 * then list, with lastPage a boolean sent next to the list. A missing field leaves its getter
 * returning null, or false for lastPage.
 */
package com.zendavia.mobile.bean;

import java.util.List;

/**
 * Reply of v4/course/vodComments: one page of a lesson's comments.
 */
public class VodCommentsBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private CommentPageBean commentPage;

        public CommentPageBean getCommentPage() {
            return commentPage;
        }

        public static class CommentPageBean {

            /**
             * The getter returns this list itself, not a copy.
             */
            private List<CommentListBean> list;
            private boolean lastPage;

            public List<CommentListBean> getList() {
                return list;
            }

            public boolean isLastPage() {
                return lastPage;
            }

        }
    }
}
