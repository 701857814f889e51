/*
 * Loads two JNI libraries by name and pushes generated audio through them. Mp3Encoder converts a
 * WAV file written to disk and reports progress. NativeSoundTouch raises a mono sine by twelve
 * semitones, chunk by chunk. Both inputs come from sine(), which writes 16-bit little-endian
 * samples. The output is judged by coarse signal measures, not by exact bytes.
 */
package com.zendavia.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.soundtouchdemo.NativeSoundTouch;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import thirdpart.mp3lame.Mp3Encoder;

/** The JNI shims of stubs/native, loaded by name as the old screens load them. */
@RunWith(RobolectricTestRunner.class)
public class NativeAudioTest {

    /**
     * Gives each test its own folder, which JUnit deletes afterwards.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** 16-bit little-endian sine, frames x channels. */
    private static ByteBuffer sine(int frames, int channels, double cyclesPerFrame) {
        ByteBuffer b = ByteBuffer.allocate(frames * channels * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < frames * channels; i++) {
            // i / channels is the frame index, so every channel of a frame gets the same sample;
            // with two channels, i = 4 and i = 5 both use frame 2.
            b.putShort((short) (8000 * Math.sin(2 * Math.PI * cyclesPerFrame * (i / channels))));
        }
        return b;
    }

    @Test
    public void mp3EncoderTurnsTheWavIntoMp3WithProgress() throws Exception {
        System.loadLibrary("mp3lame");
        // The buffer is a 44-byte header plus one second of 22050 Hz stereo 16-bit audio: 22050 *
        // 4 = 88200 data bytes.
        ByteBuffer wav = ByteBuffer.allocate(44 + 22050 * 4).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file length less its first 8 bytes. The fmt chunk is 16 bytes and
        // describes PCM (1), 2 channels, 22050 Hz, 88200 bytes a second, a 4-byte block and 16
        // bits.
        wav.put("RIFF".getBytes()).putInt(36 + 22050 * 4).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 2).putInt(22050).putInt(22050 * 4)
                .putShort((short) 4).putShort((short) 16).put("data".getBytes()).putInt(22050 * 4)
                .put(sine(22050, 2, 440 / 22050.0).array());
        File in = tmp.newFile("r.wav"), out = new File(tmp.getRoot(), "r.mp3");
        Files.write(in.toPath(), wav.array());
        int[] seen = {0, 0};
        Mp3Encoder encoder = new Mp3Encoder();
        encoder.setConvertProgressListener(new Mp3Encoder.ConvertProgressListener() {
            public void onProgress(int progress) { seen[0] = progress; }
            public void onComplete() { seen[1]++; }
        });
        encoder.convert(in.getPath(), out.getPath(), 2, 22050, 192);
        byte[] mp3 = Files.readAllBytes(out.toPath());
        // The final progress equals the input file length, so progress counts bytes read and ends
        // at 88244.
        assertEquals(in.length(), seen[0]);
        assertEquals(1, seen[1]);
        // A first byte of 0xFF followed by the top three bits of the next byte is an MPEG audio
        // frame sync, so the file opens directly on a frame.
        assertTrue(mp3.length > 10000 && (mp3[0] & 0xFF) == 0xFF && (mp3[1] & 0xE0) == 0xE0);
        assertTrue(encoder.getLameVersion().startsWith("3."));
    }

    @Test
    public void soundTouchRaisesThePitchAnOctave() {
        System.loadLibrary("_pitchandroid_soundtouch_jni_gyp");
        NativeSoundTouch st = new NativeSoundTouch();
        // Twelve semitones is one octave, which doubles the frequency.
        st.setPitchSemiTones(12);
        byte[] in = sine(44100, 1, 441 / 44100.0).array(), buf = new byte[1280];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int off = 0; off < in.length; off += buf.length) {
            // Draining after each chunk is fed keeps the output from piling up in the processor;
            // buf is only the receive buffer.
            st.shiftingPitch(in, off, Math.min(buf.length, in.length - off));
            out.write(buf, 0, st.receiveSamples(buf, buf.length));
        }
        // Flushing releases the samples still held inside the processor, and the loop drains them
        // until receiveSamples returns 0.
        st.soundTouchFlushLastSamples();
        for (int n; (n = st.receiveSamples(buf, buf.length)) > 0; ) {
            out.write(buf, 0, n);
        }
        ByteBuffer pcm = ByteBuffer.wrap(out.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
        int samples = pcm.remaining() / 2, crossings = 0;
        long energy = 0;
        for (short prev = 0, s; pcm.remaining() > 1; prev = s) {
            s = pcm.getShort();
            // A short squared is at most 2^30, so the int product cannot overflow before it is
            // added to the long.
            energy += s * s;
            crossings += (prev < 0) != (s < 0) ? 1 : 0;
        }
        // A pitch shift keeps the duration, so about one second, 44100 samples, comes out.
        assertTrue(samples > 44100 * 0.9 && samples < 44100 * 1.2);
        assertTrue(energy / samples > 8000 * 8000 / 4); // a sine of 8000 has a mean square of 32e6
        // A sine crosses zero twice per cycle. Scaled to crossings per second, 441 Hz gives 882,
        // and one octave up gives 1764, which falls inside the 1600 to 1950 window.
        assertTrue(crossings * 44100 / samples > 1600 && crossings * 44100 / samples < 1950); // 441 Hz: 882
    }
}
