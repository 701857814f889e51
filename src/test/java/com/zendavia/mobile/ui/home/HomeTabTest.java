/*
 * Starts MainActivity against a local API server and checks the main screen and the home tab's
 * recommend, latest and follow pages. It covers the red badge, the free-course card, tab switches
 * from new intents, the double-back exit, list filling, paging and caching, and the accompaniment
 * preview player. It also holds helpers that HomeScreensTest imports. idle advances the main
 * looper in real-time steps so network callbacks land. call reaches the API over HTTP as another
 * client. row and count inspect a RecyclerView through its adapter, so nothing depends on layout.
 */
package com.zendavia.mobile.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zendavia.mobile.R;
import com.zendavia.mobile.http.ApiManagerTest;
import com.zendavia.mobile.ui.MainActivity;
import com.zendavia.mobile.ui.course.CourseTabFragment;
import com.zendavia.mobile.ui.home.news.HomeNewFragment;
import com.zendavia.mobile.ui.home.recommend.HomeRecommendFragment;
import com.zendavia.mobile.ui.home.refresh_thing.HomeRefreshThingFragment;
import com.zendavia.mobile.ui.mine.MineTabFragment;
import com.zendavia.mobile.util.PreferenceUtils;
import com.zendavia.stubs.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The main screen and the home tab's pages, from the app's start against the new API's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String session;

    @Before
    public void setUp() throws Exception {
        ApiServer.start(8080);
        session = ApiManagerTest.loginSession("13800000003", "singer03");
        PreferenceUtils.put(app, "SESSION_ID", session);
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        ApiServer.stop();
    }

    public static void idle() throws InterruptedException {
        // Runs 25 rounds, each advancing the main looper's clock by 100 ms and then sleeping 20
        // ms. That gives 2.5 s of looper time and at least 0.5 s of real time. The sleep lets
        // background request threads post their results, which the next round then runs. Tests
        // that need longer call idle again.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    static String nextStarted(Application app) {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Gives the simple name of the next started activity, or null when none is queued. The
        // regex drops everything up to the last dot, so a.b.MainActivity becomes MainActivity. The
        // intent is consumed, so each call sees the next one.
        return next == null ? null : next.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    /** Calls the stand-in as another client would (a second phone). */
    public static String call(String session, String pathAndQuery) throws Exception {
        // Each call opens a new connection and sends the session as a JSESSIONID cookie, so the
        // request acts as that session's user whatever the app has stored. An HTTP error status
        // makes getInputStream throw instead of returning a body.
        HttpURLConnection c = (HttpURLConnection) new URL("http://app-server.example:8080/api/" + pathAndQuery).openConnection();
        c.setRequestProperty("Cookie", "JSESSIONID=" + session);
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A row of a list as its adapter makes it. */
    public static View row(View root, int rvId, int position) {
        // Creates and binds a new view holder for the position instead of reading a laid-out
        // child. The returned view carries the adapter's click listeners but is not attached to
        // the list.
        RecyclerView rv = root.findViewById(rvId);
        RecyclerView.Adapter a = rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return h.itemView;
    }

    public static int count(View root, int rvId) {
        // Counts adapter items, which does not depend on whether rows have been laid out.
        return ((RecyclerView) root.findViewById(rvId)).getAdapter().getItemCount();
    }

    private static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        // Returns the first fragment of that class in the activity's manager, and throws an
        // AssertionError with its simple name if there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName());
    }

    private MainActivity openMain() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    @Test
    public void mainScreenRedPointCourseCardBackAndNewIntent() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.iv_red_point).getVisibility());
        // Starting the app stores IS_SHOW_COURSE_CARD as true and shows the card on the recommend
        // page.
        assertTrue((Boolean) PreferenceUtils.get(app, "IS_SHOW_COURSE_CARD", false));
        View card = page(main, HomeRecommendFragment.class).getView().findViewById(R.id.rl_free_course_card);
        assertEquals(View.VISIBLE, card.getVisibility());
        // a teacher likes the singer's work: the badge shows on the next resume
        String teacher = ApiManagerTest.loginSession("13800000001", "teacher01");
        // The singer's session is put back right after the teacher logs in, so the app keeps
        // acting as the singer while the like comes from the teacher.
        PreferenceUtils.put(app, "SESSION_ID", session);
        call(teacher, "v4/works/like?workId=11");
        // Pausing and resuming makes the screen re-read the badge state, which the teacher's like
        // has just changed.
        c.pause().resume();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_red_point).getVisibility());

        // newIntent delivers the extras to the running activity. HOME_INDEX 2 must bring up the
        // course tab, and IS_GO_MINE the mine tab.
        c.newIntent(new Intent(app, MainActivity.class).putExtra("HOME_INDEX", 2));
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(CourseTabFragment.class.getName()).isVisible());
        c.newIntent(new Intent(app, MainActivity.class).putExtra("IS_GO_MINE", true));
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(MineTabFragment.class.getName()).isVisible());

        // The first back press only toasts. The second ends in System.exit, which the installed
        // SecurityManager turns into an exception carrying the status. checkPermission allows
        // everything else, so installing the manager and the rest of the call still work. The old
        // manager is restored in finally whatever happens.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            throw new AssertionError("second back did not exit");
        } catch (SecurityException exited) {
            assertEquals("exit 0", exited.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
    }

    @Test
    public void courseCardHiddenWhenPingAnswers1000() throws Exception {
        // With the card flag seeded false before the app starts, resuming must leave the card
        // gone.
        ApiServer.get().seed("courseCardEnabled", "false");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        c.pause().resume();
        View card = page(c.get(), HomeRecommendFragment.class).getView().findViewById(R.id.rl_free_course_card);
        assertEquals(View.GONE, card.getVisibility());
    }

    @Test
    public void recommendPageFillsCachesAndOpensTargets() throws Exception {
        View page = page(openMain(), HomeRecommendFragment.class).getView();
        // There are four slider dots for four slides. instantiateItem returns slide i's view, so
        // its click can be run without swiping, and slide i must open targets[i].
        assertEquals(4, ((android.widget.LinearLayout) page.findViewById(R.id.ll_point_layout)).getChildCount());
        assertTrue(count(page, R.id.rv_course) > 0);
        assertTrue(count(page, R.id.rv_accompany) > 0);
        assertTrue(count(page, R.id.rv_hot_works) > 0);
        ViewPager slider = page.findViewById(R.id.vp_slider);
        String[] targets = {"CourseDetailSingleActivity", "CourseDetailMulActivity", "RadioVideoPlayActivity", "HtmlActivity"};
        for (int i = 0; i < 4; i++) {
            ((View) slider.getAdapter().instantiateItem(slider, i)).performClick();
            assertEquals(targets[i], nextStarted(app));
        }
        row(page, R.id.rv_course, 0).findViewById(R.id.cl_layout).performClick();
        assertTrue(nextStarted(app).startsWith("CourseDetail"));
        row(page, R.id.rv_hot_works, 0).findViewById(R.id.cl_layout).performClick();
        assertEquals("RadioVideoPlayActivity", nextStarted(app));

        // With the server stopped, a new main screen must rebuild the slider and course list from
        // cache, with the same counts as before.
        ApiServer.stop();
        View cached = page(openMain(), HomeRecommendFragment.class).getView();
        assertEquals(4, ((android.widget.LinearLayout) cached.findViewById(R.id.ll_point_layout)).getChildCount());
        assertEquals(count(page, R.id.rv_course), count(cached, R.id.rv_course));
    }

    @Test
    public void latestPagePagesCachesAndOpensLists() throws Exception {
        // Sixteen new works fill the first page exactly, so any more rows can only come from the
        // second page.
        for (int i = 0; i < 16; i++) {
            call(session, "v4/works/save?workType=0&songId=21&fileUrl=http://app-server.example:8080/uploads/n" + i + ".mp3");
        }
        HomeNewFragment fragment = page(openMain(), HomeNewFragment.class);
        View page = fragment.getView();
        int first = count(page, R.id.rv_works);
        assertEquals(16, first);
        fragment.onLoadMore((SmartRefreshLayout) page.findViewById(R.id.refresh_layout));
        idle();
        assertEquals(18, count(page, R.id.rv_works)); // page 2: the 2 seed works

        // Each "more" link starts its own list screen, checked by simple class name.
        page.findViewById(R.id.tv_course_more).performClick();
        idle();
        assertEquals("CourseRecommendActivity", nextStarted(app));
        page.findViewById(R.id.tv_accompany_more).performClick();
        idle();
        assertEquals("SingWantActivity", nextStarted(app));

        ApiServer.stop();
        View cached = page(openMain(), HomeNewFragment.class).getView();
        assertEquals(first, count(cached, R.id.rv_works));
    }

    @Test
    public void followPageShowsWorksOfFollowedUsers() throws Exception {
        String teacher = ApiManagerTest.loginSession("13800000001", "teacher01");
        // The app runs as the teacher, whose follow feed starts empty until the teacher follows
        // user 3 over HTTP.
        PreferenceUtils.put(app, "SESSION_ID", teacher);
        View page = page(openMain(), HomeRefreshThingFragment.class).getView();
        assertEquals(0, count(page, R.id.rv_works));
        assertTrue(call(teacher, "v4/user/follow?otherId=3").contains("\"code\":200"));
        ((SmartRefreshLayout) page.findViewById(R.id.refreshLayout)).autoRefresh();
        // Two idle rounds give the animated refresh and its request time to finish.
        idle();
        idle();
        assertTrue(count(page, R.id.rv_works) >= 2);
    }

    @Test
    public void accompanyPreviewPlaysStopsAndCopiesName() throws Exception {
        // Registers a 500 ms duration and no preparation delay for the three accompaniment files,
        // so ShadowMediaPlayer can prepare and play them.
        for (int i = 21; i <= 23; i++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://app-server.example:8080/uploads/s" + i + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(500, 0));
        }
        View page = page(openMain(), HomeRecommendFragment.class).getView();
        row(page, R.id.rv_accompany, 0).findViewById(R.id.iv_listen).performClick();
        idle();
        assertTrue(row(page, R.id.rv_accompany, 0).findViewById(R.id.iv_listen).isSelected());
        // Waits up to 100 idle rounds for the end-of-preview toast, after which the listen button
        // must no longer be selected.
        for (int i = 0; i < 100 && !"试听结束".equals(ShadowToast.getTextOfLatestToast()); i++) idle();
        assertEquals("试听结束", ShadowToast.getTextOfLatestToast());
        assertFalse(row(page, R.id.rv_accompany, 0).findViewById(R.id.iv_listen).isSelected());

        // Tapping the second row's name area copies that name to the clipboard and also shows a
        // dialog.
        View name = row(page, R.id.rv_accompany, 1);
        name.findViewById(R.id.rl_accompany).performClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(((TextView) name.findViewById(R.id.tv_name)).getText(), clip.getText());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
