package com.zendavia.mobile.util;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.SampleBuffer;

/**
 * MP3 to 16-bit PCM WAV (JLayer decoder) and mixing of WAV files.
 */
public class AudioUtil {
	private static final String TAG = "AudioUtil";

	/** 16-bit PCM samples of a WAV file with its format. */
	static class Pcm {
		int channels;
		int sampleRate;
		short[] samples;
	}

	/** Decodes an MP3 file into a 16-bit PCM WAV file; false when it fails. */
	public static boolean mp3ToWav(String mp3, String wav) {
		ByteArrayOutputStream pcm = new ByteArrayOutputStream();
		int channels = 2;
		int sampleRate = ZendaViaConsts.SAMPLE_WAV;
		try {
			InputStream in = new BufferedInputStream(new FileInputStream(mp3));
			try {
				Bitstream bitstream = new Bitstream(in);
				Decoder decoder = new Decoder();
				Header header;
				while ((header = bitstream.readFrame()) != null) {
					SampleBuffer out = (SampleBuffer) decoder.decodeFrame(header, bitstream);
					channels = out.getChannelCount();
					sampleRate = out.getSampleFrequency();
					short[] buf = out.getBuffer();
					for (int i = 0; i < out.getBufferLength(); i++) {
						pcm.write(buf[i] & 0xff);
						pcm.write((buf[i] >> 8) & 0xff);
					}
					bitstream.closeFrame();
				}
				bitstream.close();
			} finally {
				in.close();
			}
			writeWav(wav, pcm.toByteArray(), channels, sampleRate);
			return true;
		} catch (Exception e) {
			Log.e(TAG, "mp3ToWav " + mp3, e);
			return false;
		}
	}

	/** Converts every MP3 file in the folder to a WAV file of the same name beside it. */
	public static void accompanyToWav(String dir) {
		File[] files = new File(dir).listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isFile() && file.getName().endsWith(".mp3")) {
				mp3ToWav(file.getPath(), wavName(file));
			}
		}
	}

	/**
	 * Converts the MP3 files in the folder to WAV and mixes the first two, unchanged in level,
	 * into mix.wav in the same folder.
	 */
	public static void mp3Mix(String dir) {
		accompanyToWav(dir);
		File[] files = new File(dir).listFiles();
		if (files == null) {
			return;
		}
		String first = null;
		for (File file : files) {
			if (file.isFile() && file.getName().endsWith(".mp3")) {
				if (first == null) {
					first = wavName(file);
				} else {
					mixRecord(first, 1.0, wavName(file), 1.0, new File(dir, "mix.wav").getPath());
					return;
				}
			}
		}
	}

	/**
	 * Mixes the accompaniment and the recording, each scaled by its gain, into a WAV file in the
	 * accompaniment's format; a mono recording goes to every channel. The result is as long as the
	 * longer input, and sums beyond 16 bits are clipped.
	 */
	public static boolean mixRecord(String accompanyWav, double accompanyVol, String recordWav,
			double recordVol, String outWav) {
		try {
			Pcm acc = readWav(accompanyWav);
			Pcm rec = readWav(recordWav);
			int ch = acc.channels;
			int frames = Math.max(acc.samples.length / ch, rec.samples.length / rec.channels);
			byte[] out = new byte[frames * ch * 2];
			for (int f = 0; f < frames; f++) {
				for (int c = 0; c < ch; c++) {
					int ai = f * ch + c;
					int ri = f * rec.channels + Math.min(c, rec.channels - 1);
					double a = ai < acc.samples.length ? acc.samples[ai] : 0;
					double r = ri < rec.samples.length ? rec.samples[ri] : 0;
					int v = (int) Math.round(a * accompanyVol + r * recordVol);
					v = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, v));
					out[ai * 2] = (byte) (v & 0xff);
					out[ai * 2 + 1] = (byte) ((v >> 8) & 0xff);
				}
			}
			writeWav(outWav, out, ch, acc.sampleRate);
			return true;
		} catch (IOException e) {
			Log.e(TAG, "mixRecord " + accompanyWav + " + " + recordWav, e);
			return false;
		}
	}

	private static String wavName(File mp3) {
		String path = mp3.getPath();
		return path.substring(0, path.length() - 4) + ".wav";
	}

	static Pcm readWav(String path) throws IOException {
		DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(path)));
		try {
			byte[] id = new byte[4];
			in.readFully(id); // RIFF
			in.readInt();
			in.readFully(id); // WAVE
			Pcm pcm = new Pcm();
			while (true) {
				in.readFully(id);
				int size = Integer.reverseBytes(in.readInt());
				String chunk = new String(id, "US-ASCII");
				if (chunk.equals("fmt ")) {
					in.readShort();
					pcm.channels = Short.reverseBytes(in.readShort());
					pcm.sampleRate = Integer.reverseBytes(in.readInt());
					in.skipBytes(size - 8);
				} else if (chunk.equals("data")) {
					byte[] data = new byte[size];
					int n = 0;
					while (n < size) {
						int r = in.read(data, n, size - n);
						if (r < 0) {
							break;
						}
						n += r;
					}
					pcm.samples = new short[n / 2];
					for (int i = 0; i < pcm.samples.length; i++) {
						pcm.samples[i] = (short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8));
					}
					return pcm;
				} else {
					in.skipBytes(size);
				}
			}
		} finally {
			in.close();
		}
	}

	static void writeWav(String path, byte[] pcm, int channels, int sampleRate) throws IOException {
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
		try {
			out.write("RIFF".getBytes("US-ASCII"));
			writeInt(out, 36 + pcm.length);
			out.write("WAVEfmt ".getBytes("US-ASCII"));
			writeInt(out, 16);
			writeShort(out, 1);
			writeShort(out, channels);
			writeInt(out, sampleRate);
			writeInt(out, sampleRate * channels * 2);
			writeShort(out, channels * 2);
			writeShort(out, 16);
			out.write("data".getBytes("US-ASCII"));
			writeInt(out, pcm.length);
			out.write(pcm);
		} finally {
			out.close();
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
}
