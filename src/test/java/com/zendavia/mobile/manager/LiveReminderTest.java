/*
 * Covers live-course reminders from both sides against the local ApiServer, logged in as a student
 * by default. The same menu tap adds a reminder when none is stored and removes it otherwise. Each
 * add should go into LiveAlarmDao and be scheduled in AlarmManager. The scheduled PendingIntent is
 * handed straight to the receiver, and the resulting notification's content intent is checked for
 * the screen it opens. The teacher path goes through the teacher's published-course list instead.
 */
package com.zendavia.mobile.manager;

import static com.zendavia.mobile.ui.course.CourseTests.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zendavia.mobile.R;
import com.zendavia.mobile.cache.LiveAlarmDao;
import com.zendavia.mobile.ui.MainActivity;
import com.zendavia.mobile.ui.course.CourseTests;
import com.zendavia.mobile.ui.course.detail.CourseDetailSingleActivity;
import com.zendavia.mobile.ui.want.teach.TeachPublishCourseFragment;
import com.zendavia.mobile.ui.want.teach.TeachWantActivity;
import com.zendavia.mobile.util.TimeUtils;
import com.zendavia.mobile.view.ActionBarView;
import com.zendavia.stubs.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/** Live-course reminders (a student's and a teacher's): stored and scheduled half an hour ahead, removed again, and their notifications. */
@RunWith(RobolectricTestRunner.class)
public class LiveReminderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    @Before
    public void setUp() throws Exception {
        ApiServer.start(8080);
        CourseTests.login("13800000003", "singer03");
        // Lets canScheduleExactAlarms report true, so the app may schedule exact alarms under the
        // emulated SDK.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    @After
    public void tearDown() throws InterruptedException {
        // Runs the main-thread work the test left queued while the server is still up.
        idle();
        ApiServer.stop();
    }

    /** Opens the course's page and taps "remind" in its menu. */
    private static void toggleReminder(String id) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailSingleActivity.class).putExtra("COURSE_ID", id);
        CourseDetailSingleActivity a = Robolectric.buildActivity(CourseDetailSingleActivity.class, intent).setup().get();
        idle();
        ((ActionBarView) a.findViewById(R.id.actionbar)).getRightView().performClick();
        idle();
        // The right action-bar view opened this popup, which holds the reminder entry.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.ll_notify).performClick();
        idle();
    }

    @Test
    public void reminderIsSetHalfAnHourAheadAndNotifiesWithTheCourse() throws Exception {
        toggleReminder("63");
        assertEquals("课程提醒已添加", ShadowToast.getTextOfLatestToast());
        assertTrue(new LiveAlarmDao(app).exists("63"));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The start time in seconds times 1000, minus 30 × 60 × 1000 = 1,800,000 ms, puts the
        // trigger at 18:30 for a 19:00 start.
        assertEquals(TimeUtils.parseDefaultTime("2027-01-10 19:00:00") * 1000L - 30 * 60 * 1000L, alarm.getTriggerAtMs());

        // Instead of waiting for the alarm, its saved intent is delivered to the receiver
        // directly.
        new LiveAlarmReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        // The notification id matches the course id, 63.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(63);
        Intent[] opens = shadowOf(n.contentIntent).getSavedIntents();
        // A content intent can carry a stack of intents; the last one is the screen that ends up
        // on top.
        Intent open = opens[opens.length - 1];
        assertEquals(CourseDetailSingleActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("63", open.getStringExtra("COURSE_ID"));

        // The same taps on a course that already has a reminder cancel it, which clears both the
        // stored entry and the alarm.
        toggleReminder("63");
        assertEquals("课程提醒已取消", ShadowToast.getTextOfLatestToast());
        assertFalse(new LiveAlarmDao(app).exists("63"));
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void reminderIsRefusedWithinHalfAnHourOfTheStart() throws Exception {
        // Course 64 is expected to be refused, leaving only the toast: no stored entry and no
        // alarm.
        toggleReminder("64");
        assertEquals("直播前半小时内，不能设置提醒功能", ShadowToast.getTextOfLatestToast());
        assertFalse(new LiveAlarmDao(app).exists("64"));
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void teacherReminderOnItsOwnCourseNotifiesWithTheMainScreen() throws Exception {
        CourseTests.login("13800000001", "teacher01");
        TeachWantActivity teach = Robolectric.buildActivity(TeachWantActivity.class).setup().get();
        idle();
        RecyclerView mine = null;
        for (Fragment f : teach.getSupportFragmentManager().getFragments()) {
            // If no TeachPublishCourseFragment is found, mine stays null and the row lookup below
            // throws.
            if (f instanceof TeachPublishCourseFragment) mine = f.getView().findViewById(R.id.rv);
        }
        // indexOf gives -1 for a missing name, and getChildAt(-1) returns null.
        View row = mine.getChildAt(CourseTests.names(mine).indexOf("共鸣与位置"));
        row.findViewById(R.id.tv_notify).performClick();
        idle();
        assertEquals("开启提醒成功~", ShadowToast.getTextOfLatestToast());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(TimeUtils.parseDefaultTime("2027-01-10 19:00:00") * 1000L - 30 * 60 * 1000L, alarm.getTriggerAtMs());
        // The teacher's alarm goes to TeacherAlarmReceiver, whose notification opens MainActivity
        // rather than the course page.
        new TeacherAlarmReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(63);
        Intent[] opens = shadowOf(n.contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), opens[opens.length - 1].getComponent().getClassName());

        // The row is found by name again instead of reusing the earlier view.
        row = mine.getChildAt(CourseTests.names(mine).indexOf("共鸣与位置"));
        row.findViewById(R.id.tv_notify).performClick();
        idle();
        assertEquals("取消提醒成功~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }
}
