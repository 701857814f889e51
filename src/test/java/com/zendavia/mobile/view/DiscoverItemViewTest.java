/*
 * Starts the local ApiServer on port 8080 and logs in with RadioVideoPlayTest's helper. It then
 * opens MainActivity, switches to the discover tab and reads the first work tile in the first two
 * rows of the rank fragment's RecyclerView. Tile children are checked by position: child 1 is the
 * rank badge, child 2 is GONE on the first tile, and child 3 is the work-type icon. Drawables are
 * identified by the resource id they were created from.
 */
package com.zendavia.mobile.view;

import static com.zendavia.mobile.ui.radio_video.RadioVideoPlayTest.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zendavia.mobile.R;
import com.zendavia.mobile.ui.MainActivity;
import com.zendavia.mobile.ui.discover.DiscoverRankFragment;
import com.zendavia.mobile.ui.radio_video.RadioVideoPlayTest;
import com.zendavia.stubs.server.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The discover rankings' work tiles: the first work wears the NO.1 badge, audio a music icon, video a play icon. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverItemViewTest {
    @After
    public void tearDown() {
        // Running in @After stops the server even when an assertion fails, so the port does not
        // stay bound for the next test.
        ApiServer.stop();
    }

    @Test
    public void rankingTilesShowRankBadgeAndWorkType() throws Exception {
        ApiServer.start(8080);
        RadioVideoPlayTest.login("13800000003", "singer03");
        // The permission is granted before the activity is built, so setup() already finds it
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.ll_discover).performClick();
        idle();
        RecyclerView rank = null;
        // If no DiscoverRankFragment is attached, rank stays null and tile() then throws a
        // NullPointerException.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof DiscoverRankFragment) rank = f.getView().findViewById(R.id.rv);
        DiscoverItemView audio = tile(rank, 0), video = tile(rank, 1); // 民歌榜: work 11 (audio); 练声榜: work 12 (video)
        assertEquals(View.VISIBLE, audio.getChildAt(1).getVisibility());
        assertEquals(View.GONE, audio.getChildAt(2).getVisibility());
        assertEquals(R.drawable.discover_no1, drawable(audio.getChildAt(1)));
        assertEquals(R.drawable.global_music, drawable(audio.getChildAt(3)));
        assertEquals(R.drawable.global_play, drawable(video.getChildAt(3)));
    }

    private static DiscoverItemView tile(RecyclerView rank, int row) {
        // row is a RecyclerView child index, which matches the adapter position only while the
        // first row sits at the top.
        return (DiscoverItemView) ((ViewGroup) rank.getChildAt(row).findViewById(R.id.ll_works)).getChildAt(0);
    }

    private static int drawable(View v) {
        // getCreatedFromResId returns the resource id the drawable was loaded from, which lets the
        // asserts compare it with R.drawable ids.
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }
}
