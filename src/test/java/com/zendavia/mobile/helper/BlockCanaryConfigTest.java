package com.zendavia.mobile.helper;

import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.os.Looper;
import android.util.Printer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

/** BlockCanary, installed by the app with its config, logs a main-thread block longer than its 1 s threshold. */
@RunWith(RobolectricTestRunner.class)
public class BlockCanaryConfigTest {
    @Test
    public void aBlockOverTheThresholdIsLoggedUnderItsPath() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(Environment.getExternalStorageDirectory(), "blockcanary");
        dispatch(300);
        assertTrue(dir.list() == null || dir.list().length == 0);
        dispatch(1300);
        for (int i = 0; i < 100 && (dir.list() == null || dir.list().length == 0); i++) Thread.sleep(50);
        assertTrue(dir.list().length > 0);
    }

    /** One main-thread message taking that long, logged as the device's Looper.loop logs it (Robolectric's looper does not). */
    private static void dispatch(long millis) throws InterruptedException {
        Printer log = ReflectionHelpers.getField(Looper.getMainLooper(), "mLogging");
        log.println(">>>>> Dispatching to Handler (main) null: 0");
        for (long t = 0; t < millis; t += 100) { // the samplers run on the device clock
            Thread.sleep(100);
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        }
        log.println("<<<<< Finished to Handler (main) null");
        Thread.sleep(200);
    }
}
