/*
 * Local tip message carrying one content string set through obtain; AppInitHelper maps this type
 * to TipMsgView for display.
 */
package com.zendavia.mobile.helper;

import io.rong.imlib.model.MessageContent;

/**
 * <p>描述：提示消息（只在本地聊天列表显示，不发送）</p>
 */
public class TipMessage extends MessageContent {

    private String content;

    public static TipMessage obtain(String content) {
        TipMessage message = new TipMessage();
        message.content = content;
        return message;
    }

    public String getContent() {
        return content;
    }

}
