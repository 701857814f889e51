/*
 * Holds one page of activities. DataBean carries a list of ActivityWorkListBean and a hasNext
 * flag, and each activity nests its own WorkListBean list, so a work is reached through data, then
 * the activity, then workList.
 */
package com.zendavia.mobile.bean;

import java.util.List;

/**
 * Reply of v3/works/allActivity: one page of activities, each with its works.
 */
public class DiscoverActivitiesBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ActivityWorkListBean> activityWorkList;
        /**
         * Stays false when not filled, so such a reply reads as having no next page.
         */
        private boolean hasNext;

        public List<ActivityWorkListBean> getActivityWorkList() {
            return activityWorkList;
        }

        public boolean isHasNext() {
            return hasNext;
        }

        public static class ActivityWorkListBean {

            private int id;
            private String name;
            /**
             * Uses the same WorkListBean type as the work lists in the home, likes and follow
             * replies.
             */
            private List<WorkListBean> workList;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<WorkListBean> getWorkList() {
                return workList;
            }

        }
    }
}
