/*
 * Hosts the "my live courses" fragment in a bare FragmentActivity and checks two states. With no
 * purchase it shows the empty-state tip. After a course is bought through a direct API call and
 * the fragment refreshes, it lists that course and hides the tip.
 */
package com.zendavia.mobile.ui.course.mine;

import static com.zendavia.mobile.ui.course.CourseTests.idle;
import static com.zendavia.mobile.ui.course.CourseTests.names;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.zendavia.mobile.R;
import com.zendavia.mobile.ui.radio_video.RadioVideoPlayTest;
import com.zendavia.stubs.server.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** My live courses: a tip while none is bought, then the bought live course after a refresh. */
@RunWith(RobolectricTestRunner.class)
public class CourseMineLiveFragmentTest {
    @After
    public void tearDown() {
        ApiServer.stop();
    }

    @Test
    public void listsTheBoughtLiveCourses() throws Exception {
        ApiServer.start(8080);
        String session = RadioVideoPlayTest.login("13800000003", "singer03");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CourseMineLiveFragment mine = new CourseMineLiveFragment();
        // commitNow attaches the fragment synchronously, so getView is usable right away. The idle
        // then lets its first request return.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        idle();
        View tips = mine.getView().findViewById(R.id.base_tips);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals("您还没有直播课哦~", ((TextView) tips.findViewById(R.id.tv_tips_title)).getText().toString());

        // The purchase goes over HTTP with the same session, outside the fragment. The list only
        // shows it once onRefresh reloads.
        RadioVideoPlayTest.api(session, "v4/course/buyBySteelCoin?courseId=63");
        mine.onRefresh(mine.refreshLayout);
        idle();
        assertEquals(Arrays.asList("共鸣与位置"), names(mine.rv));
        assertEquals(View.GONE, tips.getVisibility());
    }
}
