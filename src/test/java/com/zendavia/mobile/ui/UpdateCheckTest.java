/*
 * Publishes versions on the local ApiServer and checks how the main and login screens react. No
 * dialog should appear before a newer version exists, an optional update should open a dialog that
 * downloads the package, and a forced update should open a dialog the user cannot dismiss.
 */
package com.zendavia.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.zendavia.mobile.http.ApiManagerTest;
import com.zendavia.mobile.ui.login.WechatLoginActivity;
import com.zendavia.mobile.util.PreferenceUtils;
import com.zendavia.stubs.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The update check on the main screen and at login, against the stand-in's version. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(8080);
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        ApiServer.stop();
    }

    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static AlertDialog shown() {
        // Throws ClassCastException if the latest dialog is not a support AlertDialog.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
        return d;
    }

    @Test
    public void mainScreenOffersTheNewerVersionAndDownloadsIt() throws Exception {
        PreferenceUtils.put(RuntimeEnvironment.getApplication(), "SESSION_ID",
                ApiManagerTest.loginSession("13800000003", "singer03"));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle(25);
        // No version has been published yet, so no dialog is expected.
        assertNull(ShadowDialog.getLatestDialog());

        // Publishes "1.1.0" with a 4096-byte payload. The false flag is the one set true in the
        // forced test, which expects a dialog that cannot be cancelled.
        server.publishVersion("1.1.0", 2, false, new byte[4096]);
        // Pausing and resuming makes the screen check again and see the new version.
        main.pause().resume();
        idle(25);
        AlertDialog update = shown();
        assertTrue(shadowOf(update).isCancelable());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(5);
        // not on wifi: asked once more
        shown().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Up to 100 single rounds of 20 ms, waiting for the install-failure toast that ends the
        // download path.
        for (int i = 0; i < 100 && !"安装失败".equals(ShadowToast.getTextOfLatestToast()); i++) idle(1);
        assertTrue(ShadowToast.showedToast("下载成功，正在安装"));
        // the placed archive is not signed like the app, so the installer is not opened
        assertEquals("安装失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forcedVersionBlocksTheLoginScreen() throws Exception {
        server.publishVersion("2.0", 3, true, new byte[16]);
        Robolectric.buildActivity(WechatLoginActivity.class).setup();
        idle(25);
        AlertDialog update = shown();
        assertFalse(shadowOf(update).isCancelable());
        // The forced dialog's negative button has empty text.
        assertEquals("", update.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }
}
