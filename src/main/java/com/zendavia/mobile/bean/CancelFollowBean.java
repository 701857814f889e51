package com.zendavia.mobile.bean;

/**
 * Reply of v4/user/unfollow: the relation to the user after unfollowing.
 */
public class CancelFollowBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String relationType;

        public String getRelationType() {
            return relationType;
        }

    }
}
