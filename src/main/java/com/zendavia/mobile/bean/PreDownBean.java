/*
 * Carries the response for preparing a download. The outer class adds one data object to
 * BaseBean's content, and that object holds an int type, two int ids and a song object. The nested
 * song class exposes only getters, so nothing shown here can set its fields, and an instance built
 * by hand keeps 0 and null values.
 */
package com.zendavia.mobile.bean;

public class PreDownBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * type, buyId and downloadId are plain ints that read 0 when unset. No code here
         * interprets type or checks that the two ids belong together.
         */
        private int type;
        private int buyId;
        private int downloadId;
        private SongBean song;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getBuyId() {
            return buyId;
        }

        public void setBuyId(int buyId) {
            this.buyId = buyId;
        }

        public int getDownloadId() {
            return downloadId;
        }

        public void setDownloadId(int downloadId) {
            this.downloadId = downloadId;
        }

        public SongBean getSong() {
            return song;
        }

        public void setSong(SongBean song) {
            this.song = song;
        }

        /**
         * The song the download is for.
         */
        public static class SongBean {

            /**
             * id is a long while the outer ids are ints, so comparing them widens the int. The
             * name and URL strings stay null unless filled without setters.
             */
            private long id;
            private String name;
            private String accompany_url;
            private String lyric_url;
            private String score_url;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getAccompany_url() {
                return accompany_url;
            }

            public String getLyric_url() {
                return lyric_url;
            }

            public String getScore_url() {
                return score_url;
            }
        }
    }
}
