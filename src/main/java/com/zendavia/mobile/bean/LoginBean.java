/*
 * Wraps a single nested DataBean under the data field of a BaseBean subclass. DataBean holds
 * eleven values, nine strings and two ints, behind plain getters and setters that store and return
 * values unchanged. getData returns null until setData is called, so callers need a null check
 * before reading any field.
 */
package com.zendavia.mobile.bean;

public class LoginBean extends BaseBean{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Being a static nested class, DataBean can be created on its own through its implicit
     * no-argument constructor, without an enclosing LoginBean.
     */
    public static class DataBean {

        private String avatar_url;
        private int id;
        private String nickname;
        /**
         * role_id is a String while id and vocalist_id are ints, so it has to be compared as text,
         * not as a number.
         */
        private String role_id;
        private String role_name;
        private String sessionId;
        private String tavatar_url;
        private String tbrief;
        private String tname;
        private String uuid;
        /**
         * vocalist_id and id default to 0 when never set, so 0 cannot be told apart from a missing
         * value.
         */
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

        public String getSessionId() {
            return sessionId;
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

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setRole_id(String role_id) {
            this.role_id = role_id;
        }

        public void setRole_name(String role_name) {
            this.role_name = role_name;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public void setTavatar_url(String tavatar_url) {
            this.tavatar_url = tavatar_url;
        }

        public void setTbrief(String tbrief) {
            this.tbrief = tbrief;
        }

        public void setTname(String tname) {
            this.tname = tname;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setVocalist_id(int vocalist_id) {
            this.vocalist_id = vocalist_id;
        }
    }
}
