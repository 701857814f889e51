package com.zendavia.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.zendavia.mobile.R;
import com.zendavia.mobile.model.ZendaViaModel;
import com.zendavia.stubs.oldserver.OldServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The old home screen against the old backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldMainActivityTest {
    private OldServer server;

    @Before
    public void start() throws Exception {
        server = OldServer.start(80);
        ZendaViaModel.getInstance().logout();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void homeShowsTheHomeSlidesAndUserCentreAsksForLogin() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewGroup points = (ViewGroup) activity.findViewById(R.id.pointgroup);
        for (int i = 0; i < 500 && points.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // the seed has two slides of the home category (183) and one of the music market's
        assertEquals(2, points.getChildCount());
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());

        long now = SystemClock.uptimeMillis();
        activity.findViewById(R.id.userCenter).dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(LoginRegisterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
