package com.zendavia.mobile.ui.radio_video;

/**
 * A tap on a comment row asks the screen to reply to that comment.
 */
public interface ReplyListener {
    void onReply(String commentId, String nickName);
}
