/*
 * Holds the new account's fields under DataBean, read through getters only: two int ids, nickname,
 * avatar_url, role_id and role_name, tavatar_url, tbrief, tname and uuid. Nothing in this class
 * assigns them, so unfilled values read 0 or null.
 */
package com.zendavia.mobile.bean;

/**
 * Reply of v4/login/register: the new account, in LoginBean's shape.
 */
public class RegisterBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String avatar_url;
        private int id;
        private String nickname;
        /**
         * role_id is a String here, not an int, so it must be compared by string value.
         */
        private String role_id;
        private String role_name;
        private String tavatar_url;
        private String tbrief;
        private String tname;
        /**
         * Kept as the string it arrives as; nothing here checks its format.
         */
        private String uuid;
        private int vocalist_id;

        public String getAvatar_url() {
            return avatar_url;
        }

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRole_id() {
            return role_id;
        }

        public String getRole_name() {
            return role_name;
        }

        public String getTavatar_url() {
            return tavatar_url;
        }

        public String getTbrief() {
            return tbrief;
        }

        public String getTname() {
            return tname;
        }

        public String getUuid() {
            return uuid;
        }

        public int getVocalist_id() {
            return vocalist_id;
        }

    }
}
