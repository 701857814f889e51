/*
 * Exercises the want chooser, song lists and search, song purchase and download, karaoke playback,
 * recording and saving, recording publishing, the teacher's timetable and live stream, and
 * short-video recording and publishing, each through built activities against an API server on
 * port 8080. login() stores a session, a role and a user id in preferences, builds the main screen
 * and deletes two accompaniments, so both songs start undownloaded. Screens are chained through
 * the recorded start intents: next() returns the started class name and open() builds the screen.
 * find() and tap() locate views by their visible text, and await() idles until a condition holds.
 * amplitude() measures tone strength in saved WAV works.
 */
package com.zendavia.mobile.ui.want;

import static com.zendavia.mobile.ui.radio_video.RadioVideoPlayTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rey.material.widget.Slider;
import com.un4seen.bass.BASS;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.WantSingBugBean;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.constants.AppPaths;
import com.zendavia.mobile.ui.MainActivity;
import com.zendavia.mobile.util.FileIdCache;
import com.zendavia.mobile.ui.want.sing.play.SingMusicPlayActivity;
import com.zendavia.mobile.ui.want.sing.record.SingPublishActivity;
import com.zendavia.mobile.http.DataCache;
import com.zendavia.mobile.ui.want.sing.SingListActivity;
import com.zendavia.mobile.ui.want.sing.SingSearchClassifyActivity;
import com.zendavia.mobile.view.ActionBarView;
import com.zendavia.mobile.http.ApiManagerTest;
import com.zendavia.mobile.ui.want.camera.CameraVideoPreProcessActivity;
import com.zendavia.mobile.ui.want.camera.CameraVideoPublishActivity;
import com.zendavia.mobile.ui.want.camera.CameraVideoRecordActivity;
import com.zendavia.mobile.ui.want.sing.SingWantActivity;
import com.zendavia.mobile.ui.want.teach.TeachPlayLiveActivity;
import com.zendavia.mobile.ui.want.teach.TeachPublishMsgFragment;
import com.zendavia.mobile.ui.want.teach.TeachWantActivity;
import com.zendavia.mobile.ui.want.teach.TeacherCourseUpdateActivity;
import com.zendavia.mobile.util.PreferenceUtils;
import com.zendavia.stubs.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** The want screens' jobs (sing, teach, short video) through the real screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WantJobsTest {
    /**
     * The Robolectric application; its shadow records started activities and permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Started for every test and stopped in tearDown, so each test gets a fresh server.
        ApiServer.start(8080);
        // Granted so the recording, camera and storage screens proceed without asking.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        // Runs queued main-looper work while the server is still up.
        shadowOf(Looper.getMainLooper()).idle();
        ApiServer.stop();
    }

    /** Signs in as seed user id (1 teacher01, 3 singer03) and opens the main screen, which makes the user's folders. */
    private void login(int id, String role) throws Exception {
        // The account is the fixed prefix followed by the id digit; id 3 signs in with the singer
        // password, and any other id with the teacher one.
        PreferenceUtils.put(app, "SESSION_ID", ApiManagerTest.loginSession("1380000000" + id, id == 3 ? "singer03" : "teacher01"));
        // The role is stored as given, so a test can sign in as user and later switch only this
        // preference.
        PreferenceUtils.put(app, "ROLE_NAME", role);
        PreferenceUtils.put(app, "USER_ID", "" + id);
        // Its starts are cleared next, so next() returns only what the test itself starts.
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        shadowOf(app).clearNextStartedActivities();
        // Deleting these two accompaniments makes both songs undownloaded at the start of each
        // test, whatever earlier tests fetched.
        for (String song : new String[]{"茉莉花_21.mp3", "月亮代表我的心_22.mp3"}) new File(AppPaths.accompanyPath + song).delete();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 200 idle rounds; the final assertion fails if the condition still does not hold.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) idle();
        assertTrue(done.getAsBoolean());
    }

    private void click(Activity a, int id) throws InterruptedException {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * Presses the latest dialog's positive button without idling; callers idle afterwards when the
     * click's work must finish.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * A missing folder counts as 0, because File.list returns null for it.
     */
    private static int count(String dir) {
        String[] files = new File(dir).list();
        return files == null ? 0 : files.length;
    }

    /**
     * Consumes the next recorded start and returns its class name, or null when nothing was
     * started.
     */
    private String next() {
        Intent i = shadowOf(app).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given text; it returns
     * null when the subtree has none.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /**
     * Consumes the next recorded start intent and builds c from it, extras included.
     */
    private <T extends Activity> T open(Class<T> c) {
        return Robolectric.buildActivity(c, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void chooserOpensSingTeachOnlyForTeachersAndCamera() throws Exception {
        login(3, "user");
        // Each click uses a freshly built chooser; the start it records is read straight after by
        // next().
        click(Robolectric.buildActivity(WantActivity.class).setup().get(), R.id.iv_want_sing);
        assertEquals(SingWantActivity.class.getName(), next());
        click(Robolectric.buildActivity(WantActivity.class).setup().get(), R.id.iv_want_teach);
        // With role user, the teach option only shows a toast and starts no screen.
        assertEquals("请申请成为[认证讲师]~", ShadowToast.getTextOfLatestToast());
        assertNull(next());
        // Changing only the stored role is enough for the chooser to open the teach screen.
        PreferenceUtils.put(app, "ROLE_NAME", "teacher");
        click(Robolectric.buildActivity(WantActivity.class).setup().get(), R.id.iv_want_teach);
        assertEquals(TeachWantActivity.class.getName(), next());
        click(Robolectric.buildActivity(WantActivity.class).setup().get(), R.id.iv_want_camera);
        assertEquals(CameraVideoRecordActivity.class.getName(), next());
    }

    @Test
    public void categoryTagOpensItsSongsAndSearchWithinIt() throws Exception {
        login(3, "user");
        SingWantActivity want = Robolectric.buildActivity(SingWantActivity.class).setup().get();
        idle();
        // The categories fetched when the screen opens are cached under this key.
        assertNotNull(DataCache.getInstance(app).getString("SING_CLASSIFY"));
        // Tapping a category tag starts the song list for that category.
        find(want.findViewById(R.id.rv_classify), "民族").performClick();
        idle();
        SingListActivity list = open(SingListActivity.class);
        idle();
        // The list holds only that category's songs: one title is present and another is absent.
        assertNotNull(find(list.findViewById(R.id.srv_sing_list), "茉莉花"));
        assertNull(find(list.findViewById(R.id.srv_sing_list), "月亮代表我的心"));
        ((ActionBarView) list.findViewById(R.id.actionbar)).getRightView().performClick();
        idle();
        SingSearchClassifyActivity search = open(SingSearchClassifyActivity.class);
        ActionBarView bar = search.findViewById(R.id.actionbar);
        bar.getCenterEditText().setText("茉莉");
        bar.getRightView().performClick();
        idle();
        assertNotNull(find(search.findViewById(R.id.rv), "茉莉花"));
    }

    @Test
    public void songIsBoughtDownloadedAndOpensKaraokeThenOpensDirectly() throws Exception {
        login(1, "teacher");
        Activity list = Robolectric.buildActivity(SingListActivity.class, new Intent().putExtra("CATEGORY_ID", "33")).setup().get();
        idle();
        // The sing button asks for purchase confirmation first.
        find(list.findViewById(R.id.srv_sing_list), "唱").performClick();
        confirm();
        idle();
        // The teacher's purchase is refused for lack of balance, and song 23's id is not in the
        // file id cache.
        assertEquals("钢镚余额不足", ShadowToast.getTextOfLatestToast());
        assertFalse(FileIdCache.getInstance().containsLongId(23, true));

        login(3, "user");
        // The same flow for user 3 in category 32, whose purchase goes through.
        list = Robolectric.buildActivity(SingListActivity.class, new Intent().putExtra("CATEGORY_ID", "32")).setup().get();
        idle();
        find(list.findViewById(R.id.srv_sing_list), "唱").performClick();
        confirm();
        // Buying and downloading happen in the background; the karaoke screen is only recorded
        // once they finish.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(SingMusicPlayActivity.class.getName(), next());
        // After the download, song 22's id is in the cache and its lyrics file and image file are
        // non-empty.
        assertTrue(FileIdCache.getInstance().containsLongId(22, true));
        assertTrue(new File(AppPaths.lyricsPath + "月亮代表我的心_22.txt").length() > 0);
        assertTrue(new File(AppPaths.imagesPath + "22_0").length() > 0);
        // A second tap on the now-downloaded song starts the karaoke screen after a single idle,
        // with no confirmation.
        find(list.findViewById(R.id.srv_sing_list), "唱").performClick();
        idle();
        assertEquals(SingMusicPlayActivity.class.getName(), next());
    }

    @Test
    public void boughtSongIsListedDownloadedAndSwipeDeletesItsFiles() throws Exception {
        login(3, "user");
        AtomicReference<WantSingBugBean> bought = new AtomicReference<>();
        // Buys song 22 through the API directly, so the bought list has it; the callback only
        // keeps the result for await.
        ApiManager.getInstance().getWantSingBug("22", new HttpCallback<WantSingBugBean>() {
            @Override
            public void onSuccess(WantSingBugBean b) {
                bought.set(b);
            }
        });
        await(() -> bought.get() != null);
        SingWantActivity want = Robolectric.buildActivity(SingWantActivity.class).setup().get();
        // tv_choose shows the bought list, rv_bought, whose row is tapped next.
        click(want, R.id.tv_choose);
        SwipeMenuRecyclerView rv = want.findViewById(R.id.rv_bought);
        find(rv, "唱").performClick();
        // The bought song's files are fetched before the karaoke screen is recorded.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(SingMusicPlayActivity.class.getName(), next());
        assertTrue(new File(AppPaths.imagesPath + "22_0").exists());
        // Swipe-deleting the row removes its image and lyrics files and the song's id from the
        // cache.
        swipeDeleteFirst(rv);
        assertFalse(new File(AppPaths.imagesPath + "22_0").exists());
        assertFalse(new File(AppPaths.lyricsPath + "月亮代表我的心_22.txt").exists());
        assertFalse(FileIdCache.getInstance().containsLongId(22, true));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void karaokePlaysShowsLyricsRecordsAndSavesAWork() throws Exception {
        // Samples are written as interleaved 16-bit little-endian stereo, left equal to right, 4
        // bytes per frame; at[0] counts frames across reads, so the sine stays continuous. Frame
        // 11 gives round(8000·sin(2π·1000·11/44100)) = round(8000·sin(1.567)) ≈ 8000.
        int[] at = {0}; // the microphone hears a 1000 Hz tone of amplitude 8000; the served accompaniment is 440 Hz, 8000
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] b, int off, int len, boolean blocking) {
                // Only whole 4-byte frames are written; any trailing partial frame keeps its
                // bytes, yet the full len is reported as read.
                for (int i = off; i + 4 <= off + len; i += 4) {
                    short s = (short) Math.round(8000 * Math.sin(2 * Math.PI * 1000 * at[0]++ / 44100));
                    // Low byte first, then high byte, for both channels.
                    b[i] = b[i + 2] = (byte) s;
                    b[i + 1] = b[i + 3] = (byte) (s >> 8);
                }
                return len;
            }
        });
        login(3, "user");
        Activity list = Robolectric.buildActivity(SingListActivity.class, new Intent().putExtra("CATEGORY_ID", "31")).setup().get();
        idle();
        find(list.findViewById(R.id.srv_sing_list), "唱").performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        SingMusicPlayActivity sing = open(SingMusicPlayActivity.class);
        idle();
        assertFalse((boolean) ReflectionHelpers.getField(sing, "guideOn")); // no guide track: the accompaniment is heard
        assertTrue(((TextView) sing.findViewById(R.id.tv_word)).getText().toString().contains("茉莉花"));
        assertEquals(" / 00:01", ((TextView) sing.findViewById(R.id.tv_all_time)).getText().toString());
        // tap clicks the parent of the label, which is the play control the user sees.
        tap(sing, "播放");
        assertTrue(sing.findViewById(R.id.iv_bottom_center).isSelected());
        // fl_add raises the value in tv_num to 0.5.
        click(sing, R.id.fl_add);
        assertEquals("0.5", ((TextView) sing.findViewById(R.id.tv_num)).getText().toString());
        click(sing, R.id.tv_concert_hall);
        // Folder counts taken before recording, so the asserts below see exactly one new recording
        // and one new work.
        int records = count(AppPaths.recordPath), works = count(AppPaths.WORK_DIR);
        tap(sing, "录制");
        // The file being recorded is taken to be the most recently modified one in the folder.
        File recording = newest(AppPaths.recordPath);
        // 88200 bytes is 22050 frames of 4 bytes, half a second at 44.1 kHz, after the 44-byte
        // header.
        await(() -> recording.length() > 44 + 88200); // half a second sung
        // The stop adds exactly one file to the recordings folder.
        click(sing, R.id.ll_bottom_right);
        assertEquals(records + 1, count(AppPaths.recordPath));
        tap(sing, "保存"); // the volume sliders where the screen starts them
        // Saving writes a work and then starts the sing-want screen.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(SingWantActivity.class.getName(), next());
        assertEquals(works + 1, count(AppPaths.WORK_DIR));
        SingWantActivity want = Robolectric.buildActivity(SingWantActivity.class).setup().get(); // at the recordings tab
        assertTrue(want.findViewById(R.id.rv_record).isShown());
        assertNotNull(find(want.findViewById(R.id.rv_record), "茉莉花"));
        // At the starting slider positions both tones keep amplitude 8000 in the work, within 200.
        assertWork(8000, 8000);
        ((Slider) sing.findViewById(R.id.slider_accompany)).setValue(50, false);
        ((Slider) sing.findViewById(R.id.slider_vocals)).setValue(75, false);
        // With accompaniment at 50 and vocals at 75, a second save scales each tone: 8000 × 0.5 =
        // 4000 and 8000 × 0.75 = 6000.
        tap(sing, "保存");
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertWork(8000 * 0.5, 8000 * 0.75);
    }

    /** With the guide switched off, a paused song resumes on the accompaniment alone. */
    @Test
    public void karaokeResumedWithTheGuideOffPlaysOnlyTheAccompaniment() throws Exception {
        login(3, "user");
        Activity list = Robolectric.buildActivity(SingListActivity.class, new Intent().putExtra("CATEGORY_ID", "31")).setup().get();
        idle();
        find(list.findViewById(R.id.srv_sing_list), "唱").performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        String song = "茉莉花_21.mp3"; // the device keeps the song's guide vocal too
        // Copying the downloaded accompaniment into the global music folder under the same name
        // gives the screen a guide track to load.
        Files.copy(new File(AppPaths.accompanyPath + song).toPath(), new File(AppPaths.globalMusicPath + song).toPath(), StandardCopyOption.REPLACE_EXISTING);
        SingMusicPlayActivity sing = open(SingMusicPlayActivity.class);
        new File(AppPaths.globalMusicPath + song).delete(); // loaded; the shared storage keeps no guide for the other tests
        tap(sing, "播放");
        // Both channel handles are read reflectively and then queried through BASS.
        int guide = ReflectionHelpers.getField(sing, "guideHandle"), music = ReflectionHelpers.getField(sing, "musicHandle");
        assertEquals(BASS.BASS_ACTIVE_PLAYING, BASS.BASS_ChannelIsActive(guide));
        // ll_bottom_left switches the guide off, and the guide channel is paused at once.
        click(sing, R.id.ll_bottom_left);
        assertEquals(BASS.BASS_ACTIVE_PAUSED, BASS.BASS_ChannelIsActive(guide));
        // Two clicks on the centre control pause and then resume; after resuming, the
        // accompaniment plays and the guide stays not playing.
        click(sing, R.id.ll_bottom_center);
        click(sing, R.id.ll_bottom_center);
        assertEquals(BASS.BASS_ACTIVE_PLAYING, BASS.BASS_ChannelIsActive(music));
        assertTrue(BASS.BASS_ChannelIsActive(guide) != BASS.BASS_ACTIVE_PLAYING);
    }

    /** Clicks the control that the label names, as a user reads it. */
    private static void tap(Activity a, String label) throws InterruptedException {
        ((View) find(a.getWindow().getDecorView(), label).getParent()).performClick();
        // Idles so the click's effects finish before the caller asserts.
        idle();
    }

    /** The newest work holds the accompaniment's 440 Hz and the voice's 1000 Hz at these amplitudes. */
    private static void assertWork(double accompaniment, double voice) throws Exception {
        // The most recently modified work is read as a little-endian WAV.
        ByteBuffer work = ByteBuffer.wrap(Files.readAllBytes(newest(AppPaths.WORK_DIR).toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // Each tone's measured amplitude must be within 200 of the expected one.
        assertEquals(accompaniment, amplitude(work, 440), 200);
        assertEquals(voice, amplitude(work, 1000), 200);
    }

    /** Swipes the list's first row open and confirms its delete button. */
    private static void swipeDeleteFirst(SwipeMenuRecyclerView rv) throws Exception {
        // Opens the first row's right menu, advances one second of looper time, then runs
        // computeScroll on the row so the scroll position is applied before the delete label is
        // looked up.
        rv.smoothOpenRightMenu(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        rv.getChildAt(0).computeScroll();
        ((View) find(rv, "删除").getParent()).performClick();
        // Deleting asks for confirmation, and the positive button carries it out.
        confirm();
        idle();
    }

    private static File newest(String dir) {
        // Picks the file with the latest lastModified; an empty folder throws
        // NoSuchElementException and a missing one NullPointerException.
        return Arrays.stream(new File(dir).listFiles()).max(Comparator.comparingLong(File::lastModified)).get();
    }

    /** The amplitude of the f Hz tone in a 44.1 kHz 16-bit stereo WAV's left channel. */
    private static double amplitude(ByteBuffer wav, double f) {
        // Frames after the 44-byte header, 4 bytes each: a 176444-byte file gives 44100 frames,
        // one second.
        int n = (wav.limit() - 44) / 4;
        double re = 0, im = 0;
        for (int i = 0; i < n; i++) {
            // Correlates the left-channel samples with a cosine and a sine at f; the right channel
            // at offset +2 is skipped.
            re += wav.getShort(44 + 4 * i) * Math.cos(2 * Math.PI * f * i / 44100);
            im += wav.getShort(44 + 4 * i) * Math.sin(2 * Math.PI * f * i / 44100);
        }
        // A pure tone of amplitude A over whole periods gives hypot ≈ A·n/2, so doubling and
        // dividing by n returns A; for A = 8000 it yields about 8000.
        return 2 * Math.hypot(re, im) / n;
    }

    /** Two recordings of song 21 as the karaoke screen names them, its accompaniment downloaded. */
    private File[] recordings() throws Exception {
        // createNewFile leaves an existing accompaniment alone and otherwise creates an empty one.
        new File(AppPaths.accompanyPath + "茉莉花_21.mp3").createNewFile();
        // Clears earlier recordings so the tab lists only these two.
        for (File f : new File(AppPaths.recordPath).listFiles()) f.delete();
        // Names are title, song id and a number; the larger trailing number marks the newer
        // recording, which the tab lists first.
        File older = new File(AppPaths.recordPath + "茉莉花_21_1700000000000.wav"), newer = new File(AppPaths.recordPath + "茉莉花_21_1800000000000.wav");
        // Each recording is only a 44-byte zeroed header.
        Files.write(older.toPath(), new byte[44]);
        Files.write(newer.toPath(), new byte[44]);
        return new File[]{older, newer};
    }

    @Test
    public void recordingsNewestFirstOpenPublishAndSwipeDeletes() throws Exception {
        login(3, "user");
        File[] rec = recordings();
        SingWantActivity want = Robolectric.buildActivity(SingWantActivity.class).setup().get();
        click(want, R.id.tv_record);
        SwipeMenuRecyclerView rv = want.findViewById(R.id.rv_record);
        // Row 0 is the newer recording, as the path in its publish intent shows.
        rv.getChildAt(0).findViewById(R.id.tv_publish).performClick();
        Intent publish = shadowOf(app).getNextStartedActivity();
        assertEquals(SingPublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(rec[1].getPath(), publish.getStringExtra("FILE_PATH"));
        idle();
        // Deleting the first row removes the newer file.
        swipeDeleteFirst(rv);
        assertFalse(rec[1].exists());
    }

    @Test
    public void recordingsTabSkipsMalformedNamesAndDeleteKeepsOtherSongsFiles() throws Exception {
        login(3, "user");
        new File(AppPaths.accompanyPath + "甲_12.mp3").createNewFile();
        for (File f : new File(AppPaths.recordPath).listFiles()) f.delete();
        // Of the four names written below, the two with a non-numeric middle or trailing part are
        // left off the list.
        File song12 = new File(AppPaths.recordPath + "甲_12_300.wav"), song123 = new File(AppPaths.recordPath + "乙_123_200.wav");
        for (String name : new String[]{song12.getName(), song123.getName(), "歌_x_1.wav", "丙_5_x.wav"}) {
            Files.write(new File(AppPaths.recordPath + name).toPath(), new byte[44]);
        }
        SingWantActivity want = Robolectric.buildActivity(SingWantActivity.class).setup().get();
        click(want, R.id.tv_record);
        SwipeMenuRecyclerView rv = want.findViewById(R.id.rv_record);
        // Only the two well-formed names get rows.
        assertEquals(2, rv.getChildCount());
        assertNotNull(find(rv, "甲"));
        assertNotNull(find(rv, "乙"));
        swipeDeleteFirst(rv); // song 12's, the newest
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Song 12's file goes while song 123's stays, even though 12 is a prefix of 123.
        assertFalse(song12.exists());
        assertTrue(song123.exists());
    }

    @Test
    public void songListOpensADownloadedSongWithADotlessFileInTheAccompanyFolder() throws Exception {
        login(3, "user");
        // A file with no extension sits next to the downloaded song in the accompany folder.
        new File(AppPaths.accompanyPath + "readme").createNewFile();
        new File(AppPaths.accompanyPath + "茉莉花_21.mp3").createNewFile();
        Activity list = Robolectric.buildActivity(SingListActivity.class, new Intent().putExtra("CATEGORY_ID", "31")).setup().get();
        idle();
        find(list.findViewById(R.id.srv_sing_list), "唱").performClick();
        idle();
        // After one idle and no dialog, the karaoke screen starts, because the song's file is
        // already present.
        assertEquals(SingMusicPlayActivity.class.getName(), next());
    }

    @Test
    public void publishingARecordingNeedsTwoTagsThenUploadsAndRemovesTheFile() throws Exception {
        login(3, "user");
        // The newer of the two recordings is published.
        File rec = recordings()[1];
        Activity pub = Robolectric.buildActivity(SingPublishActivity.class, new Intent().putExtra("SONG_ID", "21").putExtra("TITLE", "茉莉花")
                .putExtra("FILE_PATH", rec.getPath()).putExtra("IS_GO_MAIN", true)).setup().get();
        idle();
        ViewGroup tags = pub.findViewById(R.id.fbl_label);
        // With one tag only, publishing is refused with the two-to-five-tags toast.
        tags.getChildAt(0).performClick();
        click(pub, R.id.tv_publish);
        assertEquals("请选择 2~5 个标签", ShadowToast.getTextOfLatestToast());
        // A second tag meets the minimum; publishing uploads, deletes the recording, shows a
        // success toast and, with IS_GO_MAIN, starts the main screen.
        tags.getChildAt(1).performClick();
        click(pub, R.id.tv_publish);
        await(() -> !rec.exists());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), next());
    }

    @Test
    public void teacherSeesTimetableOpensCourseEditAndSavesProfile() throws Exception {
        login(1, "teacher");
        PreferenceUtils.put(app, "T_AVATAR_URL", "http://app-server.example:8080/uploads/t1.png");
        TeachWantActivity teach = Robolectric.buildActivity(TeachWantActivity.class).setup().get();
        // Shows the teacher's courses in the pager; a course is found by its title, and its row's
        // update button starts the course edit screen.
        click(teach, R.id.tv_mine_course);
        View course = find(teach.findViewById(R.id.vp), "共鸣与位置");
        ((View) course.getParent()).findViewById(R.id.tv_update_msg).performClick();
        assertEquals(TeacherCourseUpdateActivity.class.getName(), next());
        click(teach, R.id.tv_teacher_msg);
        View msg = null;
        // The profile form belongs to the TeachPublishMsgFragment; its view is taken from the
        // fragment manager after the tab switch.
        for (Fragment f : teach.getSupportFragmentManager().getFragments()) if (f instanceof TeachPublishMsgFragment) msg = f.getView();
        ((TextView) msg.findViewById(R.id.et_course_name)).setText("林晓明");
        ((TextView) msg.findViewById(R.id.et_desc)).setText("声乐教师");
        msg.findViewById(R.id.tv_save).performClick();
        // Saving updates the stored T_NAME preference once the request completes.
        await(() -> "林晓明".equals(PreferenceUtils.get(app, "T_NAME", "")));
    }

    @Test
    public void teacherStartsLiveWithTheRtmpUrlThenLeaves() throws Exception {
        login(1, "teacher");
        Activity live = Robolectric.buildActivity(TeachPlayLiveActivity.class, new Intent().putExtra("COURSE_ID", "63")
                .putExtra("CHAT_ROOM_ID", "room-63")).setup().get();
        click(live, R.id.tv_start);
        // The start button hides once the live session begins, and the timer and chat list then
        // show.
        await(() -> live.findViewById(R.id.tv_start).getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, live.findViewById(R.id.tv_time_long).getVisibility());
        assertEquals(View.VISIBLE, live.findViewById(R.id.chat_listview).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the pusher's first net status
        // The first reported speed reads 0Kb/s.
        assertEquals("0Kb/s", ((TextView) live.findViewById(R.id.tv_net_speed)).getText().toString());
        // Back asks for confirmation, and confirming finishes the screen.
        click(live, R.id.iv_back);
        confirm();
        idle();
        assertTrue(live.isFinishing());
    }

    @Test
    public void shortVideoRecordRefusesUnderFiveSecondsThenGoesToPreProcess() throws Exception {
        login(3, "user");
        Activity rec = Robolectric.buildActivity(CameraVideoRecordActivity.class).setup().get();
        click(rec, R.id.flRecord);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(rec, R.id.flRecord);
        // A stop after two seconds is refused with the too-short toast and recording goes on.
        assertEquals("录制时间不能少于5秒", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Seven seconds in all have now passed, so this click stops recording and starts the
        // pre-process screen.
        click(rec, R.id.flRecord);
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(CameraVideoPreProcessActivity.class.getName(), next());
    }

    @Test
    public void videoPublishNeedsTitleThenUploadsAndOpensMine() throws Exception {
        login(3, "user");
        // The video holds 3 bytes and the cover stays empty.
        File video = File.createTempFile("work", ".mp4"), cover = File.createTempFile("cover", ".jpg");
        Files.write(video.toPath(), new byte[]{1, 2, 3});
        Activity pub = Robolectric.buildActivity(CameraVideoPublishActivity.class, new Intent().putExtra("FILE_PATH", video.getPath())
                .putExtra("VIDEO_COVER_PATH", cover.getPath()).putExtra("DURATION", "6").putExtra("ORIGIN", "record")).setup().get();
        idle();
        // Without a title, publish only shows a toast.
        click(pub, R.id.tv_publish);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((TextView) pub.findViewById(R.id.et_title)).setText("我的视频");
        ViewGroup tags = pub.findViewById(R.id.fbl_label);
        tags.getChildAt(0).performClick();
        // A title and two tags let publishing upload and then start the main screen.
        tags.getChildAt(1).performClick();
        click(pub, R.id.tv_publish);
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), next());
    }
}
