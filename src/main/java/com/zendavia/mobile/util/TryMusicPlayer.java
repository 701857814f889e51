/*
 * Plays a preview clip with MediaPlayer and limits it with a countdown thread. playUrl prepares
 * the source and starts counting LISTEN_COUNTDOWN seconds. If the count reaches zero while audio
 * is playing, playback stops and a message tagged with the playing id goes to the caller's
 * Handler. pause and start pause and restart the countdown along with playback. The playing id
 * returns to 0 when the clip completes or the countdown expires.
 */
package com.zendavia.mobile.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;

/**
 * 试听播放
 *
 */
public class TryMusicPlayer {
	private Handler mHandler = null;
	private MediaPlayer mMediaPlayer;
	private int mCountdown = ZendaViaConsts.LISTEN_COUNTDOWN; //试听时间
	/**
	 * Only the thread stored here may count down or stop playback; a new countdown replaces it, so
	 * an older thread sees the mismatch after its next sleep and exits.
	 */
	private volatile Thread mCountdownThread;
	private boolean mCountdownPause = false; // 是否暂停
	private Long mPlayingId = Long.valueOf(0);
	
	public TryMusicPlayer(Handler handler){
		mHandler = handler;		
		initPlayer();
	}
	private void initPlayer(){
		try {
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
	            @Override
	            public void onPrepared(MediaPlayer mediaplayer) {
	            	mediaplayer.start();
	            }
	        });
			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
				@Override
				public void onCompletion(MediaPlayer mediaplayer) {
					mPlayingId = Long.valueOf(0);
				}
			});
		} catch (Exception e) {
			Log.e("mediaPlayer", "error", e);
		}
	}
	
	private void startCountdown() {

		mCountdown = ZendaViaConsts.LISTEN_COUNTDOWN;
		mCountdownThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Each pass sleeps one second and then decrements. A pause ends the loop, and
				// resuming starts a fresh thread that restarts the full count.
				while (mCountdown > 0 && !mCountdownPause) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (mCountdownThread != Thread.currentThread()) {
						return;
					}
					mCountdown--;
				}

				try {
					// Playback stops only when the whole count has elapsed, this thread is still
					// the current one, and the player is actually playing.
					if (mCountdown == 0 && mMediaPlayer != null
							&& mCountdownThread == Thread.currentThread()
							&& mMediaPlayer.isPlaying()) {
						mMediaPlayer.stop();

						Message msg = new Message();
						msg.what = 5;
						Bundle bd = new Bundle();
						// The tag joins "listen_" and the playing id, for example "listen_42".
						bd.putString("tag", "listen_" + String.valueOf(mPlayingId));
						msg.setData(bd);
						mHandler.sendMessage(msg);
						mPlayingId = Long.valueOf(0);
					}
				} catch (IllegalStateException e) {
					Log.e(getClass().getName(), "mMediaPlayer没有初始化");
				}
			}
		});
		mCountdownThread.start();
	}
	private void pauseCountdown() {
		mCountdownPause = true;
	}
	private void resumeCountdown() {
		mCountdownPause = false;
		startCountdown();
	}
	public void setPlayingId(long id){
		mPlayingId = id;
	}
	public Long getPlayingId(){
		return mPlayingId;
	}
	public boolean isPlaying() {
		return mMediaPlayer.isPlaying();
	}
	public void pause(){
		mMediaPlayer.pause();
		pauseCountdown();
	}
	public void start(){
		mMediaPlayer.start();
		resumeCountdown();
	}
	public void playUrl(String videoUrl){
		try {
			// Resetting returns the player to its idle state, which setDataSource requires when a
			// source was set before.
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(videoUrl);
			mMediaPlayer.prepare();
			
			startCountdown();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void destory(){
		mMediaPlayer.release();
	}
}
