/*
 * Opens series course screens by COURSE_ID against a local ApiServer with a signed-in user, and
 * reads each tab's list through the fragment that owns it. Tabs are switched by tapping tv_brief
 * or tv_course_time, and their fragments are then found by class among the activity's fragments.
 * Buying the series is expected to update the schedule list that is already on screen.
 */
package com.zendavia.mobile.ui.course.detail;

import static com.zendavia.mobile.ui.course.CourseTests.idle;
import static com.zendavia.mobile.ui.course.CourseTests.names;
import static com.zendavia.mobile.ui.course.CourseTests.next;
import static com.zendavia.mobile.ui.course.CourseTests.texts;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zendavia.mobile.R;
import com.zendavia.mobile.ui.course.CourseTests;
import com.zendavia.mobile.ui.course.demand.CoursePlayActivity;
import com.zendavia.stubs.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** A series course: its teacher, brief and schedule tabs, buying it, and a lesson opened from the schedule. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailMulActivityTest {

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

    /**
     * Returns the rv of the first fragment of the given class, or fails naming that class. That is
     * why the tests tap a tab's title before reading any tab but the teacher one.
     */
    private static RecyclerView list(CourseDetailMulActivity a, Class<?> tab) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.rv);
        }
        throw new AssertionError(tab.getName());
    }

    @Test
    public void seriesCourseBoughtThenALessonOpens() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailMulActivity.class).putExtra("COURSE_ID", "72");
        CourseDetailMulActivity a = Robolectric.buildActivity(CourseDetailMulActivity.class, intent).setup().get();
        idle();
        // The teacher tab is present without a tap and lists the two teachers of series 72.
        assertEquals(Arrays.asList("林晓", "周航"), names(list(a, CourseDetailMulTeacherMsgFragment.class)));
        a.findViewById(R.id.tv_brief).performClick();
        idle();
        assertEquals(2, texts(list(a, CourseDetailMulBriefFragment.class), R.id.tv_knowledge_brief).size());
        a.findViewById(R.id.tv_course_time).performClick();
        idle();
        RecyclerView schedule = list(a, CourseDetailMulTimeFragment.class);
        // Lessons are titled by their position counted from 1, and before buying each one shows
        // the buy action.
        assertEquals(Arrays.asList("1. 气息训练", "2. 音程听辨"), texts(schedule, R.id.tv_title));
        assertEquals(Arrays.asList("购买", "购买"), texts(schedule, R.id.tv_action));

        a.findViewById(R.id.ll_course_buy).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The same schedule view is read after the purchase, so it must be refreshed in place to
        // show 观看 on every lesson.
        assertEquals(Arrays.asList("观看", "观看"), texts(schedule, R.id.tv_action));
        // Tapping the first lesson's action opens the player for course 61.
        schedule.getChildAt(0).findViewById(R.id.tv_action).performClick();
        idle();
        Intent play = next(a);
        assertEquals(CoursePlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("61", play.getStringExtra("COURSE_ID"));
    }

    @Test
    public void recreatedSeriesScreenFillsItsRestoredPages() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailMulActivity.class).putExtra("COURSE_ID", "72");
        ActivityController<CourseDetailMulActivity> screen = Robolectric.buildActivity(CourseDetailMulActivity.class, intent).setup();
        idle();
        // recreate rebuilds the activity, and its fragment manager restores the pages.
        // screen.get() returns the new instance, whose restored teacher page must be filled again.
        screen.recreate();
        idle();
        assertEquals(Arrays.asList("林晓", "周航"), names(list(screen.get(), CourseDetailMulTeacherMsgFragment.class)));
    }

    @Test
    public void seriesWithNoLessonsOrTeachersStillOpens() throws Exception {
        // Replaces the series data with a single series 73 that has only an id, a name, a price
        // and a buy type, so the screen has to cope with no lessons and no teachers.
        ApiServer.get().seed("curricula", "[{\"id\": 73, \"name\": \"空系列课\", \"price\": 9, \"lessonBuyType\": 1}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailMulActivity.class).putExtra("COURSE_ID", "73");
        CourseDetailMulActivity a = Robolectric.buildActivity(CourseDetailMulActivity.class, intent).setup().get();
        idle();
        // The price shows as the number followed by 钢镚, giving 9钢镚 here.
        assertEquals("9钢镚", ((TextView) a.findViewById(R.id.tv_money)).getText().toString());
        // Both lists are checked through their adapters' item counts, which are expected to be 0.
        assertEquals(0, list(a, CourseDetailMulTeacherMsgFragment.class).getAdapter().getItemCount());
        a.findViewById(R.id.tv_course_time).performClick();
        idle();
        assertEquals(0, list(a, CourseDetailMulTimeFragment.class).getAdapter().getItemCount());
    }
}
