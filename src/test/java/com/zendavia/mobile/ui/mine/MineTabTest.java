/*
 * Exercises MainActivity's mine tab and the profile editor it opens, against the local ApiServer.
 * The first test seeds a like and a follow as one user, then logs in as another and checks the
 * tab's counts, the works grid with its leading drafts cell, the fans and follows links, and the
 * share toast. The second test fakes a gallery with a content provider and a resolvable pick
 * intent, fills every field of MinePersonalMsgActivity, and saves. It then checks both the profile
 * stored on the server and the tab's name once MainActivity is resumed. Gallery is also used by
 * the course form test.
 */
package com.zendavia.mobile.ui.mine;

import static com.zendavia.mobile.ui.radio_video.RadioVideoPlayTest.api;
import static com.zendavia.mobile.ui.radio_video.RadioVideoPlayTest.idle;
import static com.zendavia.mobile.ui.radio_video.RadioVideoPlayTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import java.io.FileOutputStream;
import java.io.File;
import java.util.ArrayList;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;
import com.rey.material.app.SimpleDialog;
import android.widget.EditText;
import android.view.MotionEvent;
import android.provider.MediaStore;
import android.net.Uri;
import android.graphics.Bitmap;
import android.database.MatrixCursor;
import android.database.Cursor;
import android.content.pm.ResolveInfo;
import android.content.pm.ActivityInfo;
import android.content.DialogInterface;
import android.content.ContentValues;
import android.content.ContentProvider;
import android.app.DatePickerDialog;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavia.mobile.R;
import com.zendavia.mobile.ui.MainActivity;
import com.zendavia.stubs.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The mine tab: profile, works grid with the drafts entry, counts and lists, red point, app share. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        ApiServer.start(8080);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        ApiServer.stop();
    }

    /** The main screen showing its mine tab. */
    static View mineTab(ActivityController<MainActivity> controller) throws Exception {
        // The controller is set up here, so callers pass one that has not been started and keep it
        // to drive later lifecycle steps, as the profile test does.
        MainActivity main = controller.setup().get();
        idle();
        main.findViewById(R.id.ll_mine).performClick();
        idle();
        // The fragment is looked up with its class name as the tag; if no fragment carries that
        // tag, the getView call throws a NullPointerException.
        return main.getSupportFragmentManager().findFragmentByTag(MineTabFragment.class.getName()).getView();
    }

    /** The gallery's media rows: every picked image is the one file the test wrote. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so the test can set it before Robolectric creates the provider. It keeps its
         * value across tests until it is overwritten.
         */
        public static String path;
        @Override public boolean onCreate() { return true; }
        /**
         * Every query, whatever its URI or selection, answers one row whose DATA column is the
         * test's file path. That is how a picked content URI resolves to a readable image.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }
        @Override public String getType(Uri u) { return "image/png"; }
        /**
         * No writes are needed: insert gives null, and delete and update report zero rows.
         */
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private static void touch(Activity a, int id) {
        // A single ACTION_DOWN at (0,0) is used for the fields this test opens by touch rather
        // than by click. Draining the looper afterwards makes the dialog or started activity exist
        // before the caller reads it.
        a.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String click(View tab, int id) throws Exception {
        // Advances the looper clock one second before each click, so successive clicks are spaced
        // in time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tab.findViewById(id).performClick();
        idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        // Null means the click started no activity, which the share check relies on.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void profileWorksCountsListsRedPointAndShare() throws Exception {
        String teacher = login("13800000001", "teacher01");
        // Done directly against the server as user 1, so the app sees the like and the follow only
        // once it logs in as user 3.
        api(teacher, "v4/works/like?workType=0&workId=11");
        api(teacher, "v4/user/follow?otherId=3");
        // Logging in again replaces the stored session, so the tab below loads user 3's data.
        login("13800000003", "singer03");
        View tab = mineTab(Robolectric.buildActivity(MainActivity.class));
        assertEquals("ID: 100003", ((TextView) tab.findViewById(R.id.tv_id)).getText().toString());
        assertEquals("2", ((TextView) tab.findViewById(R.id.tv_works_num)).getText().toString());
        assertEquals("1", ((TextView) tab.findViewById(R.id.tv_fans_num)).getText().toString());
        assertEquals("0", ((TextView) tab.findViewById(R.id.tv_follow_num)).getText().toString());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.iv_red_point).getVisibility());
        RecyclerView works = tab.findViewById(R.id.rv);
        // Three cells for two works: the first cell carries the drafts entry, which the next line
        // opens.
        assertEquals(3, works.getAdapter().getItemCount());
        works.getChildAt(0).findViewById(R.id.rl_draft_layout).performClick();
        assertEquals(MineDraftActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        assertEquals(MineFansActivity.class.getName(), click(tab, R.id.ll_fans));
        assertEquals(MineFollowActivity.class.getName(), click(tab, R.id.ll_follow));
        // Sharing starts no activity; its success shows only as a toast.
        assertEquals(null, click(tab, R.id.tv_share));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editedProfileIsSavedAndShownOnTheMineTab() throws Exception {
        String session = login("13800000003", "singer03");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File photo = new File(app.getCacheDir(), "photo.png");
        // The NATIVE graphics mode on this test gives real bitmap encoding and decoding, so the
        // written file is a PNG that can be read back.
        Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
        Gallery.path = photo.getPath();
        Robolectric.setupContentProvider(Gallery.class, "media");
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "gallery.Pick";
        // Gives the package manager an activity that resolves an ACTION_PICK for images; without
        // it, the pick intent would resolve to nothing.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK)
                .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), gallery);

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        View tab = mineTab(main);
        tab.findViewById(R.id.tv_edit).performClick();
        MinePersonalMsgActivity edit = Robolectric.buildActivity(MinePersonalMsgActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // MainActivity is paused and stopped while the editor is in front, so the later restart
        // runs its resume path.
        main.pause().stop();
        edit.findViewById(R.id.fl_avatar).performClick();
        // The pick is answered with a media URI, which Gallery turns into the written file's path.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertNotNull(((ImageView) edit.findViewById(R.id.img_avatar)).getDrawable());
        ((EditText) edit.findViewById(R.id.et_nick_name)).setText("小雨点");
        ((EditText) edit.findViewById(R.id.et_real_name)).setText("王雨");
        touch(edit, R.id.et_birth);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is the third month; the saved profile is
        // expected to show birth_month 3.
        date.updateDate(2001, 2, 8);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        touch(edit, R.id.et_area);
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("AREA", "北京市"));
        touch(edit, R.id.et_identity);
        SimpleDialog identity = (SimpleDialog) ShadowDialog.getLatestDialog();
        ArrayList<View> items = new ArrayList<>();
        // The identity option is found by its visible text in the dialog window, clicked, and then
        // confirmed with the dialog's positive action.
        identity.getWindow().getDecorView().findViewsWithText(items, "教师", View.FIND_VIEWS_WITH_TEXT);
        items.get(0).performClick();
        identity.findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE).performClick();
        // Runs any main-looper work posted up to two seconds ahead before save is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        edit.findViewById(R.id.tv_bar_right).performClick();
        idle();
        assertTrue(edit.isFinishing());
        String me = api(session, "v4/user/show");
        // Each value entered above must appear in the server's copy of the profile.
        for (String saved : new String[]{"小雨点", "王雨", "\"birth_year\":2001", "\"birth_month\":3", "北京市", "教师"})
            assertTrue(saved, me.contains(saved));
        // The response must no longer contain uploads/u3.png, so the avatar is expected to have
        // changed to the picked photo.
        assertFalse(me.contains("uploads/u3.png"));

        // MainActivity goes back through restart, start and resume, and the name is then read from
        // the same tab view found earlier.
        main.restart().start().resume();
        idle();
        assertEquals("小雨点", ((TextView) tab.findViewById(R.id.tv_name)).getText().toString());
    }
}
