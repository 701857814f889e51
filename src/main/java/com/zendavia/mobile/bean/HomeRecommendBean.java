/*
 * Holds the recommend reply as six page objects under DataBean, each wrapping one list: banners,
 * lessons, accompaniments, audio picks, video picks and hot works. Audio, video and hot works all
 * reuse WorkListBean, so one item type feeds three sections, and only the hot-works page carries
 * lastPage. Banner items are the only item type defined here; each carries a type code, display
 * fields and several target ids.
 */
package com.zendavia.mobile.bean;

import java.util.List;

/**
 * Reply of v5/homepage/recommendBasicInfo: banner, lessons, accompaniments, audio and video picks
 * and a page of hot works.
 */
public class HomeRecommendBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Any of these six may be null when not filled, independently of the others.
         */
        private BannerPageBean bannerPage;
        private LessonPageBean lessonPage;
        private SongPageBean songPage;
        private AudioPageBean audioPage;
        private VideoPageBean videoPage;
        private WorkPageBean workPage;

        public BannerPageBean getBannerPage() {
            return bannerPage;
        }

        public LessonPageBean getLessonPage() {
            return lessonPage;
        }

        public SongPageBean getSongPage() {
            return songPage;
        }

        public AudioPageBean getAudioPage() {
            return audioPage;
        }

        public VideoPageBean getVideoPage() {
            return videoPage;
        }

        public WorkPageBean getWorkPage() {
            return workPage;
        }

        public static class BannerPageBean {

            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {

                /**
                 * Stored as a raw int with no mapping in this class. Unfilled target fields read 0
                 * for the ids and null for the strings, so a 0 id cannot be told apart from an
                 * absent one.
                 */
                private int type;
                private String name;
                private String url;
                private String web_url;
                private int course_id;
                private int curr_id;
                private int work_id;
                /**
                 * Travels with work_id as a separate int, again with no mapping in this class.
                 */
                private int work_type;

                public int getType() {
                    return type;
                }

                public String getName() {
                    return name;
                }

                public String getUrl() {
                    return url;
                }

                public String getWeb_url() {
                    return web_url;
                }

                public int getCourse_id() {
                    return course_id;
                }

                public int getCurr_id() {
                    return curr_id;
                }

                public int getWork_id() {
                    return work_id;
                }

                public int getWork_type() {
                    return work_type;
                }

            }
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

        /**
         * The audio and video pages share WorkListBean with the works page but have no paging
         * flag.
         */
        public static class AudioPageBean {

            private List<WorkListBean> list;

            public List<WorkListBean> getList() {
                return list;
            }

        }

        public static class VideoPageBean {

            private List<WorkListBean> list;

            public List<WorkListBean> getList() {
                return list;
            }

        }

        public static class WorkPageBean {

            private List<WorkListBean> list;
            /**
             * Only this page has lastPage, and an unfilled value stays false.
             */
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
