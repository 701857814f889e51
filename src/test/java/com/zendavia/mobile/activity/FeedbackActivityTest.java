/*
 * Opens FeedbackActivity through Robolectric's full setup, then checks the title text view and the
 * latest toast.
 */
package com.zendavia.mobile.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.zendavia.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The feedback screen shows its form and says it has no server behind it. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    @Test
    public void showsTheFormAndTellsThereIsNoServer() {
        // setup runs the activity through resume, so a toast shown during startup is already
        // recorded when getTextOfLatestToast reads it.
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertEquals("用户反馈", ((TextView) a.findViewById(R.id.feedbackText)).getText().toString());
        assertEquals("只能视图，未有服务端", ShadowToast.getTextOfLatestToast());
    }
}
