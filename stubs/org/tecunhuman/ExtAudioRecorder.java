// Stand-in for the "tecunhuman" WAV recorder (org.tecunhuman.ExtAudioRecorder; not on Maven Central), in
// plain Java on android.media.AudioRecord: 44.1 kHz mono 16-bit PCM written to the output file as WAV.
// prepare() writes the header, start() reads the microphone on a thread of its own until stop(), which
// then fills in the sizes. getInstanse(true) (compressed, through MediaRecorder) is not supported and
// gives a recorder in the ERROR state.
package org.tecunhuman;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.IOException;
import java.io.RandomAccessFile;

public class ExtAudioRecorder {

    public enum State { INITIALIZING, READY, RECORDING, ERROR, STOPPED }

    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNELS = 1;

    private volatile State state;
    private AudioRecord audioRecord;
    private String filePath;
    private RandomAccessFile file;
    private int bufferSize;
    private int payloadSize;
    private Thread readThread;

    public static ExtAudioRecorder getInstanse(Boolean recordingCompressed) {
        return new ExtAudioRecorder(!recordingCompressed);
    }

    private ExtAudioRecorder(boolean uncompressed) {
        if (!uncompressed) {
            state = State.ERROR;
            return;
        }
        try {
            bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 10 * 2);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            state = audioRecord.getState() == AudioRecord.STATE_INITIALIZED ? State.INITIALIZING : State.ERROR;
        } catch (RuntimeException e) {
            state = State.ERROR;
        }
    }

    public State getState() {
        return state;
    }

    public void setOutputFile(String path) {
        if (state == State.INITIALIZING) {
            filePath = path;
        }
    }

    public void prepare() {
        if (state != State.INITIALIZING || filePath == null) {
            state = State.ERROR;
            return;
        }
        try {
            file = new RandomAccessFile(filePath, "rw");
            file.setLength(0);
            writeHeader(0);
            payloadSize = 0;
            state = State.READY;
        } catch (IOException e) {
            state = State.ERROR;
        }
    }

    public void start() {
        if (state != State.READY) {
            state = State.ERROR;
            return;
        }
        state = State.RECORDING;
        audioRecord.startRecording();
        readThread = new Thread("ExtAudioRecorder") {
            @Override
            public void run() {
                byte[] buffer = new byte[bufferSize];
                long startMs = System.nanoTime() / 1000000;
                while (state == ExtAudioRecorder.State.RECORDING) {
                    int read = audioRecord.read(buffer, 0, buffer.length);
                    if (read < 0) {
                        break;
                    }
                    if (read == 0) {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            return;
                        }
                        continue;
                    }
                    try {
                        file.write(buffer, 0, read);
                        payloadSize += read;
                    } catch (IOException e) {
                        state = ExtAudioRecorder.State.ERROR;
                    }
                    // A microphone delivers in real time; a source that answers at once is held to it.
                    // Never more than this buffer's own length, whatever the clock says.
                    int bytesPerSecond = SAMPLE_RATE * CHANNELS * 2;
                    long aheadMs = Math.min(read * 1000L / bytesPerSecond,
                            payloadSize * 1000L / bytesPerSecond - (System.nanoTime() / 1000000 - startMs));
                    if (aheadMs > 0) {
                        try {
                            Thread.sleep(aheadMs);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            }
        };
        readThread.start();
    }

    public void stop() {
        if (state != State.RECORDING) {
            state = State.ERROR;
            return;
        }
        state = State.STOPPED;
        audioRecord.stop();
        try {
            readThread.join();
            writeHeader(payloadSize);
            file.close();
        } catch (IOException | InterruptedException e) {
            state = State.ERROR;
        }
    }

    public void release() {
        if (state == State.RECORDING) {
            stop();
        }
        if (file != null) {
            try {
                file.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
        if (audioRecord != null) {
            audioRecord.release();
        }
    }

    private void writeHeader(int dataSize) throws IOException {
        file.seek(0);
        file.writeBytes("RIFF");
        file.writeInt(Integer.reverseBytes(36 + dataSize));
        file.writeBytes("WAVEfmt ");
        file.writeInt(Integer.reverseBytes(16));
        file.writeShort(Short.reverseBytes((short) 1));
        file.writeShort(Short.reverseBytes((short) CHANNELS));
        file.writeInt(Integer.reverseBytes(SAMPLE_RATE));
        file.writeInt(Integer.reverseBytes(SAMPLE_RATE * CHANNELS * 2));
        file.writeShort(Short.reverseBytes((short) (CHANNELS * 2)));
        file.writeShort(Short.reverseBytes((short) 16));
        file.writeBytes("data");
        file.writeInt(Integer.reverseBytes(dataSize));
        file.seek(file.length());
    }
}
