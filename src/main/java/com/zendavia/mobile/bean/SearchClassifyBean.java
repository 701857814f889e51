/*
 * Holds a song listing response: a status code, a message, and a data object with a song list and
 * a more-pages flag. The class extends no base class and declares its own code and message fields.
 * It is marked deprecated.
 */
package com.zendavia.mobile.bean;

import java.util.List;

/**
 * Any reference to this class produces a deprecation warning at compile time; behaviour at run
 * time is unchanged.
 */
@Deprecated
public class SearchClassifyBean {

    /**
     * code defaults to 0 and message to null; nothing here maps code to success or failure.
     */
    private int code;
    private DataBean data;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {

        /**
         * hasNext is false by default, so a reader that pages on this flag stops when the flag was
         * never set.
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

            /**
             * id is an int here, whereas SearchSongListBean keeps a song id as a long, so moving a
             * value from there to here is a narrowing conversion.
             */
            private int id;
            private String name;
            /**
             * price is an int with no currency or unit attached, and preview_accompany is a raw
             * string with no format check.
             */
            private int price;
            private String uploader_name;
            private String preview_accompany;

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

            public String getPreview_accompany() {
                return preview_accompany;
            }

            public void setPreview_accompany(String preview_accompany) {
                this.preview_accompany = preview_accompany;
            }
        }
    }
}
