package com.zendavia.mobile.bean;

/**
 * One user in a list (user search, global search).
 */
public class UserListBean {

    private int id;
    private int vocalist_id;
    private String nickname;
    private String avatar_url;

    public int getId() {
        return id;
    }

    public int getVocalist_id() {
        return vocalist_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

}
