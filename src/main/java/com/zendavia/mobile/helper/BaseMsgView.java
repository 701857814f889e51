/*
 * Abstract base for IM message views: each subclass inflates its own layout into this
 * RelativeLayout and fills it from a MessageContent through setContent.
 */
package com.zendavia.mobile.helper;

import android.content.Context;
import android.widget.RelativeLayout;

import io.rong.imlib.model.MessageContent;

/**
 * <p>描述：IM消息View基类</p>
 */
public abstract class BaseMsgView extends RelativeLayout {

    public BaseMsgView(Context context) {
        super(context);
    }

    /**
     * 设置消息内容
     */
    public abstract void setContent(MessageContent content);

}
