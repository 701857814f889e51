package com.zendavia.mobile.ui.want;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zendavia.mobile.R;
import com.zendavia.mobile.http.ApiManagerTest;
import com.zendavia.mobile.ui.want.camera.CameraVideoRecordActivity;
import com.zendavia.mobile.ui.want.sing.SingWantActivity;
import com.zendavia.mobile.ui.want.teach.TeachWantActivity;
import com.zendavia.mobile.util.PreferenceUtils;
import com.zendavia.stubs.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The want screens' jobs (sing, teach, short video) through the real screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WantJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        ApiServer.start(8080);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        ApiServer.stop();
    }

    private void login(String phone, String pwd, String role) throws Exception {
        PreferenceUtils.put(app, "SESSION_ID", ApiManagerTest.loginSession(phone, pwd));
        PreferenceUtils.put(app, "ROLE_NAME", role);
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private void click(Activity a, int id) throws InterruptedException {
        a.findViewById(id).performClick();
        idle();
    }

    private String next() {
        Intent i = shadowOf(app).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void chooserOpensSingTeachOnlyForTeachersAndCamera() throws Exception {
        login("13800000003", "singer03", "user");
        click(Robolectric.buildActivity(WantActivity.class).setup().get(), R.id.iv_want_sing);
        assertEquals(SingWantActivity.class.getName(), next());
        click(Robolectric.buildActivity(WantActivity.class).setup().get(), R.id.iv_want_teach);
        assertEquals("请申请成为[认证讲师]~", ShadowToast.getTextOfLatestToast());
        assertNull(next());
        PreferenceUtils.put(app, "ROLE_NAME", "teacher");
        click(Robolectric.buildActivity(WantActivity.class).setup().get(), R.id.iv_want_teach);
        assertEquals(TeachWantActivity.class.getName(), next());
        click(Robolectric.buildActivity(WantActivity.class).setup().get(), R.id.iv_want_camera);
        assertEquals(CameraVideoRecordActivity.class.getName(), next());
    }
}
