/*
 * Drives MineOtherMsgActivity against the local ApiServer on port 8080. One signed-in user opens
 * another user's page, checks the works count and list, follows and then unfollows through the
 * relation button, and follows the fans and follows lists back to a user's page. Each helper
 * drains the main looper and then takes the next started activity from the shadow application, so
 * clicks and launches must run in the order the test gives. The server is started for each test
 * and stopped after the looper has been drained.
 */
package com.zendavia.mobile.ui.mine;

import static com.zendavia.mobile.ui.radio_video.RadioVideoPlayTest.api;
import static com.zendavia.mobile.ui.radio_video.RadioVideoPlayTest.idle;
import static com.zendavia.mobile.ui.radio_video.RadioVideoPlayTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavia.mobile.R;
import com.zendavia.stubs.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Another user's page: profile, works, follow and unfollow, fans and follows lists. */
@RunWith(RobolectricTestRunner.class)
public class MineOtherMsgTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        ApiServer.start(8080);
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        ApiServer.stop();
    }

    /**
     * Asserts that the intent targets the expected class before building it, so a wrong target
     * fails here rather than as a missing view later. It then idles so the page's server responses
     * can be bound.
     */
    private <T extends Activity> T launch(Intent started, Class<T> type) throws Exception {
        assertEquals(type.getName(), started.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, started).setup().get();
        idle();
        return a;
    }

    private Intent click(Activity a, int id) throws Exception {
        // Moves the looper clock one second ahead before each click, so successive clicks are
        // spaced in time. Returns null when the click started no activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.findViewById(id).performClick();
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private String user(String id) {
        // Encodes the page's intent, with the user id under USER_ID, as a URI string; callers turn
        // it back into an intent with Intent.parseUri.
        return new Intent(app, MineOtherMsgActivity.class).putExtra("USER_ID", id).toUri(0);
    }

    /** Opens the list, checks its one row and that the row opens that user's page. */
    private void row(Intent list, Class<? extends Activity> type, String userId) throws Exception {
        RecyclerView rv = launch(list, type).findViewById(R.id.rv);
        assertEquals(1, rv.getAdapter().getItemCount());
        rv.getChildAt(0).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MineOtherMsgActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(userId, next.getStringExtra("USER_ID"));
    }

    private static int icon(Activity a) {
        // Reads which drawable resource the follow-relation icon was created from, which is how
        // the test tells the add icon from the following icon.
        return shadowOf(((ImageView) a.findViewById(R.id.iv_follow_relation)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void profileWorksFollowAndLists() throws Exception {
        String session = login("13800000001", "teacher01");
        MineOtherMsgActivity singer = launch(Intent.parseUri(user("3"), 0), MineOtherMsgActivity.class);
        assertEquals("2", ((TextView) singer.findViewById(R.id.tv_works_num)).getText().toString());
        assertEquals(2, ((RecyclerView) singer.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertEquals(R.drawable.your_add, icon(singer));

        // Following user 3 should swap the icon and show on the server as relation_type 2 on that
        // user's work 11. User 3's fans list then holds one row, which opens user 1's page.
        click(singer, R.id.ll_follow_relation);
        assertEquals(R.drawable.your_follow, icon(singer));
        assertTrue(api(session, "v4/work/detail?workId=11").contains("\"relation_type\":\"2\""));
        row(click(singer, R.id.ll_fans), MineFansActivity.class, "1");
        // On user 1's own page, the follows list holds one row, which opens user 3.
        MineOtherMsgActivity me = launch(Intent.parseUri(user("1"), 0), MineOtherMsgActivity.class);
        row(click(me, R.id.ll_follow), MineFollowActivity.class, "3");

        // A second click on the same button unfollows, which brings back the add icon and
        // relation_type 1.
        click(singer, R.id.ll_follow_relation);
        assertEquals(R.drawable.your_add, icon(singer));
        assertTrue(api(session, "v4/work/detail?workId=11").contains("\"relation_type\":\"1\""));
    }
}
