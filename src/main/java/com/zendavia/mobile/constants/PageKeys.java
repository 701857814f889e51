/*
 * Holds string tags that tell pages and tabs apart, grouped by the section of the app they belong
 * to. Each value equals its field name, so any two tags compare unequal with String.equals and can
 * serve as map keys or switch labels.
 */
package com.zendavia.mobile.constants;

public class PageKeys {

    // 首页
    public static final String HOME_RECOMMEND_V5 = "HOME_RECOMMEND_V5";
    public static final String HOME_NEW_V5 = "HOME_NEW_V5";
    public static final String HOME_REFRESH = "HOME_REFRESH";

    // 发现
    public static final String DISCOVER_RANK = "DISCOVER_RANK";
    public static final String DISCOVER_ACTIVITY = "DISCOVER_ACTIVITY";

    // 课程
    public static final String TAB_COURSE = "TAB_COURSE";
    public static final String RECOMMEND_COURSE = "RECOMMEND_COURSE";
    public static final String DEMAND_COURSE_ALL = "DEMAND_COURSE_ALL";
    public static final String COURSE_CAT = "COURSE_CAT";
    public static final String SING_CLASSIFY = "SING_CLASSIFY";

    // 我的
    public static final String MINE_LIKE = "MINE_LIKE";
    public static final String FOLLOW = "FOLLOW";
    public static final String FANS = "FANS";
    public static final String TAB_MINE = "TAB_MINE";

    // 消息
    public static final String SYSTEM_MSG = "SYSTEM_MSG";

    /**
     * PUBLISH_MORE sits apart from the labelled groups above and below it.
     */
    public static final String PUBLISH_MORE = "PUBLISH_MORE";
    // 题库
    public static final String QUESTION_BANK_CAT = "QUESTION_BANK_CAT";
}
