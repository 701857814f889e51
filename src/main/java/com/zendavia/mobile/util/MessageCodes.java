package com.zendavia.mobile.util;

public class MessageCodes {

    public static final int MSG_CODE_11 = 11;
    /**
     * ListenMusicPlayer sends this code when a listen countdown reaches zero or playback finishes
     * first.
     */
    public static final int MSG_LISTEN_FINISHED = 12;
    public static final int MSG_CODE_13 = 13;
}
