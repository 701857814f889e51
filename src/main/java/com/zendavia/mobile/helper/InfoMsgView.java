/*
 * Renders an information notification as a sender name plus the plain message text. The
 * constructor inflates the layout and caches both TextViews, and setContent fills them, using the
 * default name string when the user info is absent or its name is blank.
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
import io.rong.message.InformationNotificationMessage;

/**
 * <p>描述：信息类消息View</p>
 */
public class InfoMsgView extends BaseMsgView {

	private Context context;
	private TextView usernameView;
	private TextView infoTextView;

	public InfoMsgView(Context context) {
		super(context);
		this.context = context;

		View view = LayoutInflater.from(getContext()).inflate(R.layout.msg_info_view, this);
		usernameView = (TextView) view.findViewById(R.id.username);
		infoTextView = (TextView) view.findViewById(R.id.info_text);
	}

	@Override
	public void setContent(MessageContent content) {
		// Content that is not an InformationNotificationMessage makes this cast throw; null
		// content changes nothing.
		InformationNotificationMessage msg = (InformationNotificationMessage) content;
		if (msg != null) {
			UserInfo userInfo = msg.getUserInfo();
			if (userInfo != null) {
				String name = userInfo.getName();
				if (StringUtils.isBlank(name)) {
					name = getResources().getString(R.string.default_name);
				}

				usernameView.setText(name + " ");
			} else {
				usernameView.setText(getResources().getString(R.string.default_name) + " ");
			}

			// Unlike the gift and text views, this text is set exactly as received, without going
			// through formatContent.
			infoTextView.setText(msg.getMessage());
		}
	}

}
