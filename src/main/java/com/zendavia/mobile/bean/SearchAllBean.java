/*
 * Holds the search results as three page objects under DataBean, for users, songs and courses,
 * each wrapping a single list with no paging flag. Songs use SearchSongListBean, the same type as
 * SingListBean's song list, and courses use the shared CourseListBean.
 */
package com.zendavia.mobile.bean;

import java.util.List;

/**
 * Reply of v5/search: matching users, songs and courses.
 */
public class SearchAllBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Each of the three may be null independently when not filled, and so may each inner list.
         */
        private UserPageBean userPage;
        private SongPageBean songPage;
        private CoursePageBean coursePage;

        public UserPageBean getUserPage() {
            return userPage;
        }

        public SongPageBean getSongPage() {
            return songPage;
        }

        public CoursePageBean getCoursePage() {
            return coursePage;
        }

        public static class UserPageBean {

            private List<UserListBean> list;

            public List<UserListBean> getList() {
                return list;
            }

        }

        public static class SongPageBean {

            private List<SearchSongListBean> list;

            public List<SearchSongListBean> getList() {
                return list;
            }

        }

        public static class CoursePageBean {

            private List<CourseListBean> list;

            public List<CourseListBean> getList() {
                return list;
            }

        }
    }
}
