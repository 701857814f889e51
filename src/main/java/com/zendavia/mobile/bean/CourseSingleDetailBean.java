/*
 * Holds the parsed detail of a single lesson. The outer class carries one DataBean, and DataBean
 * exposes the lesson fields and the user_t fields through getters only. Only the outer data field
 * has a setter. Nothing in this class assigns DataBean's fields, so any value not filled from
 * outside keeps its Java default of 0, 0.0, false or null.
 */
package com.zendavia.mobile.bean;

/**
 * Reply of v4/course/detail: one lesson with its teacher and whether the user bought it.
 */
public class CourseSingleDetailBean extends BaseBean {

    /**
     * Stays null until setData runs or the field is filled, so a chained call like
     * getData().getName() needs a null check first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String name;
        private String brief;
        private String kp_brief;
        private String cover_url;
        private String start;
        private int duration;
        /**
         * A price that is never filled reads as 0.0, which cannot be told apart from an explicit
         * 0.0.
         */
        private double price;
        private int state;
        private int type;
        private int lessonBuyType;
        /**
         * Defaults to false, so a reply that never fills it reads as not bought.
         */
        private boolean hasBuy;
        private String user_tavatar_url;
        private String user_tbrief;
        private String user_tname;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getBrief() {
            return brief;
        }

        public String getKp_brief() {
            return kp_brief;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getStart() {
            return start;
        }

        public int getDuration() {
            return duration;
        }

        public double getPrice() {
            return price;
        }

        public int getState() {
            return state;
        }

        public int getType() {
            return type;
        }

        public int getLessonBuyType() {
            return lessonBuyType;
        }

        public boolean isHasBuy() {
            return hasBuy;
        }

        public String getUser_tavatar_url() {
            return user_tavatar_url;
        }

        public String getUser_tbrief() {
            return user_tbrief;
        }

        public String getUser_tname() {
            return user_tname;
        }

    }
}
