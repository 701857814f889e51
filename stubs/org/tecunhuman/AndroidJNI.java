// Stand-in for the "tecunhuman" voice-changer JNI (org.tecunhuman.AndroidJNI, a SoundTouch wrapper
// with a native .so; not on Maven Central). soundStretch.process(in, out, tempo, pitch, rate) lives in
// libsoundstretch (stubs/native/soundstretch_jni.cpp over Debian's libSoundTouch), which the caller
// loads first: it writes the input WAV with tempo and rate changed by percent and pitch by semitones.
package org.tecunhuman;

public class AndroidJNI {

    public static final SoundStretch soundStretch = new SoundStretch();

    public static class SoundStretch {

        /** 0 on success, -1 when the input cannot be read as a 16-bit WAV or the output written. */
        public native int process(String inPath, String outPath, float tempo, float pitch, float rate);
    }
}
