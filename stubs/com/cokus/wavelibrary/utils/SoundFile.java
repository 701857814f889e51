// Stand-in for audioWaveCanvas (com.cokus.wavelibrary.utils.SoundFile, cokuscz; GitHub only): reads a
// 16-bit PCM WAV file (what WaveCanvas writes) into its samples. Other formats, which the library
// decodes with MediaCodec, give null here as an unsupported file does there.
package com.cokus.wavelibrary.utils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public class SoundFile {

    private int sampleRate;
    private int channels;
    private ShortBuffer samples;

    public static SoundFile create(String fileName, ProgressListener progressListener)
            throws FileNotFoundException, IOException {
        File f = new File(fileName);
        if (!f.exists()) {
            throw new FileNotFoundException(fileName);
        }
        if (!fileName.toLowerCase().endsWith(".wav")) {
            return null;
        }
        byte[] bytes = new byte[(int) f.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(f))) {
            in.readFully(bytes);
        }
        ByteBuffer buf = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        if (bytes.length < 12 || buf.getInt(0) != 0x46464952 || buf.getInt(8) != 0x45564157) {
            return null; // not "RIFF....WAVE"
        }
        SoundFile soundFile = new SoundFile();
        int pos = 12;
        while (pos + 8 <= bytes.length) {
            int id = buf.getInt(pos);
            int size = buf.getInt(pos + 4);
            int body = pos + 8;
            if (id == 0x20746d66) { // "fmt "
                if (buf.getShort(body) != 1 || buf.getShort(body + 14) != 16) {
                    return null; // only 16-bit PCM
                }
                soundFile.channels = buf.getShort(body + 2);
                soundFile.sampleRate = buf.getInt(body + 4);
            } else if (id == 0x61746164) { // "data"
                int length = Math.min(size, bytes.length - body);
                ByteBuffer data = ByteBuffer.wrap(bytes, body, length).slice().order(ByteOrder.LITTLE_ENDIAN);
                soundFile.samples = data.asShortBuffer();
                // This stub reports progress once, with 1.0, and ignores the boolean the listener
                // returns, unlike the library, which reports progress repeatedly while it decodes
                // and stops decoding when the listener returns false.
                if (progressListener != null) {
                    progressListener.reportProgress(1.0);
                }
                return soundFile.channels > 0 ? soundFile : null;
            }
            pos = body + size + (size & 1);
        }
        return null;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    public ShortBuffer getSamples() {
        return samples;
    }

    public interface ProgressListener {
        boolean reportProgress(double fractionComplete);
    }
}
