/*
 * Opens the main screen, switches to the discover tab and checks its ranking and activities pages.
 * Each list fills from the server, and each response is written to DataCache under its own key.
 * Tapping a work tile in a ranking row starts the player with a WORK_ID extra. Setup stores a
 * login session in preferences and grants READ_PHONE_STATE before MainActivity is built.
 */
package com.zendavia.mobile.ui.discover;

import static com.zendavia.mobile.ui.radio_video.RadioVideoPlayTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavia.mobile.R;
import com.zendavia.mobile.http.DataCache;
import com.zendavia.mobile.http.ApiManagerTest;
import com.zendavia.mobile.ui.MainActivity;
import com.zendavia.mobile.ui.radio_video.RadioVideoPlayActivity;
import com.zendavia.mobile.util.PreferenceUtils;
import com.zendavia.stubs.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The discover tab: rankings and activities from the server, cached; a work tile opens the player. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        ApiServer.start(8080);
        PreferenceUtils.put(app, "SESSION_ID", ApiManagerTest.loginSession("13800000003", "singer03"));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        ApiServer.stop();
    }

    @Test
    public void rankingsAndActivitiesShowCacheAndOpenThePlayer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.ll_discover).performClick();
        idle();
        // The tab's view is kept so that its tv_activities switch can be clicked later, after the
        // rank checks.
        View tab = main.getSupportFragmentManager().findFragmentByTag(DiscoverTabFragment.class.getName()).getView();
        RecyclerView rank = list(main, DiscoverRankFragment.class);
        assertTrue(rank.getAdapter().getItemCount() > 0);
        // Checking the cache proves the rank response was stored under DISCOVER_RANK, not only
        // shown.
        assertTrue(DataCache.getInstance(app).getString("DISCOVER_RANK").contains("workList"));
        View row = rank.getChildAt(0);
        assertTrue(((TextView) row.findViewById(R.id.tv_title)).getText().length() > 0);
        ((ViewGroup) row.findViewById(R.id.ll_works)).getChildAt(0).performClick();
        // getNextStartedActivity removes the intent from the app's queue of started activities, so
        // a later check would not see it again.
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(RadioVideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("WORK_ID").length() > 0);

        tab.findViewById(R.id.tv_activities).performClick();
        idle();
        assertTrue(list(main, DiscoverActivitiesFragment.class).getAdapter().getItemCount() > 0);
        assertTrue(DataCache.getInstance(app).getString("DISCOVER_ACTIVITY").contains("activityWorkList"));
    }

    /**
     * Returns the rv list of the first fragment of that class, and throws an AssertionError when
     * none is attached. The matching fragment must already have a view.
     */
    private static RecyclerView list(MainActivity main, Class<?> page) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (page.isInstance(f)) return (RecyclerView) f.getView().findViewById(R.id.rv);
        throw new AssertionError(page.getSimpleName() + " not shown");
    }
}
