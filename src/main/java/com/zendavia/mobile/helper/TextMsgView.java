/*
 * Displays a text chat message as a name, a colon and the text. The constructor inflates the
 * layout and caches the name and text views, and setContent fills both from a TextMessage.
 */
package com.zendavia.mobile.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zendavia.mobile.R;
import com.zendavia.mobile.util.StringUtils;

import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * <p>描述：文本消息View</p>
 */
public class TextMsgView extends BaseMsgView {

	private TextView usernameView;
	private TextView msgTextView;

	public TextMsgView(Context context) {
		super(context);

		View view = LayoutInflater.from(getContext()).inflate(R.layout.msg_text_view, this);
		usernameView = (TextView) view.findViewById(R.id.username);
		msgTextView = (TextView) view.findViewById(R.id.msg_text);
	}

	@Override
	public void setContent(MessageContent content) {
		// Any other content type makes this cast throw; null content leaves both views unchanged.
		TextMessage textMessage = (TextMessage) content;
		if (textMessage != null) {
			UserInfo userInfo = textMessage.getUserInfo();
			if (userInfo != null) {
				String name = userInfo.getName();
				// When StringUtils.isBlank accepts the name, or the user info is null, the default
				// name string is shown instead.
				if (StringUtils.isBlank(name)) {
					name = getResources().getString(R.string.default_name);
				}

				// The colon and space suffix separates the name from the message text shown in
				// msgTextView.
				usernameView.setText(name + ": ");
			} else {
				usernameView.setText(getResources().getString(R.string.default_name) + ": ");
			}

			msgTextView.setText(EditPanelListeners.formatContent(textMessage.getContent(), msgTextView.getTextSize()));
		}
	}

}
