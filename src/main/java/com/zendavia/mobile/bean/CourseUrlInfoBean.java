/*
 * Holds where a lesson plays: one DataBean reached through getData, with a name and two URL
 * strings read through getters only.
 */
package com.zendavia.mobile.bean;

/**
 * Reply of v4/course/urlInfo: where to play a lesson.
 */
public class CourseUrlInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String name;
        private String video_url;
        /**
         * Either URL may be null, since nothing in this class assigns them.
         */
        private String lvb_flv_play_url;

        public String getName() {
            return name;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getLvb_flv_play_url() {
            return lvb_flv_play_url;
        }

    }
}
