/*
 * Describes one page of songs the user bought. The entries sit under data.songList, and hasNext is
 * a boolean beside them. hasNext is false when the reply leaves it out.
 */
package com.zendavia.mobile.bean;

import java.util.List;

/**
 * Reply of v4/song/byBought: one page of the songs the user bought.
 */
public class WantSingBoughtListBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<SongListBean> songList;
        private boolean hasNext;

        public List<SongListBean> getSongList() {
            return songList;
        }

        public boolean isHasNext() {
            return hasNext;
        }

        public static class SongListBean {

            /**
             * Song ids here are long, not int, so callers must not narrow them.
             */
            private long id;
            private String name;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

        }
    }
}
