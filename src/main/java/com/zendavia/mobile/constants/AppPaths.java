package com.zendavia.mobile.constants;

public class AppPaths {

    /**
     * This is the single top-level folder name that every path below is built on.
     */
    public static final String ROOT_DIR_NAME = "vocalist";

    /**
     * This field is not final, but each *_PATH below is fixed from it when the class is
     * initialised. Reassigning it later leaves those paths pointing at the old root.
     */
    public static String BASE_PATH = "/mnt/internal/" + ROOT_DIR_NAME + "/";

    //头像
    public final static String AVATAR_DIR_NAME = "avatar";

    //临时目录
    public final static String TMP_DIR_NAME = "tmp";

    public final static String GLOBAL_MUSIC_DIR_NAME = "global_music";

    //录音
    public final static String RECORD_DIR_NAME = "record";

    //伴奏文件
    public final static String ACCOMPANY_DIR_NAME = "accompany";

    //歌词文件
    public final static String LYRICS_DIR_NAME = "lyrics";

    public final static String IMAGES_DIR_NAME = "images";

    public final static String VIDEOS_DIR_NAME = "videos";

    public final static String PRACTICE_DIR_NAME = "practice";

    //礼物
    public final static String GIFT_DIR_NAME = "gift";

    /**
     * Unlike most paths here, this one has no trailing slash, so callers must add "/" before a
     * file name. GIFT_PATH works the same way.
     */
    public static String AVATAR_PATH = BASE_PATH + AVATAR_DIR_NAME;

    public static String TMP_PATH = BASE_PATH + TMP_DIR_NAME + "/";

    public static String GLOBAL_MUSIC_PATH = BASE_PATH + GLOBAL_MUSIC_DIR_NAME + "/";

    public static String RECORD_PATH = BASE_PATH + RECORD_DIR_NAME + "/";

    public static String ACCOMPANY_PATH = BASE_PATH + ACCOMPANY_DIR_NAME + "/";

    public static String LYRICS_PATH = BASE_PATH + LYRICS_DIR_NAME + "/";

    public static String IMAGES_PATH = BASE_PATH + IMAGES_DIR_NAME + "/";

    public static String VIDEOS_PATH = BASE_PATH + VIDEOS_DIR_NAME + "/";

    public static String PRACTICE_PATH = BASE_PATH + PRACTICE_DIR_NAME + "/";

    public static String GIFT_PATH = BASE_PATH + GIFT_DIR_NAME;

    /*
     * The paths the screens read and set. The login screens point the per-user ones at
     * <root>/<USER_ID>/...; every path that holds a folder ends in '/', except avatarPath and
     * giftPath (as AVATAR_PATH and GIFT_PATH).
     */
    public static String rootPath = BASE_PATH;

    public static String avatarPath = AVATAR_PATH;

    public static String giftPath = GIFT_PATH;

    public static String videoPath = VIDEOS_PATH;

    public static String tmpPath = TMP_PATH;

    public static String recordPath = RECORD_PATH;

    public static String lyricsPath = LYRICS_PATH;

    public static String accompanyPath = ACCOMPANY_PATH;

    public static String globalMusicPath = GLOBAL_MUSIC_PATH;

    public static String practicePath = PRACTICE_PATH;

    public static String imagesPath = IMAGES_PATH;

    /** The sing screen's mixed recordings (accompaniment plus voice), ready to publish. */
    public static String WORK_DIR = BASE_PATH + "work/";

}
