/*
 * Starts AlarmService through a ServiceController and checks that a wake lock is held after
 * onStartCommand and released by onDestroy.
 */
package com.zendavia.mobile.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.PowerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPowerManager;

/** The alarm service keeps the CPU awake from its start until it is stopped. */
@RunWith(RobolectricTestRunner.class)
public class AlarmServiceTest {
    @Test
    public void holdsAPartialWakeLockWhileRunning() {
        // startCommand passes flags 0 and start id 1 to onStartCommand.
        ServiceController<AlarmService> service = Robolectric.buildService(AlarmService.class,
                new Intent(RuntimeEnvironment.getApplication(), AlarmService.class)).create().startCommand(0, 1);
        // The most recently created wake lock is taken to be the one the service created.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        // destroy runs onDestroy, and the lock is expected to be released there.
        service.destroy();
        assertFalse(lock.isHeld());
    }
}
