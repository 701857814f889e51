/*
 * Runs the voice-practice flow from MainActivity with Robolectric's audio recorder fed by a
 * synthetic source. Each mode is sung loud for a set time and then falls silent, and the result
 * intent's TIME and LEVEL extras are checked. The last run is long enough to reach the second
 * level. Its result intent then opens PracticeVoiceInviteActivity, whose title, content, code
 * image and share toast are checked. The loudUntil field is the only link between the test and the
 * recorder source.
 */
package com.zendavia.mobile.ui.practice;

import static com.zendavia.mobile.ui.home.HomeTabTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavia.mobile.R;
import com.zendavia.mobile.http.ApiManagerTest;
import com.zendavia.mobile.ui.MainActivity;
import com.zendavia.mobile.util.PreferenceUtils;
import com.zendavia.stubs.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Voice practice, opened from the home tab, with the host's microphone giving a loud stretch then silence. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A wall-clock deadline: until it passes, the recorder source returns a loud signal. It is
     * written by the test thread and read on whatever thread the app reads audio from, hence
     * volatile.
     */
    private volatile long loudUntil;

    @Before
    public void setUp() throws Exception {
        ApiServer.start(8080);
        // Logs in through the API and stores the session and user id under the preference keys the
        // app reads, so no login screen is needed.
        PreferenceUtils.put(app, "SESSION_ID", ApiManagerTest.loginSession("13800000003", "singer03"));
        PreferenceUtils.put(app, "USER_ID", "3");
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                boolean loud = System.currentTimeMillis() < loudUntil;
                // While loud, samples alternate between +3000 and -3000, so each buffer has a
                // steady non-zero level; after the deadline every sample is 0. The whole requested
                // size is always filled and reported as read.
                for (int i = 0; i < size; i++) data[offset + i] = (short) (loud ? (i % 2 == 0 ? 3000 : -3000) : 0);
                return size;
            }
        });
    }

    @After
    public void tearDown() {
        // Clearing the source keeps the synthetic microphone from reaching later tests.
        ShadowAudioRecord.clearSource();
        shadowOf(Looper.getMainLooper()).idle();
        ApiServer.stop();
    }

    /** Sings for a while in one mode; gives the result screen's intent. */
    private Intent sing(PracticeVoiceSingActivity sing, int modeButton, long loudMs) throws Exception {
        // The mode is chosen first, and its button text must later match the result's TITLE extra.
        sing.findViewById(modeButton).performClick();
        idle();
        // The loud stretch is timed from just before start is pressed, so the measured seconds
        // follow loudMs. For example, 1500 ms is expected to give 1 to 3 seconds, and 11000 ms to
        // give 10 to 13.
        loudUntil = System.currentTimeMillis() + loudMs;
        sing.findViewById(R.id.tv_start).performClick();
        Intent next = null;
        // Polls up to 100 idle rounds for the result screen to start; if nothing has started by
        // then, the assert below fails with "no result".
        for (int i = 0; i < 100 && next == null; i++) {
            idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("no result", next);
        assertEquals(((TextView) sing.findViewById(modeButton)).getText().toString().trim(), next.getStringExtra("TITLE"));
        return next;
    }

    @Test
    public void eachModeMeasuresBreathAndLevelThenResultCardShares() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.tv_go_practice).performClick();
        idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        PracticeVoiceSingActivity sing = Robolectric.buildActivity(PracticeVoiceSingActivity.class, next).setup().get();

        for (int mode : Arrays.asList(R.id.tv_si, R.id.tv_zao, R.id.tv_ha)) {
            Intent result = sing(sing, mode, 1500);
            int seconds = result.getIntExtra("TIME", -1);
            assertTrue("seconds " + seconds, seconds >= 1 && seconds <= 3);
            // A 1.5-second breath stays at level 0 in each of these three modes.
            assertEquals(0, result.getIntExtra("LEVEL", -1));
        }
        // counting: past 10 s is the second level
        Intent result = sing(sing, R.id.tv_shu, 11000);
        int seconds = result.getIntExtra("TIME", -1);
        assertTrue("seconds " + seconds, seconds >= 10 && seconds <= 13);
        assertEquals(1, result.getIntExtra("LEVEL", -1));
        // The wave file may be set only after the result has started, so up to 20 more idle rounds
        // are allowed for it.
        for (int i = 0; i < 20 && sing.waveFile == null; i++) idle();
        assertNotNull("recording not decoded", sing.waveFile);

        PracticeVoiceInviteActivity invite = Robolectric.buildActivity(PracticeVoiceInviteActivity.class, result).setup().get();
        String title = ((TextView) invite.findViewById(R.id.tv_title)).getText().toString();
        // The title joins TITLE, 达到, the seconds and 秒！, so an 11-second run puts 11 between the
        // two fixed parts.
        assertEquals(result.getStringExtra("TITLE") + "达到" + seconds + "秒！", title);
        assertTrue(((TextView) invite.findViewById(R.id.tv_content)).getText().toString().contains("入门级"));
        assertNotNull(((ImageView) invite.findViewById(R.id.iv_code)).getDrawable());
        invite.findViewById(R.id.iv_wechat).performClick();
        idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
