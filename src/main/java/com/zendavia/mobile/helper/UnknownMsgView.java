/*
 * Fallback message view that shows one fixed, vertically centred notice. It builds its text view
 * once in the constructor and ignores setContent, so every unregistered message looks the same.
 */
package com.zendavia.mobile.helper;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import io.rong.imlib.model.MessageContent;

/**
 * <p>描述：未注册类型消息的View，只显示一行固定提示</p>
 */
public class UnknownMsgView extends BaseMsgView {

    public UnknownMsgView(Context context) {
        super(context);

        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText("[暂不支持此消息类型]");
        addView(textView);
    }

    @Override
    public void setContent(MessageContent content) {
        // The text does not depend on the message.
    }

}
