/*
 * Wraps a DataBean of three int counters under the data field of a BaseBean subclass; each counter
 * defaults to 0 until set, and the plain setters store any value, negative ones included, without
 * checks.
 */
package com.zendavia.mobile.bean;

public class MineMsgAlertBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int newLikeNum;
        private int newMessageNum;
        private int newCommentNum;

        public int getNewLikeNum() {
            return newLikeNum;
        }

        public int getNewMessageNum() {
            return newMessageNum;
        }

        public int getNewCommentNum() {
            return newCommentNum;
        }

        public void setNewLikeNum(int newLikeNum) {
            this.newLikeNum = newLikeNum;
        }

        public void setNewMessageNum(int newMessageNum) {
            this.newMessageNum = newMessageNum;
        }

        public void setNewCommentNum(int newCommentNum) {
            this.newCommentNum = newCommentNum;
        }
    }
}
