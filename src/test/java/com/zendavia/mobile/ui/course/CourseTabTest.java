/*
 * Runs the main screen's course tab, the my-courses screen and the recommended-series list under
 * Robolectric against a local ApiServer on port 8080, signed in as one user before each test. Each
 * test seeds or reuses the server's data, builds a screen and waits for replies with
 * CourseTests.idle. It then reads row names through CourseTests.names and started screens through
 * CourseTests.next. The purchase in the my-courses test changes server state that the second build
 * of that screen must then show.
 */
package com.zendavia.mobile.ui.course;

import static com.zendavia.mobile.ui.course.CourseTests.idle;
import static com.zendavia.mobile.ui.course.CourseTests.loadMore;
import static com.zendavia.mobile.ui.course.CourseTests.more;
import static com.zendavia.mobile.ui.course.CourseTests.names;
import static com.zendavia.mobile.ui.course.CourseTests.next;
import static com.zendavia.mobile.ui.course.CourseTests.vod;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zendavia.mobile.R;
import com.zendavia.mobile.http.DataCache;
import com.zendavia.mobile.ui.MainActivity;
import com.zendavia.mobile.ui.course.demand.CourseDemandActivity;
import com.zendavia.mobile.ui.course.live.CourseLiveListActivity;
import com.zendavia.mobile.ui.course.demand.CoursePlayActivity;
import com.zendavia.mobile.ui.course.detail.CourseDetailMulActivity;
import com.zendavia.mobile.ui.course.mine.CourseMineActivity;
import com.zendavia.mobile.ui.course.mine.CourseMineDemandFragment;
import com.zendavia.mobile.ui.course.mine.CourseMineSystemFragment;
import com.zendavia.mobile.ui.course.recommend.CourseRecommendActivity;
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

/** The course tab and the lists it opens: my courses and the recommended ones. */
@RunWith(RobolectricTestRunner.class)
public class CourseTabTest {

    @Before
    public void setUp() throws Exception {
        ApiServer.start(8080);
        // login stores a session id in preferences, so every screen built afterwards sends its
        // requests as this user.
        CourseTests.login("13800000003", "singer03");
    }

    @After
    public void tearDown() throws InterruptedException {
        // Idling first lets requests still in flight finish before the server stops, so they do
        // not fail into the next test.
        idle();
        ApiServer.stop();
    }

    @Test
    public void courseTabListsCoursesAndOpensItsEntries() throws Exception {
        // Adds 12 on-demand rows to the seeded courses, 14 in all, so the tab's list needs more
        // than one page.
        more("courses", 12, CourseTests.VOD);
        // The tab is reached as a user reaches it, by tapping the course entry on the main screen;
        // its fragment is then found under its class name used as the tag.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.ll_course).performClick();
        idle();
        View tab = main.getSupportFragmentManager().findFragmentByTag(CourseTabFragment.class.getName()).getView();
        assertEquals(Arrays.asList("共鸣与位置", "艺考曲目串讲"), names(tab.findViewById(R.id.rv_book)));
        RecyclerView excellent = tab.findViewById(R.id.rv_course);
        // The excellent list's first page holds 8 rows: vod(0, 8) is the two seeded courses
        // followed by 呼吸练习0 to 呼吸练习5.
        assertEquals(vod(0, 8), names(excellent));
        assertEquals(Arrays.asList("艺考声乐系统课", "乐理入门推荐课"), names(tab.findViewById(R.id.rv_recommend)));
        // The tab's response is also kept in DataCache under TAB_COURSE, checked here through a
        // name that appears in that response.
        assertTrue(DataCache.getInstance(RuntimeEnvironment.getApplication()).getString("TAB_COURSE").contains("艺考曲目串讲"));
        loadMore(tab.findViewById(R.id.refresh_layout));
        // One pull past the end brings all 14 rows, so the second page appends the remaining 6.
        assertEquals(vod(0, 14), names(excellent));

        // entries and screens are paired by index, so both arrays must keep the same length and
        // order.
        int[] entries = {R.id.ll_course_demand, R.id.ll_course_live, R.id.ll_course_recommend, R.id.ll_course_mine};
        Class<?>[] screens = {CourseDemandActivity.class, CourseLiveListActivity.class, CourseRecommendActivity.class,
                CourseMineActivity.class};
        // Draining the screens started so far means each next call in the loop sees only the
        // screen that the last tap opened.
        next(main);
        for (int i = 0; i < entries.length; i++) {
            tab.findViewById(entries[i]).performClick();
            idle();
            assertEquals(screens[i].getName(), next(main).getComponent().getClassName());
        }
    }

    /**
     * Returns the rv of the first fragment of the given class. If no such fragment exists, it
     * fails with that class's name, so the tab must already be added and have a view.
     */
    private static RecyclerView list(CourseMineActivity a, Class<?> tab) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.rv);
        }
        throw new AssertionError(tab.getName());
    }

    @Test
    public void myCoursesAreEmptyUntilASeriesIsBoughtThenOpenTheirScreens() throws Exception {
        // A fresh my-courses screen for this user shows no rows in either tab before anything is
        // bought.
        CourseMineActivity mine = Robolectric.buildActivity(CourseMineActivity.class).setup().get();
        idle();
        assertEquals(Arrays.asList(), names(list(mine, CourseMineSystemFragment.class)));
        assertEquals(Arrays.asList(), names(list(mine, CourseMineDemandFragment.class)));

        // Series 72 is bought from its detail page: the buy tap shows a dialog, and its positive
        // button confirms the purchase.
        Intent series = new Intent(RuntimeEnvironment.getApplication(), CourseDetailMulActivity.class).putExtra("COURSE_ID", "72");
        CourseDetailMulActivity buy = Robolectric.buildActivity(CourseDetailMulActivity.class, series).setup().get();
        idle();
        buy.findViewById(R.id.ll_course_buy).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // A new my-courses screen is built because the first one loaded its lists before the
        // purchase.
        mine = Robolectric.buildActivity(CourseMineActivity.class).setup().get();
        idle();
        RecyclerView system = list(mine, CourseMineSystemFragment.class);
        RecyclerView demand = list(mine, CourseMineDemandFragment.class);
        // The series lands in the system tab, and the on-demand tab lists the series's two
        // lessons.
        assertEquals(Arrays.asList("乐理入门推荐课"), names(system));
        assertEquals(Arrays.asList("气息训练", "音程听辨"), names(demand));
        system.getChildAt(0).findViewById(R.id.cl_layout).performClick();
        idle();
        // The series row opens a screen carrying COURSE_ID 72. The second on-demand row, 音程听辨,
        // opens the player for course 62.
        assertEquals("72", next(mine).getStringExtra("COURSE_ID"));
        demand.getChildAt(1).findViewById(R.id.cl_layout).performClick();
        idle();
        Intent play = next(mine);
        assertEquals(CoursePlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("62", play.getStringExtra("COURSE_ID"));
    }

    @Test
    public void recommendedSeriesOpenTheirScreen() throws Exception {
        // Adds 11 series to the two seeded ones, 13 in all. Their ids are 800, 801 and so on up to
        // 8010, and their names are 系列课0 to 系列课10.
        more("curricula", 11, "{id:80#,name:'系列课#',type:202,price:12}");
        List<String> all = new ArrayList<>(Arrays.asList("艺考声乐系统课", "乐理入门推荐课"));
        for (int i = 0; i < 11; i++) all.add("系列课" + i);
        CourseRecommendActivity recommend = Robolectric.buildActivity(CourseRecommendActivity.class).setup().get();
        idle();
        RecyclerView rv = recommend.findViewById(R.id.rv);
        // The first page shows 12 of the 13 series, and one pull past the end brings the last.
        assertEquals(all.subList(0, 12), names(rv));
        loadMore(recommend.findViewById(R.id.refresh_layout));
        assertEquals(all, names(rv));
        rv.getChildAt(0).findViewById(R.id.ll_layout).performClick();
        idle();
        Intent open = next(recommend);
        assertEquals(CourseDetailMulActivity.class.getName(), open.getComponent().getClassName());
        // Row 0 is the first seeded series, whose id is 71.
        assertEquals("71", open.getStringExtra("COURSE_ID"));
    }

    /** How many of a row's four teacher avatars are shown. */
    private static int avatars(View row) {
        int shown = 0;
        // The four corner avatars are counted by visibility alone, so a view left GONE or
        // INVISIBLE counts as hidden.
        for (int id : new int[]{R.id.civ_left_top, R.id.civ_right_top, R.id.civ_left_bottom, R.id.civ_right_bottom}) {
            if (row.findViewById(id).getVisibility() == View.VISIBLE) shown++;
        }
        return shown;
    }

    /** A series shows its lessons' teachers, and none while it has no lessons, also on a row reused from another. */
    @Test
    public void recommendedSeriesShowOnlyTheirOwnTeachers() throws Exception {
        // Only one series is added, so all three rows fit on the first page.
        more("curricula", 1, "{id:80#,name:'系列课#',type:202,price:12}");
        CourseRecommendActivity recommend = Robolectric.buildActivity(CourseRecommendActivity.class).setup().get();
        idle();
        RecyclerView rv = recommend.findViewById(R.id.rv);
        assertEquals(Arrays.asList("艺考声乐系统课", "乐理入门推荐课", "系列课0"), names(rv));
        // The first seeded series shows two teachers, while the added series, which has no
        // lessons, shows none.
        assertEquals(2, avatars(rv.getChildAt(0)));
        assertEquals(0, avatars(rv.getChildAt(2)));
        // Binding row 0's holder to position 2 reuses a row that had two avatars shown. The check
        // below passes only if binding sets each avatar's visibility itself rather than leaving
        // the earlier ones visible.
        RecyclerView.ViewHolder reused = rv.getChildViewHolder(rv.getChildAt(0));
        rv.getAdapter().bindViewHolder(reused, 2);
        assertEquals("系列课0", ((TextView) reused.itemView.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(0, avatars(reused.itemView));
    }
}
