/*
 * Holds one page of songs. DataBean exposes songList, of the SearchSongListBean type shared with
 * the search reply, and hasNext, which stays false when not filled.
 */
package com.zendavia.mobile.bean;

import java.util.List;

/**
 * Reply of the v3/song lists and searches: one page of songs.
 */
public class SingListBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<SearchSongListBean> songList;
        private boolean hasNext;

        public List<SearchSongListBean> getSongList() {
            return songList;
        }

        public boolean isHasNext() {
            return hasNext;
        }

    }
}
