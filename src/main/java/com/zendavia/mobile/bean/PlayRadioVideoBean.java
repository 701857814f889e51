/*
 * Models the response for playing a work. The outer class adds one data object to what BaseBean
 * provides. That object groups the work itself, an activity, one page of comments, one page of
 * likes, a list of rank tags, the viewer's like flag and a relation string. Each nested type is a
 * static class of plain fields with a getter and setter for each, so values pass through unchanged
 * from whatever fills them to whatever reads them. No method derives, checks or cross-links data,
 * so WorkBean.like_num and the likePage totals may disagree without anything here noticing.
 */
package com.zendavia.mobile.bean;

import java.util.List;

public class PlayRadioVideoBean extends BaseBean {

    /**
     * Null until setData runs. Every read path starts from getData(), so a response without data
     * leaves all nested values unreachable.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds references only. Each setter stores the object or list it is given without copying, so
     * changes made through the caller's reference show up here.
     */
    public static class DataBean  {
        /**
         * activity, commentPage, likePage, rankTagList and work default to null and are
         * independent of each other, so any one may be missing while the rest are present.
         */
        private ActivityBean activity;
        private CommentPageBean commentPage;
        /**
         * Defaults to false when never set, which reads the same as an explicit false. The
         * accessor is isHasLike, giving the property name hasLike.
         */
        private boolean hasLike;
        private LikePageBean likePage;
        /**
         * Order is whatever list the setter received; nothing here sorts or filters it.
         */
        private List<RankTagListBean> rankTagList;
        /**
         * Kept as a raw string; no method here parses it or compares it against known values.
         */
        private String relation_type;
        private WorkBean work;

        /**
         * Getters are grouped before setters. Each getter returns its field directly with no null
         * substitution, so getWork() and the other object getters may return null.
         */
        public ActivityBean getActivity() {
            return activity;
        }

        public CommentPageBean getCommentPage() {
            return commentPage;
        }

        public LikePageBean getLikePage() {
            return likePage;
        }

        public List<RankTagListBean> getRankTagList() {
            return rankTagList;
        }

        public String getRelation_type() {
            return relation_type;
        }

        public WorkBean getWork() {
            return work;
        }

        public boolean isHasLike() {
            return hasLike;
        }

        public void setActivity(ActivityBean activity) {
            this.activity = activity;
        }

        public void setCommentPage(CommentPageBean commentPage) {
            this.commentPage = commentPage;
        }

        public void setHasLike(boolean hasLike) {
            this.hasLike = hasLike;
        }

        public void setLikePage(LikePageBean likePage) {
            this.likePage = likePage;
        }

        public void setRankTagList(List<RankTagListBean> rankTagList) {
            this.rankTagList = rankTagList;
        }

        public void setRelation_type(String relation_type) {
            this.relation_type = relation_type;
        }

        public void setWork(WorkBean work) {
            this.work = work;
        }

        /**
         * Describes an activity. WorkBean.activity_id is a separate int, and nothing here checks
         * that it matches this object's id.
         */
        public static class ActivityBean {
            /**
             * available defaults to false, so an activity whose flag was never set reads as
             * unavailable.
             */
            private boolean available;
            /**
             * begin and end, like gmt_create and gmt_modified, are stored as strings with no
             * parsing. Comparing or ordering them as times is left to the caller, and an
             * unparseable value is kept as-is.
             */
            private String begin;
            private String content;
            private String cover_url;
            private String end;
            private String gmt_create;
            private String gmt_modified;
            /**
             * The primitive id and ordinal read 0 when not set, which cannot be told apart from a
             * real 0.
             */
            private int id;
            private String name;
            private int ordinal;

            public boolean isAvailable() {
                return available;
            }

            public String getBegin() {
                return begin;
            }

            public String getContent() {
                return content;
            }

            public String getCover_url() {
                return cover_url;
            }

            public String getEnd() {
                return end;
            }

            public String getGmt_create() {
                return gmt_create;
            }

            public String getGmt_modified() {
                return gmt_modified;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getOrdinal() {
                return ordinal;
            }

            public void setAvailable(boolean available) {
                this.available = available;
            }

            public void setBegin(String begin) {
                this.begin = begin;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCover_url(String cover_url) {
                this.cover_url = cover_url;
            }

            public void setEnd(String end) {
                this.end = end;
            }

            public void setGmt_create(String gmt_create) {
                this.gmt_create = gmt_create;
            }

            public void setGmt_modified(String gmt_modified) {
                this.gmt_modified = gmt_modified;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOrdinal(int ordinal) {
                this.ordinal = ordinal;
            }
        }

        /**
         * One page of comments: the list holds the current page's items and the other fields
         * describe paging. Nothing here computes totalPage from totalRow and pageSize. With
         * totalRow 45 and pageSize 20, the bean holds whatever totalPage it was given, not a
         * computed 3.
         */
        public static class CommentPageBean {
            /**
             * firstPage and lastPage both default to false, so a bean whose flags were never set
             * claims to be neither the first nor the last page.
             */
            private boolean firstPage;
            /**
             * To decide whether another page exists, read lastPage directly. Comparing pageNumber
             * with totalPage, for example 3 with 3, gives the same answer only if the source set
             * them consistently.
             */
            private boolean lastPage;
            /**
             * Null when not set. A missing list and an empty page are different states, and a
             * reader must handle both.
             */
            private List<CommentListBean> list;
            /**
             * pageNumber, pageSize, totalPage and totalRow all read 0 when unset. Integer division
             * by pageSize on such a bean throws ArithmeticException.
             */
            private int pageNumber;
            private int pageSize;
            private boolean parallel;
            private int totalPage;
            private int totalRow;

            public boolean isFirstPage() {
                return firstPage;
            }

            public boolean isLastPage() {
                return lastPage;
            }

            public List<CommentListBean> getList() {
                return list;
            }

            public int getPageNumber() {
                return pageNumber;
            }

            public int getPageSize() {
                return pageSize;
            }

            public boolean isParallel() {
                return parallel;
            }

            public int getTotalPage() {
                return totalPage;
            }

            public int getTotalRow() {
                return totalRow;
            }

            public void setFirstPage(boolean firstPage) {
                this.firstPage = firstPage;
            }

            public void setLastPage(boolean lastPage) {
                this.lastPage = lastPage;
            }

            public void setList(List<CommentListBean> list) {
                this.list = list;
            }

            public void setPageNumber(int pageNumber) {
                this.pageNumber = pageNumber;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public void setParallel(boolean parallel) {
                this.parallel = parallel;
            }

            public void setTotalPage(int totalPage) {
                this.totalPage = totalPage;
            }

            public void setTotalRow(int totalRow) {
                this.totalRow = totalRow;
            }
        }

        /**
         * Same paging shape as CommentPageBean but with its own copy of the fields, and its list
         * holds ListBeanX entries. A change to one paging class does not carry over to the other.
         */
        public static class LikePageBean {
            private boolean firstPage;
            private boolean lastPage;
            /**
             * getList returns the stored reference itself, so callers that modify it change this
             * page's contents.
             */
            private List<ListBeanX> list;
            /**
             * As in CommentPageBean, pageSize reads 0 when unset. A page with totalRow 0 can still
             * report both firstPage and lastPage as false.
             */
            private int pageNumber;
            private int pageSize;
            private boolean parallel;
            private int totalPage;
            private int totalRow;

            public boolean isFirstPage() {
                return firstPage;
            }

            public boolean isLastPage() {
                return lastPage;
            }

            public List<ListBeanX> getList() {
                return list;
            }

            public int getPageNumber() {
                return pageNumber;
            }

            public int getPageSize() {
                return pageSize;
            }

            public boolean isParallel() {
                return parallel;
            }

            public int getTotalPage() {
                return totalPage;
            }

            public int getTotalRow() {
                return totalRow;
            }

            public void setFirstPage(boolean firstPage) {
                this.firstPage = firstPage;
            }

            public void setLastPage(boolean lastPage) {
                this.lastPage = lastPage;
            }

            public void setList(List<ListBeanX> list) {
                this.list = list;
            }

            public void setPageNumber(int pageNumber) {
                this.pageNumber = pageNumber;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public void setParallel(boolean parallel) {
                this.parallel = parallel;
            }

            public void setTotalPage(int totalPage) {
                this.totalPage = totalPage;
            }

            public void setTotalRow(int totalRow) {
                this.totalRow = totalRow;
            }

            /**
             * One like record. It pairs two sides, owner_ and user_, each with an id, nickname,
             * avatar URL and vocalist id, plus its own copy of the work's id, name, cover and
             * type. Those copies are independent of the top-level WorkBean, so a name changed
             * there does not reach here.
             */
            public static class ListBeanX {
                /**
                 * create_time and the two gmt_ fields are plain strings kept side by side; none is
                 * derived from another.
                 */
                private String create_time;
                private String gmt_create;
                private String gmt_modified;
                private int id;
                /**
                 * like_id and id are separate ints with no link between them in this class, and
                 * both read 0 if unset.
                 */
                private int like_id;
                private String owner_avatar_url;
                private int owner_id;
                private String owner_nickname;
                private int owner_vocalist_id;
                private String user_avatar_url;
                private int user_id;
                private String user_nickname;
                private int user_vocalist_id;
                private String work_cover_url;
                private int work_id;
                private String work_name;
                /**
                 * work_type has no named constants here, so its values are whatever the source
                 * sends.
                 */
                private int work_type;

                public String getCreate_time() {
                    return create_time;
                }

                public String getGmt_create() {
                    return gmt_create;
                }

                public String getGmt_modified() {
                    return gmt_modified;
                }

                public int getId() {
                    return id;
                }

                public int getLike_id() {
                    return like_id;
                }

                public String getOwner_avatar_url() {
                    return owner_avatar_url;
                }

                public int getOwner_id() {
                    return owner_id;
                }

                public String getOwner_nickname() {
                    return owner_nickname;
                }

                public int getOwner_vocalist_id() {
                    return owner_vocalist_id;
                }

                public String getUser_avatar_url() {
                    return user_avatar_url;
                }

                public int getUser_id() {
                    return user_id;
                }

                public String getUser_nickname() {
                    return user_nickname;
                }

                public int getUser_vocalist_id() {
                    return user_vocalist_id;
                }

                public String getWork_cover_url() {
                    return work_cover_url;
                }

                public int getWork_id() {
                    return work_id;
                }

                public String getWork_name() {
                    return work_name;
                }

                public int getWork_type() {
                    return work_type;
                }

                public void setCreate_time(String create_time) {
                    this.create_time = create_time;
                }

                public void setGmt_create(String gmt_create) {
                    this.gmt_create = gmt_create;
                }

                public void setGmt_modified(String gmt_modified) {
                    this.gmt_modified = gmt_modified;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setLike_id(int like_id) {
                    this.like_id = like_id;
                }

                public void setOwner_avatar_url(String owner_avatar_url) {
                    this.owner_avatar_url = owner_avatar_url;
                }

                public void setOwner_id(int owner_id) {
                    this.owner_id = owner_id;
                }

                public void setOwner_nickname(String owner_nickname) {
                    this.owner_nickname = owner_nickname;
                }

                public void setOwner_vocalist_id(int owner_vocalist_id) {
                    this.owner_vocalist_id = owner_vocalist_id;
                }

                public void setUser_avatar_url(String user_avatar_url) {
                    this.user_avatar_url = user_avatar_url;
                }

                public void setUser_id(int user_id) {
                    this.user_id = user_id;
                }

                public void setUser_nickname(String user_nickname) {
                    this.user_nickname = user_nickname;
                }

                public void setUser_vocalist_id(int user_vocalist_id) {
                    this.user_vocalist_id = user_vocalist_id;
                }

                public void setWork_cover_url(String work_cover_url) {
                    this.work_cover_url = work_cover_url;
                }

                public void setWork_id(int work_id) {
                    this.work_id = work_id;
                }

                public void setWork_name(String work_name) {
                    this.work_name = work_name;
                }

                public void setWork_type(int work_type) {
                    this.work_type = work_type;
                }
            }
        }

        /**
         * A rank tag. audio and video are two independent booleans, so a tag may have both, either
         * or neither set, and both default to false.
         */
        public static class RankTagListBean {
            private boolean audio;
            private boolean available;
            private String gmt_create;
            private String gmt_modified;
            private int id;
            private String name;
            /**
             * ordinal is stored as given; the rank tag list is not sorted by it anywhere in this
             * class.
             */
            private int ordinal;
            private boolean video;

            public boolean isAudio() {
                return audio;
            }

            public boolean isAvailable() {
                return available;
            }

            public String getGmt_create() {
                return gmt_create;
            }

            public String getGmt_modified() {
                return gmt_modified;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getOrdinal() {
                return ordinal;
            }

            public boolean isVideo() {
                return video;
            }

            public void setAudio(boolean audio) {
                this.audio = audio;
            }

            public void setAvailable(boolean available) {
                this.available = available;
            }

            public void setGmt_create(String gmt_create) {
                this.gmt_create = gmt_create;
            }

            public void setGmt_modified(String gmt_modified) {
                this.gmt_modified = gmt_modified;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOrdinal(int ordinal) {
                this.ordinal = ordinal;
            }

            public void setVideo(boolean video) {
                this.video = video;
            }
        }

        /**
         * The work being played. Several values appear twice under different names: id and
         * work_id, name and work_name, type and work_type, cover_url and work_cover_url. Each
         * getter returns only its own field, so a reader must pick the one the source fills, since
         * one may be set while its partner stays 0 or null.
         */
        public static class WorkBean {
            private int activity_id;
            /**
             * comment_num, like_num and play_num are counters stored as given. They are not
             * recomputed from commentPage or likePage, so liking a work changes like_num only if a
             * caller sets it.
             */
            private int comment_num;
            private String cover_url;
            private String create_time;
            private String description;
            /**
             * duration and file_size are ints stored without units or conversion. As an int,
             * file_size cannot exceed 2,147,483,647.
             */
            private int duration;
            private int file_size;
            private String file_url;
            private String gmt_create;
            private String gmt_modified;
            private int id;
            /**
             * The boolean field is_deleted gets the accessors isIs_deleted and setIs_deleted, so
             * property-based access sees it as is_deleted. It defaults to false when unset.
             */
            private boolean is_deleted;
            private int like_num;
            private String name;
            private int play_num;
            /**
             * share_url, song_lyric_url, song_score_url and the other URL fields are raw strings.
             * Nothing here checks that they are well-formed or non-empty.
             */
            private String share_url;
            /**
             * song_id links the work to a song by number only; no song object is held here.
             */
            private int song_id;
            private String song_lyric_url;
            private String song_name;
            private String song_score_url;
            private int type;
            private String user_avatar_url;
            /**
             * user_id, user_nickname and user_avatar_url are set separately, so a partial update
             * can leave them describing different users.
             */
            private int user_id;
            private String user_nickname;
            private String work_cover_url;
            private int work_id;
            private String work_name;
            private int work_type;
            private String work_url;

            public int getActivity_id() {
                return activity_id;
            }

            public int getComment_num() {
                return comment_num;
            }

            public String getCover_url() {
                return cover_url;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getDescription() {
                return description;
            }

            public int getDuration() {
                return duration;
            }

            public int getFile_size() {
                return file_size;
            }

            public String getFile_url() {
                return file_url;
            }

            public String getGmt_create() {
                return gmt_create;
            }

            public String getGmt_modified() {
                return gmt_modified;
            }

            public int getId() {
                return id;
            }

            public boolean isIs_deleted() {
                return is_deleted;
            }

            public int getLike_num() {
                return like_num;
            }

            public String getName() {
                return name;
            }

            public int getPlay_num() {
                return play_num;
            }

            public String getShare_url() {
                return share_url;
            }

            public int getSong_id() {
                return song_id;
            }

            public String getSong_lyric_url() {
                return song_lyric_url;
            }

            public String getSong_name() {
                return song_name;
            }

            public String getSong_score_url() {
                return song_score_url;
            }

            public int getType() {
                return type;
            }

            public String getUser_avatar_url() {
                return user_avatar_url;
            }

            public int getUser_id() {
                return user_id;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public String getWork_cover_url() {
                return work_cover_url;
            }

            public int getWork_id() {
                return work_id;
            }

            public String getWork_name() {
                return work_name;
            }

            public int getWork_type() {
                return work_type;
            }

            public String getWork_url() {
                return work_url;
            }

            public void setActivity_id(int activity_id) {
                this.activity_id = activity_id;
            }

            public void setComment_num(int comment_num) {
                this.comment_num = comment_num;
            }

            public void setCover_url(String cover_url) {
                this.cover_url = cover_url;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public void setFile_size(int file_size) {
                this.file_size = file_size;
            }

            public void setFile_url(String file_url) {
                this.file_url = file_url;
            }

            public void setGmt_create(String gmt_create) {
                this.gmt_create = gmt_create;
            }

            public void setGmt_modified(String gmt_modified) {
                this.gmt_modified = gmt_modified;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIs_deleted(boolean is_deleted) {
                this.is_deleted = is_deleted;
            }

            public void setLike_num(int like_num) {
                this.like_num = like_num;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPlay_num(int play_num) {
                this.play_num = play_num;
            }

            public void setShare_url(String share_url) {
                this.share_url = share_url;
            }

            public void setSong_id(int song_id) {
                this.song_id = song_id;
            }

            public void setSong_lyric_url(String song_lyric_url) {
                this.song_lyric_url = song_lyric_url;
            }

            public void setSong_name(String song_name) {
                this.song_name = song_name;
            }

            public void setSong_score_url(String song_score_url) {
                this.song_score_url = song_score_url;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUser_avatar_url(String user_avatar_url) {
                this.user_avatar_url = user_avatar_url;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }

            public void setWork_cover_url(String work_cover_url) {
                this.work_cover_url = work_cover_url;
            }

            public void setWork_id(int work_id) {
                this.work_id = work_id;
            }

            public void setWork_name(String work_name) {
                this.work_name = work_name;
            }

            public void setWork_type(int work_type) {
                this.work_type = work_type;
            }

            public void setWork_url(String work_url) {
                this.work_url = work_url;
            }
        }
    }
}
