/*
 * Drives the short-video screens and the karaoke recorder under Robolectric against an API server
 * that listens on port 8080 for each test. setUp grants storage, audio and camera permissions,
 * signs in, stores user id "3" and builds the main screen. It then discards the screens that
 * startup launched, so each test reads only the starts its own clicks cause. Tests chain screens
 * by reading the recorded start intent with next(), building that activity from it, and pressing
 * the action bar's right view with right(). clip() writes a file that both the file system and the
 * shadowed metadata reader accept, so the video screens can read it.
 */
package com.zendavia.mobile.ui.want;

import static com.zendavia.mobile.ui.radio_video.RadioVideoPlayTest.idle;
import static com.zendavia.mobile.ui.radio_video.RadioVideoPlayTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.VideoFileInfo;
import com.zendavia.mobile.cache.VideoDraftDao;
import com.zendavia.mobile.constants.AppPaths;
import com.zendavia.mobile.db.bean.VideoDraftBean;
import com.zendavia.mobile.ui.MainActivity;
import com.zendavia.mobile.ui.want.camera.CameraVideoEditBeautyActivity;
import com.zendavia.mobile.ui.want.camera.CameraVideoEditCutterActivity;
import com.zendavia.mobile.ui.want.camera.CameraVideoPreProcessActivity;
import com.zendavia.mobile.ui.want.camera.CameraVideoPublishActivity;
import com.zendavia.mobile.ui.want.camera.CameraVideoRecordActivity;
import com.zendavia.mobile.ui.want.camera.VideoEditManager;
import com.zendavia.mobile.ui.want.camera.choose.CameraVideoChooseActivity;
import com.zendavia.mobile.ui.want.sing.play.SingMusicPlayActivity;
import com.zendavia.mobile.util.PreferenceUtils;
import com.zendavia.mobile.view.ActionBarView;
import com.zendavia.stubs.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

/** The short video screens from recording or choosing to publishing or a draft, and the karaoke microphone. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {
    /**
     * The Robolectric application; its shadow records granted permissions and started activities,
     * which the helpers below read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Started before the login, which talks to it; tearDown stops it so the port is free for
        // the next test.
        ApiServer.start(8080);
        // Granted up front so the record, choose and karaoke screens do not stop at a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        login("13800000003", "singer03");
        // The user id is stored apart from the login; the draft test later loads drafts by this
        // same "3".
        PreferenceUtils.put(app, "USER_ID", "3");
        // Building the main screen may start other screens; those starts are cleared below so the
        // first intent a test reads comes from its own actions.
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        // Drains work still queued on the main looper while the server is still running.
        shadowOf(Looper.getMainLooper()).idle();
        // Removes the microphone source that the karaoke test installs, so no later test reads its
        // constant samples.
        ShadowAudioRecord.clearSource();
        ApiServer.stop();
    }

    /** Builds the screen the app started last, once it has started one. */
    private Activity next(Class<? extends Activity> c) throws Exception {
        // Idles at most 100 rounds until a start is recorded; peek leaves the intent queued for
        // the get on the next line.
        for (int i = 0; i < 100 && shadowOf(app).peekNextStartedActivity() == null; i++) idle();
        Intent i = shadowOf(app).getNextStartedActivity();
        // Compares class names, so a wrong screen fails here instead of being built.
        assertEquals(c.getName(), i.getComponent().getClassName());
        // The recorded intent is passed on, so its extras, such as file paths, reach the built
        // screen.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * Clicks the action bar's right view, which each editing step uses to move on, then idles so
     * the resulting start is recorded.
     */
    private static void right(Activity a) throws Exception {
        ((ActionBarView) a.findViewById(R.id.actionbar)).getRightView().performClick();
        idle();
    }

    /** A clip the device can read: some bytes and, for the platform's metadata reader, a duration. */
    private static void clip(String path) throws Exception {
        // Three bytes are enough; the publish check later expects exactly this length.
        Files.write(new File(path).toPath(), new byte[]{1, 2, 3});
        // Only paths registered here get a duration from the shadowed reader; the choose test's
        // one-byte file gets none and is the one the screens reject.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "6000");
    }

    @Test
    public void recordingGoesThroughPreProcessCutterAndBeautyToPublish() throws Exception {
        Activity rec = Robolectric.buildActivity(CameraVideoRecordActivity.class).setup().get();
        // The first click starts recording, six seconds of looper time pass, and the second click
        // stops it.
        rec.findViewById(R.id.flRecord).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        rec.findViewById(R.id.flRecord).performClick();
        idle();
        // Peeks rather than gets, so next() still finds the intent; the path it names must hold a
        // readable clip before the pre-process screen is built.
        clip(shadowOf(app).peekNextStartedActivity().getStringExtra("key_video_editer_path"));
        next(CameraVideoPreProcessActivity.class);
        // Each step's screen is built from the previous step's intent, then advanced with its
        // right action bar view.
        right(next(CameraVideoEditCutterActivity.class));
        right(next(CameraVideoEditBeautyActivity.class));
        String video = ((CameraVideoPublishActivity) next(CameraVideoPublishActivity.class)).getIntent().getStringExtra("FILE_PATH");
        // The file handed to publishing lies under the app's video folder and still holds the
        // clip's 3 bytes, so the recorded content passed through every step.
        assertTrue(video.startsWith(AppPaths.videoPath) && new File(video).length() == 3);
    }

    /** The edit screen opened with no editing session under way says so and closes. */
    @Test
    public void beautyScreenWithoutAnEditingSessionClosesWithAMessage() throws Exception {
        // Clears the shared editing state, which the recording test may have filled, so the beauty
        // screen starts with no session.
        VideoEditManager.getInstance().clear();
        VideoFileInfo info = new VideoFileInfo();
        info.setFilePath(AppPaths.videoPath + "clip.mp4");
        info.setDuration(6000);
        // Only create() runs, because the screen shows its message and finishes during creation.
        Activity beauty = Robolectric.buildActivity(CameraVideoEditBeautyActivity.class, new Intent().putExtra("single_video", info)
                .putExtra("CUTTER_START_TIME", 0L).putExtra("CUTTER_END_TIME", 6000L)).create().get();
        assertEquals("状态异常，结束编辑", ShadowToast.getTextOfLatestToast());
        assertTrue(beauty.isFinishing());
    }

    @Test
    public void choosingAGoodVideoLeadsOnABrokenOneIsRefused() throws Exception {
        // good gets bytes and a registered duration; bad gets one byte and no duration.
        File good = new File(app.getCacheDir(), "good.mp4"), bad = new File(app.getCacheDir(), "bad.mp4");
        clip(good.getPath());
        Files.write(bad.toPath(), new byte[]{9});
        // Answers every query to the media authority with two rows, bad first then good;
        // MatrixCursor fills the requested projection by position, so the screen's projection must
        // have four columns in a matching order.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                MatrixCursor c = new MatrixCursor(p);
                c.addRow(new Object[]{1, bad.getPath(), "bad.mp4", 0});
                c.addRow(new Object[]{2, good.getPath(), "good.mp4", 0});
                return c;
            }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        CameraVideoChooseActivity choose = Robolectric.buildActivity(CameraVideoChooseActivity.class).setup().get();
        idle();
        android.support.v7.widget.RecyclerView rv = choose.findViewById(R.id.rv);
        // Selects row 0 (bad) and confirms, then row 1 (good) and confirms; the first raises an
        // alert, the second starts the pre-process screen.
        for (int row = 0; row < 2; row++) {
            rv.getChildAt(row).findViewById(R.id.iv_thumb).performClick();
            choose.findViewById(R.id.btn_ok).performClick();
            idle();
        }
        // The latest alert dialog is the refusal of the broken file.
        assertEquals("该视频文件已经损坏", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The good clip's pre-process screen is recorded, and building it records the cutter
        // screen, which is read next.
        next(CameraVideoPreProcessActivity.class);
        next(CameraVideoEditCutterActivity.class);
        // Opening pre-process directly on the file with no duration shows the read-failure toast
        // and finishes the screen.
        Activity pre = Robolectric.buildActivity(CameraVideoPreProcessActivity.class, new Intent().putExtra("key_video_editer_path", bad.getPath())).setup().get();
        assertEquals("视频文件读取失败", ShadowToast.getTextOfLatestToast());
        assertTrue(pre.isFinishing());
    }

    @Test
    public void publishScreenSavesADraftForTheUser() throws Exception {
        Activity pub = Robolectric.buildActivity(CameraVideoPublishActivity.class, new Intent().putExtra("FILE_PATH", "/sdcard/v.mp4")
                .putExtra("DURATION", "00:06").putExtra("ORIGIN", "1").putExtra("SHOW_DRAFT", true)).setup().get();
        idle();
        ((TextView) pub.findViewById(R.id.et_title)).setText("草稿视频");
        // The draft button opens a confirmation dialog whose positive button saves the draft and
        // starts the main screen.
        pub.findViewById(R.id.tv_draft).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Drafts are read back by the user id set in setUp; the draft is deleted before the
        // assertion, so it does not stay behind for other tests even when the assertion fails.
        VideoDraftDao dao = new VideoDraftDao(app);
        VideoDraftBean draft = dao.loadByUserId("3").get(0);
        dao.deleteDraft(draft);
        assertEquals("/sdcard/v.mp4", draft.getVideoPath());
    }

    @Test
    public void karaokeRecordingHoldsTheMicrophoneSamples() throws Exception {
        // Every microphone read fills the requested span with 7 and reports all of it as read, so
        // the saved recording ends in 7s.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] b, int off, int len, boolean blocking) {
                Arrays.fill(b, off, off + len, (byte) 7);
                return len;
            }
        });
        // An accompaniment named title, underscore, song id; 176400 zero bytes is 44100 frames × 2
        // channels × 2 bytes, one second at 44.1 kHz 16-bit stereo.
        Files.write(new File(AppPaths.accompanyPath + "茉莉花_21.mp3").toPath(), new byte[176400]);
        // Empties the recordings folder so that the only file listed afterwards is this test's
        // recording.
        for (File f : new File(AppPaths.recordPath).listFiles()) f.delete();
        Activity sing = Robolectric.buildActivity(SingMusicPlayActivity.class, new Intent().putExtra("SONG_ID", "21").putExtra("TITLE", "茉莉花")).setup().get();
        idle();
        // The first click on the bottom-right control starts recording and the second stops it.
        sing.findViewById(R.id.ll_bottom_right).performClick();
        idle();
        sing.findViewById(R.id.ll_bottom_right).performClick();
        idle();
        byte[] wav = Files.readAllBytes(new File(AppPaths.recordPath).listFiles()[0].toPath());
        // In the standard 44-byte WAV header, the data chunk size sits at offset 40 in
        // little-endian order and must equal the bytes after the header; a 1044-byte file must
        // read 1000.
        assertEquals(wav.length - 44, ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN).getInt(40));
        // More than 1000 bytes in all, ending with a microphone sample byte.
        assertTrue(wav.length > 1000 && wav[wav.length - 1] == 7);
    }
}
