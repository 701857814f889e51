/*
 * Holds a list of user records and a paging flag as plain mutable objects. FollowBean extends
 * BaseBean and carries one DataBean, which pairs the hasNext flag with a list of FollowListBean
 * entries. Each FollowListBean is a flat record of profile, login, registration and account
 * values, reached only through one getter and one setter per field. No method validates, converts
 * or links one field to another, so each value reads back exactly as it was last set. Callers walk
 * getData(), then getFollowList(), then an entry's getters, and must check each step for null
 * because nothing here creates the nested objects.
 */
package com.zendavia.mobile.bean;

import java.util.List;

public class FollowBean extends BaseBean {

    /**
     * Stays null until setData is called; nothing in this class creates a DataBean, so getData can
     * return null on a fresh instance.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Stores the reference as given, so later changes made through that same DataBean also show
     * through getData.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be built without an enclosing FollowBean; it holds one list
     * of entries plus the hasNext flag.
     */
    public static class DataBean {

        /**
         * Defaults to false when never set, so an unfilled DataBean reports false here.
         */
        private boolean hasNext;
        /**
         * Null until setFollowList runs; an empty list and null are distinct states, and nothing
         * here turns one into the other.
         */
        private List<FollowListBean> followList;

        public List<FollowListBean> getFollowList() {
            return followList;
        }

        /**
         * Uses the is prefix of a boolean bean getter, so the bean property it exposes is hasNext.
         */
        public boolean isHasNext() {
            return hasNext;
        }

        /**
         * Keeps the caller's list object itself, not a copy, so adding or removing entries on that
         * list later changes what getFollowList returns.
         */
        public void setFollowList(List<FollowListBean> followList) {
            this.followList = followList;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }

        /**
         * Flat record with one private field per value and one accessor pair for each. No
         * constructor is declared, so the implicit no-argument one builds an instance with every
         * int at 0 and every String null, ready to be filled by the setters.
         */
        public static class FollowListBean {

            /**
             * Int fields such as this default to 0 when never set, so a stored 0 cannot be told
             * apart from a value that was never supplied.
             */
            private int area_id;
            private String area_name;
            private String avatar_url;
            private String background_url;
            /**
             * balance is an int, so it holds only whole values and accepts any sign; nothing here
             * keeps it from going negative.
             */
            private int balance;
            /**
             * birth is stored apart from birth_day, birth_month and birth_year; no method derives
             * one from the others, so setting birth to a full date leaves the three ints at
             * whatever they held, 0 on a fresh object.
             */
            private String birth;
            private int birth_day;
            private int birth_month;
            private int birth_year;
            private String city;
            private String email;
            /**
             * gender is a bare int code; the class attaches no meaning to its values and accepts
             * any int.
             */
            private int gender;
            private String genre;
            /**
             * gmt_create, gmt_modified, login_date and register_date are kept as raw Strings and
             * never parsed, so their format is whatever the setter received.
             */
            private String gmt_create;
            private String gmt_modified;
            /**
             * id and uuid are independent fields; the class keeps no uniqueness rule for either
             * and never checks one against the other.
             */
            private int id;
            /**
             * identity_id and identity_type are two separate Strings; nothing checks that one is
             * set when the other is.
             */
            private String identity_id;
            private String identity_type;
            private String inviter_name;
            /**
             * login_count is a plain int, so it cannot hold values above Integer.MAX_VALUE and
             * nothing here prevents negative counts.
             */
            private int login_count;
            private String login_date;
            private String login_ip;
            private int login_time;
            private String mobile;
            private String nickname;
            private String password;
            private String phone_num;
            private String province;
            private int regid;
            private String register_date;
            private String register_ip;
            private int register_time;
            /**
             * relation_type is another bare int code with no range check; any int set here reads
             * back unchanged.
             */
            private int relation_type;
            private String role_id;
            private String role_name;
            private String school;
            private String signature;
            private String tavatar_url;
            private String tbrief;
            private String truename;
            private String unencrypted_pass;
            private String username;
            private String uuid;
            private int vocalist_id;
            /**
             * wechat_open_id and wechat_union_id are two independent Strings with no format check
             * and no link between them.
             */
            private String wechat_open_id;
            private String wechat_union_id;

            /**
             * Getters from here on return the stored value directly with no defaulting, so String
             * getters can return null and int getters 0 when the field was never set.
             */
            public int getArea_id() {
                return area_id;
            }

            public String getArea_name() {
                return area_name;
            }

            public String getAvatar_url() {
                return avatar_url;
            }

            public String getBackground_url() {
                return background_url;
            }

            public int getBalance() {
                return balance;
            }

            public String getBirth() {
                return birth;
            }

            public int getBirth_day() {
                return birth_day;
            }

            public int getBirth_month() {
                return birth_month;
            }

            public int getBirth_year() {
                return birth_year;
            }

            public String getCity() {
                return city;
            }

            public String getEmail() {
                return email;
            }

            public int getGender() {
                return gender;
            }

            public String getGenre() {
                return genre;
            }

            public String getGmt_create() {
                return gmt_create;
            }

            public String getGmt_modified() {
                return gmt_modified;
            }

            public int getId() {
                return id;
            }

            public String getIdentity_id() {
                return identity_id;
            }

            public String getIdentity_type() {
                return identity_type;
            }

            public String getInviter_name() {
                return inviter_name;
            }

            public int getLogin_count() {
                return login_count;
            }

            public String getLogin_date() {
                return login_date;
            }

            public String getLogin_ip() {
                return login_ip;
            }

            public int getLogin_time() {
                return login_time;
            }

            public String getMobile() {
                return mobile;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPassword() {
                return password;
            }

            public String getPhone_num() {
                return phone_num;
            }

            public String getProvince() {
                return province;
            }

            public int getRegid() {
                return regid;
            }

            public String getRegister_date() {
                return register_date;
            }

            public String getRegister_ip() {
                return register_ip;
            }

            public int getRegister_time() {
                return register_time;
            }

            public int getRelation_type() {
                return relation_type;
            }

            public String getRole_id() {
                return role_id;
            }

            public String getRole_name() {
                return role_name;
            }

            public String getSchool() {
                return school;
            }

            public String getSignature() {
                return signature;
            }

            public String getTavatar_url() {
                return tavatar_url;
            }

            public String getTbrief() {
                return tbrief;
            }

            public String getTruename() {
                return truename;
            }

            public String getUnencrypted_pass() {
                return unencrypted_pass;
            }

            public String getUsername() {
                return username;
            }

            public String getUuid() {
                return uuid;
            }

            public int getVocalist_id() {
                return vocalist_id;
            }

            public String getWechat_open_id() {
                return wechat_open_id;
            }

            public String getWechat_union_id() {
                return wechat_union_id;
            }

            /**
             * Setters from here on assign without checks; passing null to a String setter clears
             * that field, and each later call overwrites the earlier value.
             */
            public void setArea_id(int area_id) {
                this.area_id = area_id;
            }

            public void setArea_name(String area_name) {
                this.area_name = area_name;
            }

            public void setAvatar_url(String avatar_url) {
                this.avatar_url = avatar_url;
            }

            public void setBackground_url(String background_url) {
                this.background_url = background_url;
            }

            public void setBalance(int balance) {
                this.balance = balance;
            }

            public void setBirth(String birth) {
                this.birth = birth;
            }

            public void setBirth_day(int birth_day) {
                this.birth_day = birth_day;
            }

            public void setBirth_month(int birth_month) {
                this.birth_month = birth_month;
            }

            public void setBirth_year(int birth_year) {
                this.birth_year = birth_year;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public void setGenre(String genre) {
                this.genre = genre;
            }

            public void setGmt_create(String gmt_create) {
                this.gmt_create = gmt_create;
            }

            public void setGmt_modified(String gmt_modified) {
                this.gmt_modified = gmt_modified;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIdentity_id(String identity_id) {
                this.identity_id = identity_id;
            }

            public void setIdentity_type(String identity_type) {
                this.identity_type = identity_type;
            }

            public void setInviter_name(String inviter_name) {
                this.inviter_name = inviter_name;
            }

            public void setLogin_count(int login_count) {
                this.login_count = login_count;
            }

            public void setLogin_date(String login_date) {
                this.login_date = login_date;
            }

            public void setLogin_ip(String login_ip) {
                this.login_ip = login_ip;
            }

            public void setLogin_time(int login_time) {
                this.login_time = login_time;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public void setPhone_num(String phone_num) {
                this.phone_num = phone_num;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setRegid(int regid) {
                this.regid = regid;
            }

            public void setRegister_date(String register_date) {
                this.register_date = register_date;
            }

            public void setRegister_ip(String register_ip) {
                this.register_ip = register_ip;
            }

            public void setRegister_time(int register_time) {
                this.register_time = register_time;
            }

            public void setRelation_type(int relation_type) {
                this.relation_type = relation_type;
            }

            public void setRole_id(String role_id) {
                this.role_id = role_id;
            }

            public void setRole_name(String role_name) {
                this.role_name = role_name;
            }

            public void setSchool(String school) {
                this.school = school;
            }

            public void setSignature(String signature) {
                this.signature = signature;
            }

            public void setTavatar_url(String tavatar_url) {
                this.tavatar_url = tavatar_url;
            }

            public void setTbrief(String tbrief) {
                this.tbrief = tbrief;
            }

            public void setTruename(String truename) {
                this.truename = truename;
            }

            public void setUnencrypted_pass(String unencrypted_pass) {
                this.unencrypted_pass = unencrypted_pass;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public void setVocalist_id(int vocalist_id) {
                this.vocalist_id = vocalist_id;
            }

            public void setWechat_open_id(String wechat_open_id) {
                this.wechat_open_id = wechat_open_id;
            }

            public void setWechat_union_id(String wechat_union_id) {
                this.wechat_union_id = wechat_union_id;
            }
        }
    }
}
