// Stand-in for audioWaveCanvas (com.cokus.wavelibrary.draw.WaveCanvas, cokuscz; GitHub only, a fork
// with a volume listener). Start() records from the given AudioRecord on a thread of its own: each
// buffer read is appended to the recording, its loudness (10*log10 of the mean square of the 16-bit
// samples) goes to the volume listener, and the samples are drawn around baseLine when the surface
// has a canvas. Stop() ends the thread, which then writes path + audioName + ".wav" (16-bit PCM with
// the AudioRecord's rate and channels) and calls the Handler.Callback.
package com.cokus.wavelibrary.draw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cokus.wavelibrary.view.WaveSurfaceView;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class WaveCanvas {

    /** Message.what sent to the callback once the WAV file is written. */
    public static final int MSG_WAV_WRITTEN = 1;

    public int baseLine = 0;
    public volatile boolean isRecording = false;

    private OnVolumeChangeListener volumeListener;
    private Thread recordThread;

    public void setOnVolumeChangeListener(OnVolumeChangeListener listener) {
        this.volumeListener = listener;
    }

    public void Start(final AudioRecord audioRecord, final int recBufSize, final SurfaceView sfv,
                      final String audioName, final String path, final Handler.Callback callback) {
        isRecording = true;
        audioRecord.startRecording();
        recordThread = new Thread("WaveCanvas") {
            @Override
            public void run() {
                ByteArrayOutputStream pcm = new ByteArrayOutputStream();
                short[] buffer = new short[Math.max(1, recBufSize / 2)];
                int channels = Math.max(1, audioRecord.getChannelCount());
                long bytesPerSecond = (long) audioRecord.getSampleRate() * channels * 2;
                long startMs = System.nanoTime() / 1000000;
                while (isRecording) {
                    int read = audioRecord.read(buffer, 0, buffer.length);
                    if (read < 0) {
                        break;
                    }
                    if (read == 0) {
                        pause(10);
                        continue;
                    }
                    long sumOfSquares = 0;
                    for (int i = 0; i < read; i++) {
                        short s = buffer[i];
                        pcm.write(s & 0xff);
                        pcm.write((s >> 8) & 0xff);
                        sumOfSquares += (long) s * s;
                    }
                    OnVolumeChangeListener listener = volumeListener;
                    if (listener != null) {
                        // Silence gives 0 rather than -Infinity.
                        listener.onVolume(sumOfSquares == 0 ? 0 : 10 * Math.log10(sumOfSquares / (double) read));
                    }
                    draw(sfv, buffer, read);
                    // A microphone delivers in real time; a source that answers at once is held to it.
                    // Never more than this buffer's own length, whatever the clock says.
                    long aheadMs = bytesPerSecond <= 0 ? 0 : Math.min(read * 2000L / bytesPerSecond,
                            pcm.size() * 1000L / bytesPerSecond - (System.nanoTime() / 1000000 - startMs));
                    if (aheadMs > 0) {
                        pause(aheadMs);
                    }
                }
                audioRecord.stop();
                try {
                    writeWav(path + audioName + ".wav", pcm.toByteArray(), audioRecord.getSampleRate(), channels);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    Message msg = Message.obtain();
                    msg.what = MSG_WAV_WRITTEN;
                    callback.handleMessage(msg);
                }
            }
        };
        recordThread.start();
    }

    public void Stop() {
        isRecording = false;
    }

    private void draw(SurfaceView sfv, short[] samples, int count) {
        SurfaceHolder holder = sfv.getHolder();
        Canvas canvas;
        try {
            canvas = holder.lockCanvas();
        } catch (RuntimeException e) {
            return;
        }
        if (canvas == null) {
            return;
        }
        try {
            canvas.drawColor(Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            int lineOff = sfv instanceof WaveSurfaceView ? ((WaveSurfaceView) sfv).getLine_off() : 0;
            float half = Math.max(1, baseLine - lineOff / 2f);
            float step = canvas.getWidth() / (float) count;
            for (int i = 1; i < count; i++) {
                canvas.drawLine((i - 1) * step, baseLine - samples[i - 1] * half / 32768f,
                        i * step, baseLine - samples[i] * half / 32768f, paint);
            }
        } finally {
            holder.unlockCanvasAndPost(canvas);
        }
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void writeWav(String file, byte[] pcm, int sampleRate, int channels) throws IOException {
        int byteRate = sampleRate * channels * 2;
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{'R', 'I', 'F', 'F'});
            writeInt(out, 36 + pcm.length);
            out.write(new byte[]{'W', 'A', 'V', 'E', 'f', 'm', 't', ' '});
            writeInt(out, 16);
            writeShort(out, 1); // PCM
            writeShort(out, channels);
            writeInt(out, sampleRate);
            writeInt(out, byteRate);
            writeShort(out, channels * 2);
            writeShort(out, 16);
            out.write(new byte[]{'d', 'a', 't', 'a'});
            writeInt(out, pcm.length);
            out.write(pcm);
        }
    }

    private static void writeInt(OutputStream out, int v) throws IOException {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
        out.write((v >> 16) & 0xff);
        out.write((v >> 24) & 0xff);
    }

    private static void writeShort(OutputStream out, int v) throws IOException {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
    }

    public interface OnVolumeChangeListener {
        void onVolume(double change);
    }
}
