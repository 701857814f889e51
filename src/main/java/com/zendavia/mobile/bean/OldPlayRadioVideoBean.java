/*
 * Wraps a nested DataBean under the data field of a BaseBean subclass. DataBean holds two counts,
 * relation_type, two URL strings, a hasLike flag and two lists, one of CommentListBean and one of
 * the nested LikeListBean, whose entries carry user, work and time fields. Nothing here is
 * Parcelable and no method computes anything: each getter returns the stored value and each setter
 * replaces it.
 */
package com.zendavia.mobile.bean;

import java.util.List;

public class OldPlayRadioVideoBean extends BaseBean{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * commentNum and likeNum are stored apart from the lists; nothing keeps them equal to
         * commentList.size() or likeList.size(), so a count may exceed the entries present.
         */
        private int commentNum;
        private int likeNum;
        private int relation_type;
        private String score_url;
        private String lyric_url;
        private List<CommentListBean> commentList;
        private List<LikeListBean> likeList;
        /**
         * hasLike defaults to false when never set; its getter follows the is-prefix rule, so bean
         * tools see a property named hasLike.
         */
        private boolean hasLike;

        /**
         * Both list getters return the stored references directly, so edits to a returned list
         * show up here; both lists are null until set.
         */
        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public List<LikeListBean> getLikeList() {
            return likeList;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public String getLyric_url() {
            return lyric_url;
        }

        public int getRelation_type() {
            return relation_type;
        }

        public String getScore_url() {
            return score_url;
        }

        public boolean isHasLike() {
            return hasLike;
        }

        public void setCommentList(List<CommentListBean> commentList) {
            this.commentList = commentList;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public void setHasLike(boolean hasLike) {
            this.hasLike = hasLike;
        }

        public void setLikeList(List<LikeListBean> likeList) {
            this.likeList = likeList;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public void setLyric_url(String lyric_url) {
            this.lyric_url = lyric_url;
        }

        public void setRelation_type(int relation_type) {
            this.relation_type = relation_type;
        }

        public void setScore_url(String score_url) {
            this.score_url = score_url;
        }

        /**
         * LikeListBean is static, so it can be created without an enclosing DataBean; its four int
         * fields default to 0 and its two time fields are raw strings with no parsing.
         */
        public static class LikeListBean {
            private String create_time;
            private String gmt_create;
            private int like_id;
            private String user_avatar_url;
            private int user_id;
            private String user_nickname;
            private int work_id;
            private int work_type;

            public String getCreate_time() {
                return create_time;
            }

            public String getGmt_create() {
                return gmt_create;
            }

            public int getLike_id() {
                return like_id;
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

            public int getWork_id() {
                return work_id;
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

            public void setLike_id(int like_id) {
                this.like_id = like_id;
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

            public void setWork_id(int work_id) {
                this.work_id = work_id;
            }

            public void setWork_type(int work_type) {
                this.work_type = work_type;
            }
        }
    }
}
