/*
 * Renders a single chat message through ChatMessageAdapter in a real ListView and checks the row's
 * text views for a text message, an information notice and a gift message. Each call builds a
 * fresh activity and initialises the app helper before the adapter is made. It lays the list out
 * by hand so that the first row view exists.
 */
package com.zendavia.mobile.ui.course.play;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zendavia.mobile.R;
import com.zendavia.mobile.helper.AppInitHelper;
import com.zendavia.mobile.helper.GiftMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

/** The live chat's rows, drawn by the views AppInitHelper registers (TextMsgView, InfoMsgView, GiftMsgView). */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageAdapterTest {
    /** The row the live player's chat list shows for a message from that sender (null: none). */
    private static View row(MessageContent m, String sender) {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        AppInitHelper.init(a); // as WelcomeActivity does at the start
        // With a null sender the message gets no user info. That is the case where the row falls
        // back to the default name string.
        if (sender != null) m.setUserInfo(new UserInfo("2", sender, null));
        ChatMessageAdapter adapter = new ChatMessageAdapter();
        adapter.addMessage(m);
        ListView chat = new ListView(a);
        chat.setAdapter(adapter);
        a.setContentView(chat);
        // Measuring and laying out at 1080 by 1920 makes the ListView create its child rows.
        // Without these two calls, getChildAt(0) would return null.
        chat.measure(1080, 1920);
        chat.layout(0, 0, 1080, 1920);
        return chat.getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void textMessageShowsItsSenderAndText() {
        View row = row(TextMessage.obtain("老师好"), "小明");
        // The separators differ by type. Text rows append a colon and a space to the sender, gift
        // rows append only a space, and notices use the default name followed by a space.
        assertEquals("小明: ", text(row, R.id.username));
        assertEquals("老师好", text(row, R.id.msg_text));
    }

    @Test
    public void infoMessageShowsTheNoticeUnderTheDefaultName() {
        View row = row(InformationNotificationMessage.obtain("欢迎来到课堂"), null);
        assertEquals(row.getResources().getString(R.string.default_name) + " ", text(row, R.id.username));
        assertEquals("欢迎来到课堂", text(row, R.id.info_text));
    }

    @Test
    public void giftMessageShowsItsSenderAndGift() {
        View row = row(GiftMessage.obtain("送出了鲜花"), "小明");
        assertEquals("小明 ", text(row, R.id.username));
        assertEquals("送出了鲜花", text(row, R.id.content));
    }
}
