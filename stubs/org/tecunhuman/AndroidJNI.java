// Stand-in for the "tecunhuman" voice-changer JNI (org.tecunhuman.AndroidJNI, a SoundTouch wrapper
// with a native .so; not on Maven Central). soundStretch.process(in, out, tempo, pitch, rate) needs
// SoundTouch to change the sound; without it the output file gets the input unchanged, so the steps
// after it still find their file.
package org.tecunhuman;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AndroidJNI {

    public static final SoundStretch soundStretch = new SoundStretch();

    public static class SoundStretch {

        /** 0 on success, -1 when the input cannot be read or the output written. */
        public int process(String inPath, String outPath, float tempo, float pitch, float rate) {
            try (InputStream in = new FileInputStream(inPath); OutputStream out = new FileOutputStream(outPath)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return 0;
            } catch (IOException e) {
                return -1;
            }
        }
    }
}
