/*
 * Runs the live-course flow end to end in Robolectric against a local API server on port 8080. The
 * flow starts with the live list's preview tab and its live-now tab, then opens a live course's
 * detail screen and buys the course through a confirmation dialog. It ends in the live player,
 * whose chat list must merge the room's notice, a second IM client's chat-room message and the
 * user's typed message in order. Setup logs in and initialises the app helper before any activity
 * is built. Teardown drains queued work first and only then stops the server.
 */
package com.zendavia.mobile.ui.course.live;

import static com.zendavia.mobile.ui.course.CourseTests.idle;
import static com.zendavia.mobile.ui.course.CourseTests.names;
import static com.zendavia.mobile.ui.course.CourseTests.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zendavia.mobile.R;
import com.zendavia.mobile.helper.AppInitHelper;
import com.zendavia.mobile.ui.course.CourseTests;
import com.zendavia.mobile.ui.course.detail.CourseDetailSingleActivity;
import com.zendavia.mobile.ui.course.play.CoursePlayLiveActivity;
import com.zendavia.stubs.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

/** The live list (previews and live now) and the live player with its chat room. */
@RunWith(RobolectricTestRunner.class)
public class CourseLiveListActivityTest {

    @Before
    public void setUp() throws Exception {
        ApiServer.start(8080);
        CourseTests.login("13800000003", "singer03");
        AppInitHelper.init(RuntimeEnvironment.getApplication()); // as WelcomeActivity does at the start
    }

    @After
    public void tearDown() throws InterruptedException {
        // Idling before the stop lets queued main-looper work finish while the server still
        // answers.
        idle();
        ApiServer.stop();
    }

    /**
     * Clicks the positive button of the most recently shown dialog, which must be an AlertDialog,
     * then idles so whatever the click triggers finishes before the test checks the result.
     */
    private static void confirm() throws InterruptedException {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Reads rows in adapter order: text messages give their content and information notices their
     * message. Any other content type is skipped, so gift rows never appear in the result.
     */
    private static List<String> chat(CoursePlayLiveActivity a) {
        ListAdapter messages = ((ListView) a.findViewById(R.id.chat_listview)).getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < messages.getCount(); i++) {
            Object m = messages.getItem(i);
            if (m instanceof TextMessage) out.add(((TextMessage) m).getContent());
            if (m instanceof InformationNotificationMessage) out.add(((InformationNotificationMessage) m).getMessage());
        }
        return out;
    }

    /**
     * Returns the rv list of the first fragment of the given class that has a view, and skips
     * matches whose view is null. If nothing matches, it throws an AssertionError naming the
     * class.
     */
    private static RecyclerView list(CourseLiveListActivity a, Class<?> tab) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f) && f.getView() != null) return f.getView().findViewById(R.id.rv);
        }
        throw new AssertionError(tab.getName());
    }

    @Test
    public void liveCourseFromTheListPlaysWithItsChatRoom() throws Exception {
        CourseLiveListActivity live = Robolectric.buildActivity(CourseLiveListActivity.class).setup().get();
        idle();
        // The preview list is read without any click, and the live-now list only after tv_living
        // is clicked and the looper is idled.
        assertTrue(names(list(live, CourseLiveBookPreFragment.class)).contains("共鸣与位置"));
        live.findViewById(R.id.tv_living).performClick();
        idle();
        RecyclerView now = list(live, CourseLivingFragment.class);
        assertEquals("艺考曲目串讲", names(now).get(0));
        // The row click starts the detail screen, and the intent from next(live) builds it so that
        // it opens on that course.
        now.getChildAt(0).performClick();
        idle();

        CourseDetailSingleActivity detail = Robolectric.buildActivity(CourseDetailSingleActivity.class, next(live)).setup().get();
        idle();
        // The first buy click raises the confirmation dialog. Once the purchase is confirmed, the
        // same button is clicked again and the started intent builds the player.
        detail.findViewById(R.id.ll_course_buy).performClick();
        idle();
        confirm();
        detail.findViewById(R.id.ll_course_buy).performClick();
        idle();
        CoursePlayLiveActivity play = Robolectric.buildActivity(CoursePlayLiveActivity.class, next(detail)).setup().get();
        idle();
        // A room with no other members shows only the room's notice, and the listener count is
        // one.
        assertEquals(Arrays.asList("欢迎来到课堂"), chat(play));
        assertEquals("听课人数：1人", ((TextView) play.findViewById(R.id.tv_num)).getText().toString());

        // A second client opens with its own token, joins the same room and sends a text, idled
        // before the user types, so the expected order is notice, classmate, user. The callbacks
        // are empty because only the rendered chat is checked.
        RongIMClient classmate = new RongIMClient();
        classmate.open("rc-2", new RongIMClient.ConnectCallback() {
            public void onTokenIncorrect() {
            }

            public void onSuccess(String s) {
            }

            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        classmate.joinChatRoom("room-64", 10, new RongIMClient.OperationCallback() {
            public void onSuccess() {
            }

            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        classmate.sendMessage(Message.obtain("room-64", Conversation.ConversationType.CHATROOM, TextMessage.obtain("大家好")),
                null, null, null);
        idle();
        ((TextView) play.findViewById(R.id.et_comment)).setText("老师好");
        play.findViewById(R.id.iv_send).performClick();
        idle();
        assertEquals(Arrays.asList("欢迎来到课堂", "大家好", "老师好"), chat(play));

        // Back alone must not finish the player. It only finishes after the dialog it raises is
        // confirmed.
        play.findViewById(R.id.iv_back).performClick();
        idle();
        assertTrue(!play.isFinishing());
        confirm();
        assertTrue(play.isFinishing());
    }
}
