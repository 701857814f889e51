package com.zendavia.mobile.helper;

import android.text.SpannableStringBuilder;

/**
 * <p>描述：聊天输入内容的格式化</p>
 */
public class EditPanelListeners {

    /**
     * Turns message text into the CharSequence a message view shows. textSize is the size the
     * text is drawn at, for inline images sized to the text; the app ships no emoji images, so the
     * text is returned as is, in a spannable copy. Null gives an empty text.
     */
    public static CharSequence formatContent(CharSequence content, float textSize) {
        return new SpannableStringBuilder(content == null ? "" : content);
    }

}
