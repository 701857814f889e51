/*
 * Shows a gift message as a sender name followed by its content. The constructor inflates the
 * layout and caches both TextViews, and setContent fills them, using the default name string when
 * the user info is missing or its name is blank.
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

/**
 * <p>描述：礼物消息View</p>
 */
public class GiftMsgView extends BaseMsgView {

	private TextView usernameView;
	private TextView contentView;

	public GiftMsgView(Context context) {
		super(context);

		View view = LayoutInflater.from(getContext()).inflate(R.layout.msg_gift_view, this);
		usernameView = (TextView) view.findViewById(R.id.username);
		contentView = (TextView) view.findViewById(R.id.content);
	}

	@Override
	public void setContent(MessageContent content) {
		// Content of any other type makes this cast throw ClassCastException; null passes the cast
		// and is then skipped, so the views keep their earlier text.
		GiftMessage giftMessage = (GiftMessage) content;
		if (giftMessage != null) {
			UserInfo userInfo = giftMessage.getUserInfo();
			if (userInfo != null) {
				String name = userInfo.getName();
				if (StringUtils.isBlank(name)) {
					name = getResources().getString(R.string.default_name);
				}

				usernameView.setText(name + " ");
			} else {
				usernameView.setText(getResources().getString(R.string.default_name) + " ");
			}

			// The content goes through EditPanelListeners.formatContent together with the view's
			// current text size in pixels.
			contentView.setText(EditPanelListeners.formatContent(giftMessage.getContent(), contentView.getTextSize()));
		}
	}

}
