/*
 * Drives ExoPlayerManager against Robolectric's ShadowMediaPlayer with a 3000 ms clip registered
 * for the URL. Time moves only when the test calls idleFor on the main looper. The end of playback
 * arrives as one message through the Handler given to the constructor. A second play is then
 * stopped early to check that the player is torn down and playWhenReady is cleared.
 */
package com.zendavia.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** ExoPlayerManager (on the ExoPlayer stand-in over MediaPlayer) as a caller uses it. */
@RunWith(RobolectricTestRunner.class)
public class ExoPlayerManagerTest {

    @Test
    public void playsTheUrlToItsEndAndReportsThroughTheHandlerThenStops() {
        String url = "http://app-server.example:8080/media/listen.mp3";
        // MediaInfo takes the duration (3000 ms) and the preparation delay (100 ms), and the 200
        // ms idles below cover that delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 100));
        ShadowMediaPlayer[] media = new ShadowMediaPlayer[1];
        // The test has no other handle on the player the manager builds, so the create listener
        // stores the shadow of the most recently created player in media[0].
        ShadowMediaPlayer.setCreateListener((player, shadow) -> media[0] = shadow);
        List<String> ends = new ArrayList<>();
        ExoPlayerManager manager = new ExoPlayerManager(new Handler(Looper.getMainLooper(),
                m -> ends.add(m.what + " " + m.getData().getString("tag"))));
        // The id set here comes back in the message tag as "listen_7", and the end of playback
        // resets it to 0.
        manager.setListenId(7);

        manager.play(url);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(State.STARTED, media[0].getState());
        // Three more seconds on the looper clock take the 3000 ms clip past its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of("12 listen_7"), ends);
        assertEquals(0L, (long) manager.getListenId());

        manager.play(url);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        manager.stop();
        // END is the shadow's state after release, so stop() releases the player rather than only
        // pausing it.
        assertEquals(State.END, media[0].getState());
        assertFalse(manager.isPlayWhenReady());
        manager.release();
        // play()'s ten-minute countdown has no public cancel; an interrupt ends it without a message.
        Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("play")).forEach(Thread::interrupt);
    }
}
