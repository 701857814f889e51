/*
 * Groups two lists, songList of HomeSongListBean and workList of WorkListBean, under one DataBean
 * inside a BaseBean subclass; both stay null until their setters run, and each setter keeps the
 * caller's list itself.
 */
package com.zendavia.mobile.bean;

import java.util.List;

public class HomeNewOldBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<HomeSongListBean> songList;
        private List<WorkListBean> workList;

        public List<HomeSongListBean> getSongList() {
            return songList;
        }

        public void setSongList(List<HomeSongListBean> songList) {
            this.songList = songList;
        }

        public List<WorkListBean> getWorkList() {
            return workList;
        }

        public void setWorkList(List<WorkListBean> workList) {
            this.workList = workList;
        }

    }
}
