/*
 * Holds one page of live lessons, reached through getData, getLvbLesson and getList, with lastPage
 * on the inner page. The items reuse CourseListBean, the same type as the lesson lists in the home
 * replies.
 */
package com.zendavia.mobile.bean;

import java.util.List;

/**
 * Reply of v4/courseCurrMix/lvb: one page of live lessons.
 */
public class LivingBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private LvbLessonBean lvbLesson;

        public LvbLessonBean getLvbLesson() {
            return lvbLesson;
        }

        public static class LvbLessonBean {

            private List<CourseListBean> list;
            private boolean lastPage;

            public List<CourseListBean> getList() {
                return list;
            }

            public boolean isLastPage() {
                return lastPage;
            }

        }
    }
}
