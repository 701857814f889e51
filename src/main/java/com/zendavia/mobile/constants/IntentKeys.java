/*
 * Holds the string keys under which one screen puts an extra into an intent or bundle and another
 * screen reads it back, so both sides must use the same constant. Every value is spelled the same
 * as its field, which keeps all keys in this class distinct. A new key should follow that pattern,
 * because two fields sharing one value would overwrite and read each other's extra.
 */
package com.zendavia.mobile.constants;

/**
 * Only static constants; nothing here is instantiated or changed at runtime.
 */
public class IntentKeys {

    // 首页tab选择
    public static final String HOME_INDEX = "HOME_INDEX";
    public static final String POSITION = "POSITION";
    public static final String COURSE_ID = "COURSE_ID";

    public static final String CHAT_ROOM_ID = "CHAT_ROOM_ID";

    public static final String WORK_ID = "WORK_ID";
    public static final String WORK_TYPE = "WORK_TYPE";
    public static final String WORK_URL = "WORK_URL";
    public static final String WORK_PIC_URL = "WORK_PIC_URL";

    public static final String RELATION_TYPE = "RELATION_TYPE";

    public static final String MSG_NUM = "MSG_NUM";
    public static final String COMMENT_NUM = "COMMENT_NUM";
    public static final String LIKE_NUM = "LIKE_NUM";

    public static final String KEY_WORD = "KEY_WORD";

    public static final String TYPE_PERSONAL_MSG = "TYPE_PERSONAL_MSG";

    public static final String SHOW_DRAFT = "SHOW_DRAFT";

    public static final String DURATION = "DURATION";

    public static final String VIDEO_COVER_PATH = "VIDEO_COVER_PATH";

    public static final String URL = "URL";

    public static final String LEVEL = "LEVEL";

    public static final String ORIGIN = "ORIGIN";

    // 剪切视频
    public static final String CUTTER_START_TIME = "CUTTER_START_TIME";
    public static final String CUTTER_END_TIME = "CUTTER_END_TIME";

    /**
     * SESSION_ID and USER_ID reuse the same strings as in PrefKeys, but intent extras and
     * preferences are separate stores, so the shared text causes no clash.
     */
    public static final String SESSION_ID = "SESSION_ID";

    public static final String CATEGORY_ID = "CATEGORY_ID";

    public static final String SONG_ID = "SONG_ID";

    public static final String QUESTION_RANK_TITLE = "QUESTION_RANK_TITLE";

    public static final String USER_ID = "USER_ID";

    //title
    public static final String TITLE = "TITLE";

    public static final String TIME = "TIME";

    //html url
    public static final String HTML_URL = "HTML_URL";

    public static final String SONG_LIST_BEAN = "SONG_LIST_BEAN";

    //messageList
    public static final String MESSAGE_LIST_BEAN = "MESSAGE_LIST_BEAN";

    //scanCode
    public static final String SCAN_CODE_RESULT = "SCAN_CODE_RESULT";

    //inviteCode
    public static final String INVITED_CODE = "INVITED_CODE";

    public static final String ACTIVITY_ID = "ACTIVITY_ID";

    public static final String DATA_BEAN = "DATA_BEAN";

    /* =============login ===================== */
    public static final String REQUEST_CODE = "REQUEST_CODE";
    public static final String REGISTER_OR_LOSS_PWD = "REGISTER_OR_LOSS_PWD";

    public static final String COUNTRY_CODE = "COUNTRY_CODE";
    public static final String LOGIN_TYPE = "LOGIN_TYPE";
    /* =============login ===================== */


    //area
    public static final String AREA = "AREA";

    public static final String FILE_PATH = "FILE_PATH";
    /**
     * Has its own name, distinct from FILE_PATH, so a single path and a group of paths can travel
     * in the same intent without one overwriting the other.
     */
    public static final String FILE_MULTI_PATH = "FILE_MULTI_PATH";

    /* =============setPhone===================== */
    public static final String PHONE = "PHONE";
    public static final String CODE = "CODE";

    public static final String BITMAP = "BITMAP";

    public static final String IS_GO_MAIN = "IS_GO_MAIN";

    public static final String IS_GO_MINE = "IS_GO_MINE";
}
