package com.zendavia.mobile.ui.course;

import static com.zendavia.mobile.ui.course.CourseTests.idle;
import static com.zendavia.mobile.ui.course.CourseTests.names;
import static com.zendavia.mobile.ui.course.CourseTests.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zendavia.mobile.R;
import com.zendavia.mobile.http.DataCache;
import com.zendavia.mobile.ui.MainActivity;
import com.zendavia.mobile.ui.course.demand.CourseDemandActivity;
import com.zendavia.mobile.ui.course.live.CourseLiveListActivity;
import com.zendavia.mobile.ui.course.mine.CourseMineActivity;
import com.zendavia.mobile.ui.course.recommend.CourseRecommendActivity;
import com.zendavia.stubs.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The course tab and the lists it opens. */
@RunWith(RobolectricTestRunner.class)
public class CourseTabTest {

    @Before
    public void setUp() throws Exception {
        ApiServer.start(8080);
        CourseTests.login("13800000003", "singer03");
    }

    @After
    public void tearDown() throws InterruptedException {
        idle();
        ApiServer.stop();
    }

    @Test
    public void courseTabListsCoursesAndOpensItsEntries() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.ll_course).performClick();
        idle();
        View tab = main.getSupportFragmentManager().findFragmentByTag(CourseTabFragment.class.getName()).getView();
        assertEquals(Arrays.asList("共鸣与位置", "艺考曲目串讲"), names(tab.findViewById(R.id.rv_book)));
        assertEquals(Arrays.asList("音程听辨", "气息训练"), names(tab.findViewById(R.id.rv_course)));
        assertEquals(Arrays.asList("艺考声乐系统课", "乐理入门推荐课"), names(tab.findViewById(R.id.rv_recommend)));
        assertTrue(DataCache.getInstance(RuntimeEnvironment.getApplication()).getString("TAB_COURSE").contains("艺考曲目串讲"));

        int[] entries = {R.id.ll_course_demand, R.id.ll_course_live, R.id.ll_course_recommend, R.id.ll_course_mine};
        Class<?>[] screens = {CourseDemandActivity.class, CourseLiveListActivity.class, CourseRecommendActivity.class,
                CourseMineActivity.class};
        next(main);
        for (int i = 0; i < entries.length; i++) {
            tab.findViewById(entries[i]).performClick();
            idle();
            assertEquals(screens[i].getName(), next(main).getComponent().getClassName());
        }
    }
}
