/*
 * Drives WelcomeActivity from the privacy dialog through the phone-state permission to either the
 * login screen or MainActivity, depending on whether a session is stored. It then walks
 * MainActivity's bottom bar. Robolectric records started activities without launching them, so
 * each step is checked through nextStarted and the next screen is built by hand. idle gives
 * replies from the local ApiServer time to be posted back and run.
 */
package com.zendavia.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.zendavia.mobile.R;
import com.zendavia.mobile.http.ApiManagerTest;
import com.zendavia.mobile.ui.course.CourseTabFragment;
import com.zendavia.mobile.ui.discover.DiscoverTabFragment;
import com.zendavia.mobile.ui.home.HomeTabFragment;
import com.zendavia.mobile.ui.login.WechatLoginActivity;
import com.zendavia.mobile.ui.mine.MineTabFragment;
import com.zendavia.mobile.ui.want.WantActivity;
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

import java.util.Arrays;

/** The start: the welcome sequence and the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        ApiServer.start(8080);
    }

    @After
    public void tearDown() {
        // Runs whatever is still queued before the server goes away.
        shadowOf(Looper.getMainLooper()).idle();
        ApiServer.stop();
    }

    private void idle() throws InterruptedException {
        // Twenty rounds of 20 ms, about 400 ms in all, each running the tasks posted to the main
        // looper so far.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private String nextStarted() {
        // Removes the entry it returns, so each call sees the next start; null means nothing was
        // started.
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void decliningPrivacyClosesTheApp() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.tv_no_agree).performClick();
        idle();
        assertTrue(welcome.isFinishing());
        // The flag is read with false as its default, so a key that was never written also reads
        // false.
        assertFalse((Boolean) PreferenceUtils.get(app, "SP_HAS_SHOW_PRIVACY", false));
        assertEquals(null, nextStarted());
    }

    @Test
    public void agreeingWithoutSessionLeadsToLogin() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        idle();
        // the host grants the permission the screen asks for
        String[] asked = shadowOf(welcome).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked[0]);
        shadowOf(app).grantPermissions(asked);
        // The result is fed by hand because Robolectric shows no permission prompt; 0 is
        // PackageManager.PERMISSION_GRANTED.
        welcome.onRequestPermissionsResult(0, asked, new int[]{0});
        idle();
        assertTrue((Boolean) PreferenceUtils.get(app, "SP_HAS_SHOW_PRIVACY", false));
        // With no SESSION_ID stored, the welcome screen leads to WechatLoginActivity.
        assertEquals(WechatLoginActivity.class.getName(), nextStarted());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void storedSessionLeadsToMainWithItsTabs() throws Exception {
        // Privacy is already accepted, a live session is stored and the permission is granted, all
        // before the welcome screen starts.
        PreferenceUtils.put(app, "SP_HAS_SHOW_PRIVACY", true);
        PreferenceUtils.put(app, "SESSION_ID", ApiManagerTest.loginSession("13800000003", "singer03"));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        idle();
        assertEquals(MainActivity.class.getName(), nextStarted());

        // Built separately because the recorded start is not launched.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertShown(main, HomeTabFragment.class);
        main.findViewById(R.id.ll_discover).performClick();
        idle();
        assertShown(main, DiscoverTabFragment.class);
        main.findViewById(R.id.ll_course).performClick();
        idle();
        assertShown(main, CourseTabFragment.class);
        main.findViewById(R.id.ll_mine).performClick();
        idle();
        assertShown(main, MineTabFragment.class);
        main.findViewById(R.id.ll_home).performClick();
        idle();
        assertShown(main, HomeTabFragment.class);
        main.findViewById(R.id.iv_want).performClick();
        idle();
        assertEquals(WantActivity.class.getName(), nextStarted());
    }

    private static void assertShown(MainActivity main, Class<? extends Fragment> tab) {
        // Each tab is looked up by its class's full name as the fragment tag. Only the expected
        // tab may be visible, and a tab never added counts as hidden. The simple name labels which
        // tab failed.
        for (Class<?> each : Arrays.asList(HomeTabFragment.class, DiscoverTabFragment.class, CourseTabFragment.class,
                MineTabFragment.class)) {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(each.getName());
            assertEquals(each.getSimpleName(), each == tab, f != null && f.isVisible());
        }
    }
}
