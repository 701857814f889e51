/*
 * Integer what codes for Handler messages about listen playback.
 */
package com.zendavia.mobile.util;

public class MessageCodes {

    public static final int MSG_LISTEN_START = 11;
    public static final int MSG_LISTEN_FINISHED = 12;
    public static final int MSG_LISTEN_PAUSED = 13;
}
