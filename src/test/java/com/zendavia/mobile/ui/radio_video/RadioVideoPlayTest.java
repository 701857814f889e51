/*
 * Tests RadioVideoPlayActivity for an audio work viewed by another user and a video work viewed by
 * its owner. It also supplies the idle, login and api helpers that the other screen tests import.
 * Each check of server state goes through api, a plain HttpURLConnection carrying the session
 * cookie, so it reads what the server stored rather than what the screen shows. The activity is
 * built from an intent carrying the work id, the type (0 for the audio work, 1 for the video) and
 * the media URL.
 */
package com.zendavia.mobile.ui.radio_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.zendavia.mobile.R;
import com.zendavia.mobile.http.ApiManagerTest;
import com.zendavia.mobile.ui.mine.MineOtherMsgActivity;
import com.zendavia.mobile.util.PreferenceUtils;
import com.zendavia.stubs.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** The work player: audio with lyrics, video, play count, like, follow, author, comments, delete, share. */
@RunWith(RobolectricTestRunner.class)
public class RadioVideoPlayTest {
    /**
     * The same string is registered with ShadowMediaPlayer and passed to the activity, so the two
     * must match exactly.
     */
    private static final String W11 = "http://app-server.example:8080/uploads/w11.mp3";
    private final Application app = RuntimeEnvironment.getApplication();
    private String session;

    @Before
    public void setUp() throws Exception {
        ApiServer.start(8080);
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        ApiServer.stop();
    }

    public static void idle() throws InterruptedException {
        // Twenty-five rounds of draining the main looper, with 20 ms real sleeps between them
        // (about half a second), give background threads time to post their results back.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Logs in and stores the session as the login screens do. */
    public static String login(String phone, String pwd) throws InterruptedException {
        // The session is stored under SESSION_ID, where the app reads it, and is also returned for
        // api calls.
        String session = ApiManagerTest.loginSession(phone, pwd);
        PreferenceUtils.put(RuntimeEnvironment.getApplication(), "SESSION_ID", session);
        return session;
    }

    /** The server's answer to one call, read outside the app. */
    public static String api(String session, String path) throws Exception {
        // Reads the whole body as UTF-8. getInputStream throws for an HTTP error status, so a
        // failing call fails the test; a JSON code such as 404 inside a normal reply does not.
        HttpURLConnection c = (HttpURLConnection) new URL("http://app-server.example:8080/api/" + path).openConnection();
        c.setRequestProperty("Cookie", "JSESSIONID=" + session);
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private RadioVideoPlayActivity open(String workId, int type, String url) throws Exception {
        Intent i = new Intent(app, RadioVideoPlayActivity.class).putExtra("WORK_ID", workId)
                .putExtra("WORK_TYPE", type).putExtra("WORK_URL", url);
        RadioVideoPlayActivity a = Robolectric.buildActivity(RadioVideoPlayActivity.class, i).setup().get();
        idle();
        return a;
    }

    private void click(RadioVideoPlayActivity a, int id) throws Exception {
        // One second of looper time passes first, so back-to-back clicks are spaced in time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.findViewById(id).performClick();
        idle();
    }

    private void send(RadioVideoPlayActivity a, String text) throws Exception {
        EditText et = a.findViewById(R.id.et_comment);
        // Appends to the field's current text rather than replacing it.
        et.setText(et.getText() + text);
        click(a, R.id.iv_send);
    }

    @Test
    public void audioWorkOfAnotherUser() throws Exception {
        session = login("13800000001", "teacher01");
        // The lyrics line is written as GBK bytes under target/stub-uploads, and the screen is
        // expected to show the same line decoded.
        File lrc = new File("target/stub-uploads/s21.lrc");
        lrc.getParentFile().mkdirs();
        Files.write(lrc.toPath(), "[00:01]好一朵茉莉花".getBytes("GBK"));
        // Registers the audio with a 2000 ms duration and no preparation delay, so playback can
        // finish within the three seconds advanced below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(W11), new ShadowMediaPlayer.MediaInfo(2000, 0));
        RadioVideoPlayActivity a = open("11", 0, W11);
        assertEquals("[00:01]好一朵茉莉花", ((TextView) a.findViewById(R.id.tv_word)).getText().toString().trim());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        idle();
        // After playback completes, work 11's play_num is expected to read 13.
        assertTrue(api(session, "v4/work/detail?workId=11").contains("\"play_num\":13"));

        // The delete button is hidden on a work the user does not own.
        assertEquals(View.GONE, a.findViewById(R.id.iv_delete_work).getVisibility());
        // Like toggles: the first click shows 1 and sets hasLike true, and the second sets hasLike
        // false.
        click(a, R.id.fl_like);
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_like_num)).getText().toString());
        assertTrue(api(session, "v4/work/detail?workId=11").contains("\"hasLike\":true"));
        click(a, R.id.fl_like);
        assertTrue(api(session, "v4/work/detail?workId=11").contains("\"hasLike\":false"));

        // Following the author hides the focus button and sets relation_type 2 on the server.
        click(a, R.id.iv_focus);
        assertEquals(View.GONE, a.findViewById(R.id.iv_focus).getVisibility());
        assertTrue(api(session, "v4/work/detail?workId=11").contains("\"relation_type\":\"2\""));
        click(a, R.id.iv_focus_avatar);
        Intent other = shadowOf(app).getNextStartedActivity();
        assertEquals(MineOtherMsgActivity.class.getName(), other.getComponent().getClassName());

        // A comment of only a space is refused with the empty-content toast.
        send(a, " ");
        assertEquals("输入的评论内容不能为空", ShadowToast.getTextOfLatestToast());
        send(a, "唱得好");
        RecyclerView comments = a.findViewById(R.id.rcv_comment);
        assertEquals(1, comments.getAdapter().getItemCount());
        // The first comment is tapped before a second one is sent; both rows then show, and the
        // server's comment list for work 11 contains the second text.
        comments.getChildAt(0).performClick();
        send(a, "谢谢");
        assertEquals(2, comments.getAdapter().getItemCount());
        assertTrue(api(session, "v4/comment/byWork?workId=11").contains("谢谢"));

        click(a, R.id.iv_share);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ownerPlaysAVideoWorkAndDeletesIt() throws Exception {
        session = login("13800000003", "singer03");
        RadioVideoPlayActivity a = open("12", 1, "http://app-server.example:8080/uploads/w12.mp4");
        ViewGroup player = a.findViewById(R.id.super_video_player);
        assertEquals(View.VISIBLE, player.getVisibility());
        // The end of playback is simulated by calling the VideoView's completion listener
        // directly, after which play_num is expected to read 31.
        shadowOf((VideoView) player.getChildAt(0)).getOnCompletionListener().onCompletion(null);
        idle();
        assertTrue(api(session, "v4/work/detail?workId=12").contains("\"play_num\":31"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_delete_work).getVisibility());
        // Delete asks first. Confirming finishes the screen, and the server then answers code 404
        // for work 12.
        click(a, R.id.iv_delete_work);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
        assertTrue(api(session, "v4/work/detail?workId=12").contains("\"code\":404"));
    }
}
