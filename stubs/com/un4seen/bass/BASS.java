// Stand-in for the BASS audio library's Java bindings (com.un4seen.bass.BASS; a vendor zip with native
// .so files, not on Maven Central). There is no audio device here: it keeps a table of channels, their
// play state and a position that advances with the clock while playing, and the effect parameters set
// on each effect handle. A decode stream reads a WAV file's 16-bit PCM (other formats fail) in the
// file's own rate and channel count; a mixer (BASSmix) sums its sources' samples, each scaled by its
// BASS_ATTRIB_VOL; BASS_ChannelGetData reads either and moves its position. The effects (EQ, reverb,
// BFX volume) and the tempo stream's tempo and pitch leave the data as it is. Recording reads 16-bit
// samples from the host's microphone (android.media.AudioRecord) and hands them to the RECORDPROC.
package com.un4seen.bass;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BASS {

    public static final int BASS_ACTIVE_STOPPED = 0;
    public static final int BASS_ACTIVE_PLAYING = 1;
    public static final int BASS_ACTIVE_PAUSED = 3;
    public static final int BASS_ATTRIB_VOL = 2;
    public static final int BASS_CONFIG_BUFFER = 0;
    public static final int BASS_CONFIG_FLOATDSP = 25;
    public static final int BASS_POS_BYTE = 0;
    public static final int BASS_RECORD_PAUSE = 0x8000;
    public static final int BASS_STREAM_DECODE = 0x200000;
    public static final int BASS_FX_DX8_PARAMEQ = 7;
    public static final int BASS_FX_DX8_REVERB = 8;

    private static final Map<Integer, Channel> CHANNELS = new HashMap<>();
    private static final Map<Integer, Object> FX_PARAMS = new HashMap<>();
    private static int nextHandle = 1;
    private static boolean initialised;

    static final class Channel {
        final int freq;
        final int chans;
        long length;
        long position;
        long playStart;
        int state = BASS_ACTIVE_STOPPED;
        float volume = 1;
        /** A decode stream's samples (16-bit little-endian), null for a recording or a mixer. */
        ByteBuffer pcm;
        /** A mixer's sources, null for any other channel. */
        List<Source> sources;

        Channel(long length, int freq, int chans) {
            this.length = length;
            this.freq = freq;
            this.chans = chans;
        }

        long bytesPerSecond() {
            return (long) freq * chans * 2;
        }

        long position() {
            if (state != BASS_ACTIVE_PLAYING) {
                return position;
            }
            long played = (SystemClock.elapsedRealtime() - playStart) * bytesPerSecond() / 1000;
            return Math.min(length, position + played);
        }

        /**
         * Reads up to frames frames from the position into out (interleaved) and moves the position
         * on by them; gives how many were read, 0 at the end. A mixer gives the sum of its sources
         * over their span (a source's own rate taken at the nearest sample, mono going to every
         * channel), clipped to 16 bits. A recording gives nothing here.
         */
        int read(short[] out, int frames) {
            int frame = chans * 2;
            int n = (int) Math.max(0, Math.min(frames, (length - position) / frame));
            if (pcm != null) {
                for (int i = 0; i < n * chans; i++) {
                    out[i] = pcm.getShort((int) position + i * 2);
                }
            } else if (sources != null) {
                long at = position / frame;
                float[] sum = new float[n * chans];
                for (Source s : sources) {
                    long first = Math.max(at, s.from), last = Math.min(at + n, s.to);
                    if (first >= last) {
                        continue;
                    }
                    Channel c = s.channel;
                    long skip = (first - s.from) * c.freq / freq;
                    short[] in = new short[(int) ((last - s.from) * c.freq / freq - skip) * c.chans];
                    int got = c.read(in, in.length / c.chans);
                    for (long f = first; f < last && (f - s.from) * c.freq / freq - skip < got; f++) {
                        int k = (int) ((f - s.from) * c.freq / freq - skip) * c.chans;
                        for (int ch = 0; ch < chans; ch++) {
                            sum[(int) (f - at) * chans + ch] += in[k + Math.min(ch, c.chans - 1)] * c.volume;
                        }
                    }
                }
                for (int i = 0; i < sum.length; i++) {
                    out[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(sum[i])));
                }
            } else {
                return 0;
            }
            position += (long) n * frame;
            return n;
        }

        int state() {
            if (state == BASS_ACTIVE_PLAYING && position() >= length) {
                position = length;
                state = BASS_ACTIVE_STOPPED;
            }
            return state;
        }
    }

    /** A mixer's source and the mixer frames it plays from and up to. */
    static final class Source {
        final Channel channel;
        final long from;
        final long to;

        Source(Channel channel, long from, long to) {
            this.channel = channel;
            this.from = from;
            this.to = to;
        }
    }

    public static class BASS_INFO {
        public int latency;
    }

    public static class BASS_DX8_PARAMEQ {
        public float fCenter;
        public float fBandwidth;
        public float fGain;
    }

    public static class BASS_DX8_REVERB {
        public float fInGain;
        public float fReverbMix;
        public float fReverbTime;
        public float fHighFreqRTRatio;
    }

    public interface RECORDPROC {
        boolean RECORDPROC(int handle, ByteBuffer buffer, int length, Object user);
    }

    static synchronized int addChannel(Channel channel) {
        int handle = nextHandle++;
        CHANNELS.put(handle, channel);
        return handle;
    }

    static synchronized Channel channel(int handle) {
        return CHANNELS.get(handle);
    }

    static synchronized int newHandle() {
        return nextHandle++;
    }

    public static synchronized boolean BASS_Init(int device, int freq, int flags) {
        if (initialised) {
            return false;
        }
        initialised = true;
        return true;
    }

    public static synchronized boolean BASS_Free() {
        boolean was = initialised;
        initialised = false;
        CHANNELS.clear();
        FX_PARAMS.clear();
        return was;
    }

    /** Buffer and DSP settings have nothing to act on here. */
    public static boolean BASS_SetConfig(int option, int value) {
        return true;
    }

    public static boolean BASS_GetInfo(BASS_INFO info) {
        info.latency = 0;
        return initialised;
    }

    public static boolean BASS_RecordInit(int device) {
        return true;
    }

    /**
     * A recording channel: while it plays, a thread reads the microphone in 20 ms blocks and hands
     * each to proc, until the channel is stopped or freed or proc returns false. A recording has no
     * end, so its length is unbounded.
     */
    public static int BASS_RecordStart(int freq, int chans, int flags, final RECORDPROC proc, final Object user) {
        final Channel channel = new Channel(Long.MAX_VALUE, freq, chans);
        channel.state = (flags & BASS_RECORD_PAUSE) != 0 ? BASS_ACTIVE_PAUSED : BASS_ACTIVE_PLAYING;
        final int handle = addChannel(channel);
        final int block = (int) channel.bytesPerSecond() / 50 & ~3;
        int mask = chans == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        final AudioRecord mic = new AudioRecord(MediaRecorder.AudioSource.MIC, freq, mask, AudioFormat.ENCODING_PCM_16BIT,
                Math.max(block * 4, AudioRecord.getMinBufferSize(freq, mask, AudioFormat.ENCODING_PCM_16BIT)) & ~3);
        new Thread("BASS record " + handle) {
            @Override
            public void run() {
                byte[] data = new byte[block];
                mic.startRecording();
                boolean more = true;
                while (more && channel(handle) == channel && channel.state != BASS_ACTIVE_STOPPED) {
                    int n = channel.state == BASS_ACTIVE_PLAYING ? mic.read(data, 0, block) : 0;
                    synchronized (channel) {
                        if (n > 0 && channel.state == BASS_ACTIVE_PLAYING && channel(handle) == channel && proc != null) {
                            more = proc.RECORDPROC(handle, ByteBuffer.wrap(data, 0, n).slice(), n, user);
                        }
                    }
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        more = false;
                    }
                }
                mic.stop();
                mic.release();
            }
        }.start();
        return handle;
    }

    public static boolean BASS_RecordFree() {
        return true;
    }

    /** 0 (failure) when the file is missing or not a 16-bit PCM WAV. */
    public static int BASS_StreamCreateFile(String file, long offset, long length, int flags) {
        File f = file == null ? null : new File(file);
        if (f == null || !f.isFile()) {
            return 0;
        }
        try {
            return BASS_StreamCreateFile(ByteBuffer.wrap(Files.readAllBytes(f.toPath())), offset, length, flags);
        } catch (IOException e) {
            return 0;
        }
    }

    public static int BASS_StreamCreateFile(ByteBuffer file, long offset, long length, int flags) {
        if (file == null) {
            return 0;
        }
        ByteBuffer wav = file.duplicate();
        wav.limit((int) (length > 0 ? offset + length : file.limit())).position((int) offset);
        wav = wav.slice().order(ByteOrder.LITTLE_ENDIAN);
        if (wav.limit() < 12 || wav.getInt(0) != 0x46464952 || wav.getInt(8) != 0x45564157) { // "RIFF", "WAVE"
            return 0;
        }
        int freq = 0, chans = 0;
        for (int at = 12; at + 8 <= wav.limit(); at += 8 + (wav.getInt(at + 4) + 1 & ~1)) {
            if (wav.getInt(at) == 0x20746d66 && wav.getShort(at + 8) == 1 && wav.getShort(at + 22) == 16) { // "fmt ", PCM
                chans = wav.getShort(at + 10);
                freq = wav.getInt(at + 12);
            } else if (wav.getInt(at) == 0x61746164 && freq > 0) { // "data"
                wav.limit((int) Math.min(wav.limit(), at + 8 + (wav.getInt(at + 4) & 0xFFFFFFFFL))).position(at + 8);
                Channel channel = new Channel(wav.remaining() / (chans * 2) * chans * 2, freq, chans);
                channel.pcm = wav.slice().order(ByteOrder.LITTLE_ENDIAN);
                return addChannel(channel);
            }
        }
        return 0;
    }

    public static synchronized boolean BASS_StreamFree(int handle) {
        return CHANNELS.remove(handle) != null;
    }

    public static boolean BASS_ChannelPlay(int handle, boolean restart) {
        Channel channel = channel(handle);
        if (channel == null) {
            return false;
        }
        synchronized (channel) {
            channel.position = restart ? 0 : channel.position();
            channel.playStart = SystemClock.elapsedRealtime();
            channel.state = BASS_ACTIVE_PLAYING;
        }
        return true;
    }

    public static boolean BASS_ChannelPause(int handle) {
        Channel channel = channel(handle);
        if (channel == null || channel.state() != BASS_ACTIVE_PLAYING) {
            return false;
        }
        synchronized (channel) {
            channel.position = channel.position();
            channel.state = BASS_ACTIVE_PAUSED;
        }
        return true;
    }

    public static boolean BASS_ChannelStop(int handle) {
        Channel channel = channel(handle);
        if (channel == null) {
            return false;
        }
        synchronized (channel) {
            channel.position = channel.position();
            channel.state = BASS_ACTIVE_STOPPED;
        }
        return true;
    }

    public static int BASS_ChannelIsActive(int handle) {
        Channel channel = channel(handle);
        return channel == null ? BASS_ACTIVE_STOPPED : channel.state();
    }

    public static long BASS_ChannelGetLength(int handle, int mode) {
        Channel channel = channel(handle);
        return channel == null ? -1 : channel.length;
    }

    public static long BASS_ChannelGetPosition(int handle, int mode) {
        Channel channel = channel(handle);
        return channel == null ? -1 : channel.position();
    }

    public static boolean BASS_ChannelSetPosition(int handle, long pos, int mode) {
        Channel channel = channel(handle);
        if (channel == null || pos < 0 || pos > channel.length) {
            return false;
        }
        synchronized (channel) {
            channel.position = pos;
            channel.playStart = SystemClock.elapsedRealtime();
        }
        return true;
    }

    public static double BASS_ChannelBytes2Seconds(int handle, long pos) {
        Channel channel = channel(handle);
        return channel == null || pos < 0 ? -1 : (double) pos / channel.bytesPerSecond();
    }

    public static long BASS_ChannelSeconds2Bytes(int handle, double pos) {
        Channel channel = channel(handle);
        return channel == null ? -1 : (long) (pos * channel.bytesPerSecond()) & ~3L;
    }

    /** Volume is kept (a mixer applies it); other attributes, such as the tempo stream's pitch, have no effect. */
    public static boolean BASS_ChannelSetAttribute(int handle, int attrib, float value) {
        Channel channel = channel(handle);
        if (channel != null && attrib == BASS_ATTRIB_VOL) {
            channel.volume = value;
        }
        return channel != null;
    }

    /**
     * Up to length bytes of a decode stream's or mixer's samples from its position, written
     * little-endian from the start of buffer; the number of bytes, or -1 once it has ended.
     */
    public static int BASS_ChannelGetData(int handle, ByteBuffer buffer, int length) {
        Channel channel = channel(handle);
        if (channel == null) {
            return -1;
        }
        short[] samples = new short[length / 2 / channel.chans * channel.chans];
        int n;
        synchronized (channel) {
            n = channel.read(samples, samples.length / channel.chans) * channel.chans;
        }
        ByteBuffer out = buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < n; i++) {
            out.putShort(i * 2, samples[i]);
        }
        return n == 0 ? -1 : n * 2;
    }

    /** A new effect handle on the channel, or 0 when the channel does not exist. */
    public static int BASS_ChannelSetFX(int handle, int type, int priority) {
        return channel(handle) == null ? 0 : newHandle();
    }

    public static boolean BASS_FXSetParameters(int handle, Object params) {
        if (handle == 0 || params == null) {
            return false;
        }
        Object copy;
        try {
            copy = params.getClass().newInstance();
            copyFields(params, copy);
        } catch (ReflectiveOperationException e) {
            return false;
        }
        synchronized (BASS.class) {
            FX_PARAMS.put(handle, copy);
        }
        return true;
    }

    /** Fills params with what was last set on the effect; false when nothing of that type was set. */
    public static boolean BASS_FXGetParameters(int handle, Object params) {
        Object stored;
        synchronized (BASS.class) {
            stored = FX_PARAMS.get(handle);
        }
        if (stored == null || params == null || stored.getClass() != params.getClass()) {
            return false;
        }
        try {
            copyFields(stored, params);
        } catch (ReflectiveOperationException e) {
            return false;
        }
        return true;
    }

    private static void copyFields(Object from, Object to) throws IllegalAccessException {
        for (Field field : from.getClass().getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.set(to, field.get(from));
            }
        }
    }
}
