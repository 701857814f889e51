/*
 * Holds the latest content as three page objects under DataBean: lessons as CourseListBean,
 * accompaniments as HomeSongListBean and works as WorkListBean. Only the work page carries
 * lastPage, so the lesson and song sections are single lists with no paging.
 */
package com.zendavia.mobile.bean;

import java.util.List;

/**
 * Reply of v5/homepage/latestBasicInfo: latest lessons, accompaniments and a page of works.
 */
public class HomeNewBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Each page object may be null when not filled, and so may its list, so reading an item
         * needs two null checks.
         */
        private LessonPageBean lessonPage;
        private SongPageBean songPage;
        private WorkPageBean workPage;

        public LessonPageBean getLessonPage() {
            return lessonPage;
        }

        public SongPageBean getSongPage() {
            return songPage;
        }

        public WorkPageBean getWorkPage() {
            return workPage;
        }

        public static class LessonPageBean {

            private List<CourseListBean> list;

            public List<CourseListBean> getList() {
                return list;
            }

        }

        public static class SongPageBean {

            private List<HomeSongListBean> list;

            public List<HomeSongListBean> getList() {
                return list;
            }

        }

        public static class WorkPageBean {

            private List<WorkListBean> list;
            private boolean lastPage;

            public List<WorkListBean> getList() {
                return list;
            }

            public boolean isLastPage() {
                return lastPage;
            }

        }
    }
}
