/*
 * Tests TeachWantActivity and TeacherCourseUpdateActivity against the local ApiServer, as the
 * teacher account logged in before each test. Publishing fills the form on TeachPublishPreFragment
 * and picks a cover through MineTabTest's Gallery provider. It sets start and end through a date
 * dialog followed by a time dialog, and takes the first entry of three list dialogs. It then
 * expects the pager to move to the course list and the server timetable to hold the course.
 * Editing opens an existing course from that list, renames it, and expects the server to keep only
 * the new name.
 */
package com.zendavia.mobile.ui.want;

import static com.zendavia.mobile.ui.radio_video.RadioVideoPlayTest.api;
import static com.zendavia.mobile.ui.radio_video.RadioVideoPlayTest.idle;
import static com.zendavia.mobile.ui.radio_video.RadioVideoPlayTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zendavia.mobile.R;
import com.zendavia.mobile.ui.course.CourseTests;
import com.zendavia.mobile.ui.mine.MineTabTest;
import com.zendavia.mobile.ui.want.teach.TeachPublishCourseFragment;
import com.zendavia.mobile.ui.want.teach.TeachPublishPreFragment;
import com.zendavia.mobile.ui.want.teach.TeachWantActivity;
import com.zendavia.mobile.ui.want.teach.TeacherCourseUpdateActivity;
import com.zendavia.stubs.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The teacher's course form: publishing a new live course and editing one, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TeachJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Session of the teacher account, used for direct api reads of the timetable.
     */
    private String session;

    @Before
    public void setUp() throws Exception {
        ApiServer.start(8080);
        session = login("13800000001", "teacher01");
    }

    @After
    public void tearDown() throws Exception {
        idle();
        ApiServer.stop();
    }

    private static View page(TeachWantActivity teach, Class<? extends Fragment> c) {
        // Returns the view of the first attached fragment of the given class, or null if there is
        // none, in which case the caller's findViewById throws.
        for (Fragment f : teach.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return f.getView();
        return null;
    }

    private static void choose(View form, int id) throws Exception {
        form.findViewById(id).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
    }

    private static void time(View form, int id, int hour) throws Exception {
        form.findViewById(id).performClick();
        // The field opens a date dialog and, once that is confirmed, a time dialog; each is read
        // as the latest dialog at its turn.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, so month index 1 is the second month, which the timetable prints
        // as 02.
        date.updateDate(2027, 1, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        TimePickerDialog clock = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Minutes are fixed at 0, so hour 19 gives a start of 19:00:00 in the timetable.
        clock.updateTime(hour, 0);
        clock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void publishedCourseUploadsItsCoverAndShowsInTheTimetable() throws Exception {
        File photo = new File(app.getCacheDir(), "cover.png");
        // A real 320×180 PNG serves as the cover and is picked through the same Gallery provider
        // as in the profile test.
        Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
        MineTabTest.Gallery.path = photo.getPath();
        Robolectric.setupContentProvider(MineTabTest.Gallery.class, "media");
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "gallery.Pick";
        // Gives the image pick intent an activity to resolve to.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK)
                .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), gallery);

        TeachWantActivity teach = Robolectric.buildActivity(TeachWantActivity.class).setup().get();
        idle();
        View form = page(teach, TeachPublishPreFragment.class);
        form.findViewById(R.id.civ).performClick();
        idle();
        // The pick result is delivered to the activity rather than the fragment, with a media URI
        // that Gallery maps to the cover file.
        shadowOf(teach).receiveResult(shadowOf(teach).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ((TextView) form.findViewById(R.id.et_course_name)).setText("换声区练习");
        ((TextView) form.findViewById(R.id.tv_course_desc)).setText("真假声转换");
        ((TextView) form.findViewById(R.id.et_price)).setText("15");
        // Start at hour 19 and end at hour 20, both on the same day.
        time(form, R.id.tv_time_start, 19);
        time(form, R.id.tv_end_start, 20);
        choose(form, R.id.tv_cat);
        choose(form, R.id.tv_knowledge);
        choose(form, R.id.tv_device);
        form.findViewById(R.id.tv_publish).performClick();
        idle();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // After publishing, the pager shows its second page, the course list, which must include
        // the new name.
        assertEquals(1, ((ViewPager) teach.findViewById(R.id.vp)).getCurrentItem());
        assertTrue(CourseTests.names(page(teach, TeachPublishCourseFragment.class).findViewById(R.id.rv)).contains("换声区练习"));
        String table = api(session, "v4/teacher/timeTable?pageNum=1&pageSize=20");
        // The pattern requires the name, a cover URL under /uploads/ and the start time to appear
        // in the timetable JSON in that order.
        assertTrue(table, table.matches(".*\"name\":\"换声区练习\",\"cover_url\":\"http://[^\"]+/uploads/.*\"start\":\"2027-02-01 19:00:00\".*"));
    }

    @Test
    public void editedCourseIsSavedOnTheServerAndTheScreenCloses() throws Exception {
        TeachWantActivity teach = Robolectric.buildActivity(TeachWantActivity.class).setup().get();
        idle();
        RecyclerView rv = page(teach, TeachPublishCourseFragment.class).findViewById(R.id.rv);
        // Finds the row by the name's index in CourseTests.names, which assumes the child views
        // are in the same order. If the name is missing, indexOf gives -1, getChildAt returns null
        // and the click throws.
        rv.getChildAt(CourseTests.names(rv).indexOf("共鸣与位置")).findViewById(R.id.tv_update_msg).performClick();
        // The update screen is built from the intent that the row's edit button started.
        Activity edit = Robolectric.buildActivity(TeacherCourseUpdateActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        TextView name = edit.findViewById(R.id.et_course_name);
        assertEquals("共鸣与位置", name.getText().toString());
        name.setText("头腔共鸣");
        // the update sends no on-sale value, so that row, like the price, can't be changed here
        assertFalse(edit.findViewById(R.id.tv_is_multi).isEnabled());
        edit.findViewById(R.id.tv_publish).performClick();
        idle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        String table = api(session, "v4/teacher/timeTable?pageNum=1&pageSize=20");
        // The old name must be gone, so the course was renamed rather than added.
        assertTrue(table, table.contains("\"name\":\"头腔共鸣\"") && !table.contains("共鸣与位置"));
    }
}
