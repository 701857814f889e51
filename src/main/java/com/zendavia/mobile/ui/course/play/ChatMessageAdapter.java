/*
 * Supplies a list view with one view per chat message, choosing the view class from the message's
 * runtime class through AppInitHelper and reusing a recycled view only when it is already of that
 * class; each view is then filled by setContent.
 */
package com.zendavia.mobile.ui.course.play;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zendavia.mobile.helper.AppInitHelper;
import com.zendavia.mobile.helper.BaseMsgView;
import com.zendavia.mobile.helper.UnknownMsgView;

import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;

public class ChatMessageAdapter extends BaseAdapter {
    private ArrayList<MessageContent> messages = new ArrayList<>();

    public void addMessage(MessageContent message) {
        messages.add(message);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes every recycled view handed back is one this adapter produced, so any
        // other view type would throw ClassCastException.
        BaseMsgView baseMsgView = (BaseMsgView) convertView;
        MessageContent message = messages.get(position);
        Class clazz = AppInitHelper.getMsgViewClass(message.getClass());
        // With no registered view class, a new UnknownMsgView is built each time and convertView
        // is not reused.
        if (clazz == null) {
            baseMsgView = new UnknownMsgView(parent.getContext());
        } else if (baseMsgView == null || baseMsgView.getClass() != clazz) {
            try {
                // Reflection needs a public constructor taking a single Context; any failure to
                // find or call it is rethrown as a RuntimeException.
                baseMsgView = (BaseMsgView) clazz.getConstructor(new Class[]{Context.class}).newInstance(parent.getContext());
            } catch (Exception e) {
                throw new RuntimeException("baseMsgView newInstance failed.");
            }
        }
        baseMsgView.setContent(message);
        return baseMsgView;
    }
}
