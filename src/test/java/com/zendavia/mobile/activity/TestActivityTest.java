package com.zendavia.mobile.activity;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.zendavia.mobile.R;
import com.zendavia.mobile.util.ZendaViaConsts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The audio test screen: its buttons turn the mp3s of the tmp folder into wavs and mix the first two. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
    @Test
    public void buttonsConvertAndMixTheTmpFolder() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RuntimeEnvironment.getApplication().onCreate(); // the app sets tmp_path on the mounted storage
        byte[] mp3 = new byte[20 * 417]; // silent MPEG-1 layer III frames, 128 kbit/s, 44.1 kHz
        for (int i = 0; i < mp3.length; i += 417) System.arraycopy(new byte[]{-1, -5, -112, -60}, 0, mp3, i, 4);
        Files.write(new File(ZendaViaConsts.tmp_path, "a.mp3").toPath(), mp3);
        Files.write(new File(ZendaViaConsts.tmp_path, "b.mp3").toPath(), mp3);
        TestActivity a = Robolectric.buildActivity(TestActivity.class).setup().get();
        a.findViewById(R.id.toWav0).performClick();
        assertTrue(new File(ZendaViaConsts.tmp_path, "a.wav").length() > 44);
        assertTrue(new File(ZendaViaConsts.tmp_path, "b.wav").length() > 44);
        a.findViewById(R.id.mixWav).performClick();
        assertTrue(new File(ZendaViaConsts.tmp_path, "mix.wav").length() > 44);
    }
}
