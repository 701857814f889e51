/*
 * Gift chat message whose only payload is a content string, set once through obtain; the sender
 * travels in the inherited user info.
 */
package com.zendavia.mobile.helper;

import io.rong.imlib.model.MessageContent;

/**
 * <p>描述：礼物消息，发送者在 getUserInfo() 中</p>
 */
public class GiftMessage extends MessageContent {

    private String content;

    public static GiftMessage obtain(String content) {
        GiftMessage message = new GiftMessage();
        message.content = content;
        return message;
    }

    public String getContent() {
        return content;
    }

}
