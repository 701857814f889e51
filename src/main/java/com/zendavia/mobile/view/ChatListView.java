/*
 * A ListView subclass that only passes the context and XML attributes to its parent.
 */
package com.zendavia.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ChatListView extends ListView {

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


}
