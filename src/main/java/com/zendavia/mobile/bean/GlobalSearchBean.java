/*
 * Holds a list of SongListBean entries and a hasNext flag as plain mutable objects:
 * GlobalSearchBean extends BaseBean and wraps a DataBean whose entries each carry id, name,
 * preview_accompany, price and uploader_name. Nothing here fills, checks or derives values, and
 * each setter stores its argument as given.
 */
package com.zendavia.mobile.bean;

import java.util.List;

public class GlobalSearchBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Defaults to false when never set; songList stays null until setSongList runs.
         */
        private boolean hasNext;
        private List<SongListBean> songList;

        public boolean isHasNext() {
            return hasNext;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }

        public List<SongListBean> getSongList() {
            return songList;
        }

        public void setSongList(List<SongListBean> songList) {
            this.songList = songList;
        }

        public static class SongListBean {

            private int id;
            private String name;
            private String preview_accompany;
            /**
             * price is an int here, so only whole values are held; a fractional amount would have
             * to be rounded before setPrice.
             */
            private int price;
            private String uploader_name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPreview_accompany() {
                return preview_accompany;
            }

            public void setPreview_accompany(String preview_accompany) {
                this.preview_accompany = preview_accompany;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public String getUploader_name() {
                return uploader_name;
            }

            public void setUploader_name(String uploader_name) {
                this.uploader_name = uploader_name;
            }
        }
    }
}
