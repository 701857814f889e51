/*
 * Contract for accompaniment playback: starting it, reporting that it finished, querying position
 * and setting stereo volume.
 */
package com.zendavia.mobile.interfaces;

public interface IAccompany {
	public void accompanyFinish();

	public void startAccompany();

	public int getAccompanyPosition();

	public void changeAccompanyVolume(float leftVolume, float rightVolume);
}
