package com.zendavia.mobile.bean;

/**
 * One comment on a work or a lesson. The comment adapters show it and reply to it by id.
 */
public class CommentListBean {

    private int id;
    private int user_id;
    private String user_nickname;
    private String user_avatar_url;
    private String comment;
    private String create_time;

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getUser_avatar_url() {
        return user_avatar_url;
    }

    public String getComment() {
        return comment;
    }

    public String getCreate_time() {
        return create_time;
    }

}
