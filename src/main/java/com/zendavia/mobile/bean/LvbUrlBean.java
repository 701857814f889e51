/*
 * Wraps a nested DataBean under the data field of a BaseBean subclass. DataBean holds nine values,
 * an int id and eight strings, several of them URLs, each kept exactly as set with no parsing or
 * checks. getData returns null until setData runs.
 */
package com.zendavia.mobile.bean;

public class LvbUrlBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String chatroom_id;
        private String cover_url;
        /**
         * id is the only numeric field and defaults to 0 when unset; every other field defaults to
         * null.
         */
        private int id;
        /**
         * The three lvb play URLs and lvb_push_url are independent strings; nothing here keeps
         * them consistent or picks one over another.
         */
        private String lvb_flv_play_url;
        private String lvb_hls_play_url;
        private String lvb_push_url;
        private String lvb_rtmp_play_url;
        private String name;
        private String video_url;

        public String getChatroom_id() {
            return chatroom_id;
        }

        public String getCover_url() {
            return cover_url;
        }

        public int getId() {
            return id;
        }

        public String getLvb_flv_play_url() {
            return lvb_flv_play_url;
        }

        public String getLvb_hls_play_url() {
            return lvb_hls_play_url;
        }

        public String getLvb_push_url() {
            return lvb_push_url;
        }

        public String getLvb_rtmp_play_url() {
            return lvb_rtmp_play_url;
        }

        public String getName() {
            return name;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setChatroom_id(String chatroom_id) {
            this.chatroom_id = chatroom_id;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLvb_flv_play_url(String lvb_flv_play_url) {
            this.lvb_flv_play_url = lvb_flv_play_url;
        }

        public void setLvb_hls_play_url(String lvb_hls_play_url) {
            this.lvb_hls_play_url = lvb_hls_play_url;
        }

        public void setLvb_push_url(String lvb_push_url) {
            this.lvb_push_url = lvb_push_url;
        }

        public void setLvb_rtmp_play_url(String lvb_rtmp_play_url) {
            this.lvb_rtmp_play_url = lvb_rtmp_play_url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }
    }
}
