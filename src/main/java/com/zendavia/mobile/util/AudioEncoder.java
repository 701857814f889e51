package com.zendavia.mobile.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Writes the sing screen's mixed PCM (16-bit, 44100 Hz, stereo, as the BASS mixer gives it) to a
 * WAV file. The app's MP3 encoder (LAME) is native and not available here, so the work is stored
 * as WAV. The header is brought up to date after every block, so the file is complete at any
 * point and needs no close.
 */
public class AudioEncoder {

    private static final int SAMPLE_RATE = 44100, CHANNELS = 2, BITS = 16;
    private final File file;

    public AudioEncoder(String path) throws IOException {
        file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(0);
            out.write(header(0));
        }
    }

    public void encode(byte[] pcm) throws IOException {
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.seek(out.length());
            out.write(pcm);
            out.seek(0);
            out.write(header(out.length() - 44));
        }
    }

    private static byte[] header(long dataSize) {
        int byteRate = SAMPLE_RATE * CHANNELS * BITS / 8;
        byte[] h = new byte[44];
        put(h, 0, "RIFF");
        le(h, 4, (int) (36 + dataSize), 4);
        put(h, 8, "WAVEfmt ");
        le(h, 16, 16, 4);
        le(h, 20, 1, 2);
        le(h, 22, CHANNELS, 2);
        le(h, 24, SAMPLE_RATE, 4);
        le(h, 28, byteRate, 4);
        le(h, 32, CHANNELS * BITS / 8, 2);
        le(h, 34, BITS, 2);
        put(h, 36, "data");
        le(h, 40, (int) dataSize, 4);
        return h;
    }

    private static void put(byte[] h, int at, String s) {
        for (int i = 0; i < s.length(); i++) h[at + i] = (byte) s.charAt(i);
    }

    private static void le(byte[] h, int at, int v, int n) {
        for (int i = 0; i < n; i++) h[at + i] = (byte) (v >> (8 * i));
    }
}
