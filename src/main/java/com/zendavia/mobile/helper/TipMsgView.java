/*
 * Shows a tip message with no sender name, only its content passed through
 * EditPanelListeners.formatContent at the view's text size.
 */
package com.zendavia.mobile.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zendavia.mobile.R;

import io.rong.imlib.model.MessageContent;

/**
 * <p>描述：提示消息View</p>
 */
public class TipMsgView extends BaseMsgView {

	private TextView msgTextView;

	public TipMsgView(Context context) {
		super(context);

		View view = LayoutInflater.from(getContext()).inflate(R.layout.msg_tip_view, this);
		msgTextView = (TextView) view.findViewById(R.id.msg_text);
	}

	@Override
	public void setContent(MessageContent content) {
		// Casting throws for any content other than TipMessage; null content leaves the text
		// unchanged.
		TipMessage textMessage = (TipMessage) content;
		if (textMessage != null) {
			msgTextView.setText(EditPanelListeners.formatContent(textMessage.getContent(), msgTextView.getTextSize()));
		}
	}

}
