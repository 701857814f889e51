/*
 * Holds one page of followers. DataBean carries a list of FollowListBean and a hasNext flag, and
 * each entry gives two int ids, a nickname and an avatar URL through getters only.
 */
package com.zendavia.mobile.bean;

import java.util.List;

/**
 * Reply of v4/user/follows with followType for fans: one page of users.
 */
public class FansBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<FollowListBean> followList;
        private boolean hasNext;

        public List<FollowListBean> getFollowList() {
            return followList;
        }

        public boolean isHasNext() {
            return hasNext;
        }

        public static class FollowListBean {

            private int id;
            /**
             * Kept apart from id. Both default to 0 when not filled, so a 0 cannot be told apart
             * from an absent value.
             */
            private int vocalist_id;
            private String nickname;
            private String avatar_url;

            public int getId() {
                return id;
            }

            public int getVocalist_id() {
                return vocalist_id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar_url() {
                return avatar_url;
            }

        }
    }
}
