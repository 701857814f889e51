/*
 * Names the entries kept in the app's preference store, from login details and user profile values
 * to message timestamps and first-run flags. Each value repeats its field name, so a value read
 * with one constant matches the value written with that same constant. Changing a value strands
 * whatever was saved under the old text.
 */
package com.zendavia.mobile.constants;

public class PrefKeys {

    public static final String SCREEN_ON = "SCREEN_ON";

    public static final String USER_NAME = "USER_NAME";

    public static final String USER_PWD = "USER_PWD";

    //首次进入app
    public static final String IS_FIRST_ENTER = "IS_FIRST_ENTER";

    /**
     * Same text as IntentKeys.SESSION_ID, yet it addresses the preference store rather than an
     * intent, so the two never collide.
     */
    public static final String SESSION_ID = "SESSION_ID";

    public static final String AVATAR_URL = "AVATAR_URL";

    public static final String HAS_BIND_PHONE = "HAS_BIND_PHONE";

    public static final String PHONE_NUM = "PHONE_NUM";

    public static final String USER_ID = "USER_ID";

    public static final String VACOLIST_ID = "VACOLIST_ID";

    public static final String NICK_NAME = "NICK_NAME";

    public static final String UUID = "UUID";

    /* ====================消息==================== */
    //对私消息时间戳
    public static final String MSG_TIMESTAMP = "MSG_TIMESTAMP";

    //点赞时间戳
    public static final String LIKE_TIMESTAMP = "LIKE_TIMESTAMP";

    //评论时间戳
    public static final String COMMENT_TIMESTAMP = "COMMENT_TIMESTAMP";

    //token
    public static final String CHAT_ROOM_TOKEN = "CHAT_ROOM_TOKEN";

    public static final String ROLE_ID = "ROLE_ID";

    public static final String ROLE_NAME = "ROLE_NAME";

    public static final String T_NAME = "T_NAME";

    public static final String T_AVATAR_URL = "T_AVATAR_URL";

    public static final String T_BRIEF = "T_BRIEF";

    public static final String IS_SHOW_COURSE_CARD = "IS_SHOW_COURSE_CARD";

    public static final String LISTENER_COURSE_NUM = "LISTENER_COURSE_NUM";

    public static final String IS_FIRST_SHARE = "IS_FIRST_SHARE";


}
