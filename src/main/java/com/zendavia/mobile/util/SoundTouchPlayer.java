/*
 * Streams raw 16-bit mono PCM from a file through NativeSoundTouch pitch shifting into a streaming
 * AudioTrack on a background PlayThread. startPlay reopens the file, builds the track and launches
 * the thread. seekTo and stopPlay only set shared fields that the thread polls on each pass. The
 * thread does its own cleanup: when playingstart clears or the file ends, it stops and releases
 * the track, closes the stream, and fires the completion listener if the position has reached the
 * duration.
 */
package com.zendavia.mobile.util;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.example.soundtouchdemo.NativeSoundTouch;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A simple AudioTrack player with SoundTouch audio processing. Plays a WAV
 * file.
 * 
 */
public class SoundTouchPlayer {

	private int minPlayBufferSize = 0;
	
	public AudioTrack mAudioTrack;
	private FileInputStream playInputStream;	
	private String mFileName;
	private byte[] mPlayerBuffer;
	
	/**
	 * Shared between callers and PlayThread, which checks it at the top of every read pass;
	 * volatile so a stopPlay from another thread is seen.
	 */
	private volatile boolean playingstart = false;
	
	private static final String TAG = "SoundTouchPlayer";

	private PlayThread mPlayThread = null;
	private NativeSoundTouch mSoundTouch;
	private float mPitch = 0;
	/**
	 * Converts between seconds and bytes for duration, seeking and the current position.
	 */
	private int mBytesPerSecond = 0;
	/**
	 * A value of zero or more is a seek the play thread has yet to perform; the thread sets it to
	 * -1 once the seek is done.
	 */
	private volatile int mBeginPosition = 0;
	private int mDuration = 0;
	private int mCurrentPosition = 0;
	private int mPlayLen = 0;
	private int mSampleRate = 8000;
	private int nChannels = 1;
	
	public SoundTouchPlayer(String fileName){
		init(fileName);
	}
	public SoundTouchPlayer(String fileName,int sampleRate){
		mSampleRate = sampleRate;
		init(fileName);
	}
	private void init(String fileName){
		mSoundTouch = new NativeSoundTouch();
		if (mPitch != 0)
			mSoundTouch.setPitchSemiTones(mPitch);
		
		mFileName = fileName;
		mPlayLen = 0;
		mCurrentPosition = 0;
		
		if (mPlayThread != null && mPlayThread.isAlive()) {
			Log.w(TAG, "AudioPlayer is already started!");			
		} else {
			// The same minimum size sets the track buffer (twice this) and the read chunk (once
			// this) in startPlay.
			minPlayBufferSize = AudioTrack.getMinBufferSize(mSampleRate,
				AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
			// For example, at 44100 Hz mono this is 44100 * 2 * 1 = 88200 bytes per second.
			mBytesPerSecond = mSampleRate * 2 * nChannels;// 采样率 * 每个采样2字节 * 声道数
			if(mFileName != null){
				try {
					playInputStream = new FileInputStream(mFileName);
					Long size = playInputStream.getChannel().size();
					// Long division truncates before floor, so the duration is whole seconds: a
					// 441000-byte file at 88200 B/s gives 5.
					mDuration = (int)Math.floor(size / mBytesPerSecond);
				} catch (FileNotFoundException e) {
					Log.e(TAG, e.getLocalizedMessage());
				} catch (IOException e) {
					Log.e(TAG, e.getLocalizedMessage());
				}
			}
			
			mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
					mSampleRate, AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT, minPlayBufferSize * 2,
					AudioTrack.MODE_STREAM);
		}		
	}
	
	public AudioTrack getAudioTrack(){
		return mAudioTrack;
	}
	
	public synchronized void startPlay(Integer beginPosition) {
		// A thread told to stop by stopPlay may still be running; wait for it so it cannot share
		// or release the new track and stream.
		if(!playingstart && mPlayThread != null){
			try {
				mPlayThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		mPlayLen = 0;
		mCurrentPosition = 0;
		if (beginPosition == null) {
			mBeginPosition = 0;
		} else {
			//转换开始位置为字节
			mBeginPosition = beginPosition * mBytesPerSecond;
		}
		if (mPlayThread != null && mPlayThread.isAlive()) {
			Log.w(TAG, "AudioPlayer is already started!");
		} else if (minPlayBufferSize != 0) {
			// When nothing is playing, the old track is replaced, because a finished PlayThread
			// has already stopped and released it and a released AudioTrack cannot play again.
			if(!playingstart){
				if(mAudioTrack != null)
					mAudioTrack.release();
				mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
						mSampleRate, AudioFormat.CHANNEL_OUT_MONO,
						AudioFormat.ENCODING_PCM_16BIT,minPlayBufferSize * 2, AudioTrack.MODE_STREAM);			
			}
			mAudioTrack.play();
			// 如果文件显式关闭时，需要重新打开
			if(mFileName != null){
				try {
					if(playInputStream != null)
						playInputStream.close();
					playInputStream = new FileInputStream(mFileName);
					Long size = playInputStream.getChannel().size();
					mDuration = (int)Math.floor(size / mBytesPerSecond);
				} catch (FileNotFoundException e) {
					Log.e(TAG, e.getLocalizedMessage());
				} catch (IOException e) {
					Log.e(TAG, e.getLocalizedMessage());
				}
			}
			// Each read moves at most half of the track's buffer, so a write never exceeds the
			// track's capacity.
			mPlayerBuffer = new byte[minPlayBufferSize];			
			playingstart = true;
			// 播放线程
			mPlayThread = new PlayThread();
			mPlayThread.start();
		}
	}
	public synchronized void startPlay() {
		// Any running playback is stopped and waited for before restarting at zero.
		if(playingstart)
			stopPlay();
		startPlay(0);
	}
	/**
	 * This takes effect inside the running PlayThread, which sees the pending mBeginPosition on its
	 * next pass.
	 */
	public synchronized void seekTo(int beginPosition) {
		// The counters restart from zero; the thread rebuilds mPlayLen from the bytes it skips
		// when it performs the seek.
		mPlayLen = 0;
		mCurrentPosition = 0;
		//转换开始位置为字节
		mBeginPosition = mBytesPerSecond * beginPosition;
	}
	public int getDuration() {
		return mDuration;
	}

	public int getCurrentPosition() {
		return mCurrentPosition;
	}

	public void setPitch(float pitch) {
		mPitch = pitch ;
		if (mSoundTouch != null)
			mSoundTouch.setPitchSemiTones(mPitch);
	}
	
	/**
	 * Only clears the flag: the thread finishes its current chunk and then cleans up, which is why
	 * startPlay joins it before starting again.
	 */
	public void stopPlay() {
		playingstart = false;
	}
	
	public boolean isPlaying() {
		return playingstart;
	}

	class PlayThread extends Thread {
		@Override
		public void run() {
			
			while (playingstart && playInputStream != null) {
				
				int len = 0;
				
				try {
					// A pending seek reopens the file and reads whole buffers to discard them. For
					// example, 3 s at 88200 B/s is 264600 bytes; with a 7056-byte buffer that is
					// 37 reads, so the start rounds down to a buffer boundary.
					if(mBeginPosition >= 0){						
						playInputStream.close();
						playInputStream = new FileInputStream(mFileName);
						int offset = (int) Math.floor(mBeginPosition / mPlayerBuffer.length);
						for(int i=0;i<offset;i++){
							len = playInputStream.read(mPlayerBuffer, 0, mPlayerBuffer.length);
							mPlayLen += len;
						}
						mBeginPosition = -1;
					}
					len = playInputStream.read(mPlayerBuffer, 0, mPlayerBuffer.length);
					mPlayLen += len;
				} catch (IOException e) {
					Log.e(TAG, e.getLocalizedMessage());
				}
				
				// At end of file the thread ends the loop and goes on to cleanup and the
				// completion check.
				if (len == -1) {
					playingstart = false;
					Log.d(TAG, "file read finish!");
					break;
				}
				if(len!=0){
					// The chunk is pitch-shifted in place, the processed samples are drawn back
					// into the same buffer, and len bytes are written.
					mSoundTouch.shiftingPitch(mPlayerBuffer, 0, len);
					mSoundTouch.receiveSamples(mPlayerBuffer, len);					
					mAudioTrack.write(mPlayerBuffer, 0, len);
				}
				// The position is whole seconds of bytes consumed, skipped bytes included, so it
				// matches a seek target.
				mCurrentPosition = (int) Math.floor(mPlayLen / mBytesPerSecond);				
			}

			mAudioTrack.stop();
			mAudioTrack.release();
			playingstart = false;
			if(playInputStream != null){
				try {
					playInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
					Log.e(TAG, e.getLocalizedMessage());
				}
			}	
			
			// The listener fires only when the position equals the duration, not after an early
			// stopPlay, and it runs on the play thread.
			if (mCompletionListener != null && mCurrentPosition == mDuration) {
				mCompletionListener.onCompletion();
			}
		}
	}
	
	
	private OnSTCompletionListener mCompletionListener;

	public void setOnCompletionListener(
			OnSTCompletionListener completionListener) {
		this.mCompletionListener = completionListener;
	}
	public interface OnSTCompletionListener {
		public void onCompletion();
	}
}
