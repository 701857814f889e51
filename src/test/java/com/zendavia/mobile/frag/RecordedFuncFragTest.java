/*
 * Puts the post-recording tuning fragment into a minimal host activity and checks three effects. A
 * preset tap followed by the custom-band button opens a popup whose band bars hold that preset's
 * levels. The custom button's text turns white while the preset's shows state_red. Moving the
 * accompaniment bar reaches the host's changeAccompanyVolume.
 */
package com.zendavia.mobile.frag;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;

import com.zendavia.mobile.R;
import com.zendavia.mobile.activity.OldMainActivityTest;
import com.zendavia.mobile.interfaces.IAccompany;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The tuning page after recording: equalizer presets, the custom-band popup, the accompaniment volume. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OldMainActivityTest.Eq.class)
public class RecordedFuncFragTest {
    /** Its host: the recording screen, which plays the accompaniment. */
    public static class Host extends FragmentActivity implements IAccompany {
        /**
         * Stays -1 until changeAccompanyVolume runs, so a callback that never came is told apart
         * from a real value.
         */
        float volume = -1;

        public void accompanyFinish() {
        }

        public void startAccompany() {
        }

        public int getAccompanyPosition() {
            return 0;
        }

        public void changeAccompanyVolume(float left, float right) {
            // Only the left channel is kept; the right one is never checked.
            volume = left;
        }
    }

    @Test
    public void presetsSetTheBandsAndTheBarSetsTheAccompanyVolume() {
        // Every media source reports a 3000 ms duration and no preparation delay, so the
        // fragment's player can prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        RecordedFuncFrag frag = new RecordedFuncFrag();
        // commitNow attaches the fragment synchronously, so getView is non-null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, frag).commitNow();
        View root = frag.getView();
        root.findViewById(R.id.rockBtn).performClick();
        root.findViewById(R.id.userDefinedBtn).performClick();
        // Drains the main looper so that queued work has run before the latest popup is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup bands = shadowOf(host.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.eq_items);
        // Each bar's progress is the band level shifted up by 1500: 500 reads as 2000, and -100 as
        // 1400.
        int[] rock = {500, 300, -100, 300, 500};
        for (int i = 0; i < rock.length; i++)
            assertEquals(rock[i] + 1500, ((SeekBar) bands.getChildAt(i).findViewById(R.id.eqSeekBar)).getProgress());
        assertEquals(Color.WHITE, ((Button) root.findViewById(R.id.userDefinedBtn)).getCurrentTextColor());
        assertEquals(host.getResources().getColor(R.color.state_red), ((Button) root.findViewById(R.id.rockBtn)).getCurrentTextColor());

        SeekBar accompany = root.findViewById(R.id.accompanySeekBar);
        accompany.setProgress(accompany.getMax() / 2);
        assertEquals(0.5f, host.volume, 0.01);
    }
}
