/*
 * Describes the reply that lists the tags and activities a new work can take. The reply holds two
 * lists under data: rankTagList and activityList. Each entry in either list carries an int id and
 * a name.
 */
package com.zendavia.mobile.bean;

import java.util.List;

/**
 * Reply of v3/works/rankTagsAndActivities: the tags and activities a new work can take.
 */
public class TagsAndActivitiesBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Wraps both lists. Each getter returns the stored list itself, so a caller that changes it
     * changes this bean. A getter returns null when the reply never filled that field.
     */
    public static class DataBean {

        private List<RankTagListBean> rankTagList;
        private List<ActivityListBean> activityList;

        public List<RankTagListBean> getRankTagList() {
            return rankTagList;
        }

        public List<ActivityListBean> getActivityList() {
            return activityList;
        }

        /**
         * Has the same shape as ActivityListBean, but a separate type, so either one can change
         * alone.
         */
        public static class RankTagListBean {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

        }

        public static class ActivityListBean {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

        }
    }
}
