/*
 * Checks three database-backed DAOs built on the Robolectric test application: a live-alarm table
 * that refuses a duplicate id, a separate teacher-alarm table whose rows the live-alarm DAO does
 * not see, and a video-draft table read back per user with the newest timestamp first. Each test
 * makes its own DAO from the shared application.
 */
package com.zendavia.mobile.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zendavia.mobile.db.bean.LiveAlarm;
import com.zendavia.mobile.db.bean.TeacherLiveAlarm;
import com.zendavia.mobile.db.bean.VideoDraftBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CacheDaoTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void alarmIsSavedCheckedAndDeleted() {
        LiveAlarmDao alarms = new LiveAlarmDao(app);
        assertTrue(alarms.insert(new LiveAlarm("42")));
        // The second insert of the same id returns false, so insert reports whether a new row was
        // added.
        assertFalse(alarms.insert(new LiveAlarm("42")));
        assertTrue(alarms.exists("42"));
        alarms.deleteById("42");
        assertFalse(alarms.exists("42"));
    }

    @Test
    public void teacherAlarmsAreAParallelTable() {
        TeacherLiveAlarmDao teacher = new TeacherLiveAlarmDao(app);
        assertTrue(teacher.insert(new TeacherLiveAlarm("42")));
        assertTrue(teacher.exists("42"));
        // The same id stored through the teacher DAO must not show up through the live-alarm DAO.
        assertFalse(new LiveAlarmDao(app).exists("42"));
    }

    @Test
    public void draftsAreReadPerUserNewestFirst() {
        VideoDraftDao drafts = new VideoDraftDao(app);
        // u1 gets timestamps ending in 1 and 3 and u2 one ending in 2, so loading u1 must drop
        // u2's row and put 3 before 1.
        drafts.save(draft("u1", "1700000001", "old"));
        drafts.save(draft("u2", "1700000002", "other"));
        VideoDraftBean newest = draft("u1", "1700000003", "new");
        drafts.save(newest);

        List<VideoDraftBean> list = drafts.loadByUserId("u1");
        assertEquals(2, list.size());
        assertEquals("new", list.get(0).getName());
        assertEquals("old", list.get(1).getName());

        // Deleting by the saved bean leaves exactly the "old" row for u1.
        drafts.deleteDraft(newest);
        assertEquals("old", drafts.loadByUserId("u1").get(0).getName());
        assertEquals(1, drafts.loadByUserId("u1").size());
    }

    private static VideoDraftBean draft(String userId, String timestamp, String name) {
        // Only user id, name and timestamp differ between drafts; the other fields are fixed
        // values.
        return new VideoDraftBean(null, userId, name, "/v.mp4", "2026-12-17", "/c.jpg", "10", "brief", timestamp, "1");
    }
}
