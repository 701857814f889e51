package com.zendavia.mobile.bean;

/**
 * Reply of v4/user/follow: the relation to the user after following.
 */
public class StartFollowBean extends BaseBean {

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
