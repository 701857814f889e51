/*
 * Holds a handle returned by the native soundTouchCreate call, which the constructor makes, and
 * calls soundTouchDestory from finalize when the object is collected. All audio work is declared
 * as native methods.
 */
package com.example.soundtouchdemo;

public final class NativeSoundTouch {

	private long nativeSoundTouch;

	public NativeSoundTouch() {
		nativeSoundTouch = soundTouchCreate();
	}

	public native long soundTouchCreate();

	public native void soundTouchDestory();

	public native String soundTouchgethVersion();

	public native void setTempoChange(float tempoChange);

	public native void shiftingPitch(byte[] data, int sampleNum, int channel);

	public native void setPitchSemiTones(float pitchSemiTones);

	public native void soundTouchFlushLastSamples();

	public native int receiveSamples(byte[] data, int maxSamples);

	@Override
	protected void finalize() throws Throwable {
		soundTouchDestory();
		super.finalize();
	}
}
