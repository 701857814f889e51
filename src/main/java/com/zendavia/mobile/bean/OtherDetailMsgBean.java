/*
 * Holds the payload of a response describing another user's profile. The outer class adds a single
 * data object to what it inherits from BaseBean. The nested DataBean carries profile text,
 * counters and a list of works as plain fields, with one getter and one setter for each field. No
 * method computes, checks or links any value, so whatever fills the bean decides every field, and
 * reads return exactly what was last stored.
 */
package com.zendavia.mobile.bean;

import java.util.List;

public class OtherDetailMsgBean extends BaseBean {

    /**
     * Null until setData is called, so callers chaining into getData() must handle a response that
     * carried no data.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer OtherDetailMsgBean instance. Fields
     * that are never set keep Java defaults: 0 for the int counters and ids, false for hasNext,
     * and null for the strings and the work list.
     */
    public static class DataBean {

        private String area_name;
        private String avatar_url;
        private String background_url;
        /**
         * fans_num, follow_num and work_num are stored as given. Nothing here ties work_num to the
         * size of workList, so the two can differ, for example work_num 12 with a list of 3
         * entries.
         */
        private int fans_num;
        private int follow_num;
        private int gender;
        private String genre;
        /**
         * The boolean accessor is isHasNext rather than getHasNext, so the bean property name
         * exposed through the accessors is hasNext.
         */
        private boolean hasNext;
        private String identity_type;
        private String nickname;
        private String relation_type;
        private String school;
        private String signature;
        private int vocalist_id;
        private int work_num;
        /**
         * setWorkList keeps the caller's list reference without copying, so later changes to that
         * list show through getWorkList.
         */
        private List<WorkListBean> workList;

        public String getArea_name() {
            return area_name;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getBackground_url() {
            return background_url;
        }

        public int getFans_num() {
            return fans_num;
        }

        public int getFollow_num() {
            return follow_num;
        }

        public int getGender() {
            return gender;
        }

        public String getGenre() {
            return genre;
        }

        public String getIdentity_type() {
            return identity_type;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRelation_type() {
            return relation_type;
        }

        public String getSchool() {
            return school;
        }

        public String getSignature() {
            return signature;
        }

        public int getVocalist_id() {
            return vocalist_id;
        }

        public int getWork_num() {
            return work_num;
        }

        public boolean isHasNext() {
            return hasNext;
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

        public void setFans_num(int fans_num) {
            this.fans_num = fans_num;
        }

        public void setFollow_num(int follow_num) {
            this.follow_num = follow_num;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setGenre(String genre) {
            this.genre = genre;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }

        public void setIdentity_type(String identity_type) {
            this.identity_type = identity_type;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setRelation_type(String relation_type) {
            this.relation_type = relation_type;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setVocalist_id(int vocalist_id) {
            this.vocalist_id = vocalist_id;
        }

        public void setWork_num(int work_num) {
            this.work_num = work_num;
        }

        public List<WorkListBean> getWorkList() {
            return workList;
        }

        public void setWorkList(List<WorkListBean> workList) {
            this.workList = workList;
        }
    }
}
