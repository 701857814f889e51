/*
 * Runs a karaoke recording screen: onCreate checks that the song's accompaniment and second track
 * exist locally as MP3 and WAV, or downloads them with Ion and converts them, then init builds the
 * two SoundTouchPlayer instances, the lyrics view and the RecordThread. Background work
 * (downloads, one-second delays, player completion) only sends RecordingMsgEnum messages to
 * mHandler, and handleMessage does the UI and player work. Recording runs: record button,
 * beginRecord, a delayed RECORD_START, accompaniment playback plus recorder, then RECORD_DONE on
 * completion, and finally goTuning hands the file name, song and pitch to TuningActivity.
 * mRunnable polls playback position to drive the seek bar, time text and lyrics.
 */
package com.zendavia.mobile.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;
import com.zendavia.mobile.R;
import com.zendavia.mobile.domain.Song;
import com.zendavia.mobile.enums.RecordingMsgEnum;
import com.zendavia.mobile.lrc.LrcRow;
import com.zendavia.mobile.lrc.LrcView;
import com.zendavia.mobile.model.ZendaViaModel;
import com.zendavia.mobile.util.AudioUtil;
import com.zendavia.mobile.util.DateUtil;
import com.zendavia.mobile.util.DialogFactory;
import com.zendavia.mobile.util.LrcUtil;
import com.zendavia.mobile.util.ZendaViaConsts;
import com.zendavia.mobile.util.RecordThread;
import com.zendavia.mobile.util.SoundTouchPlayer;
import com.zendavia.mobile.util.TimeUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

public class RecordingActivity extends FragmentActivity implements View.OnClickListener{

	private ImageButton mPlayBtn, mRecordBtn,mGuideBtn;
	private LinearLayout mPlayerFunc;
	private SeekBar mVolumeBar, mProgressView;
	private ImageView mIncreaseKeyBtn, mDecreaseKeyBtn;
	private TextView mTitleView, mKeyTextView, mProcessTextView,mTotalTextView;
	private LrcView mLrcView;
	private AudioManager mAudioManager;
	SoundTouchPlayer mAccompanyTouchPlayer;
	private SoundTouchPlayer mGuideTouchPlayer;
	boolean mRecording = false;
	/**
	 * Toggle play sets this to BEING and pause sets it to PAUSE; the accompaniment completion
	 * listener resets it to STOP. The record button accepts a press only in STOP, so any use of
	 * play blocks recording in this activity.
	 */
	private int mPlayState = ZendaViaConsts.PLAY_STATUS_STOP; // default 0,1:play,2:pause
	private RecordThread mRecorder;
	/**
	 * Fixed once, when the activity is constructed: a 14-digit timestamp plus ".wav". initRecord
	 * and goTuning both use this same name, so the file the recorder writes is the one
	 * TuningActivity receives.
	 */
	private String mRecordFile = DateUtil.getStringFromDate(new Date(),
			"yyyyMMddHHmmss")
			+ ".wav";
	private Song mSong;
	private String mAccompanyMp3;
	private String mAccompanyWav;
	private String mMusicMp3;
	private String mMusicWav;
	private ProgressDialog mLoadingDialog;
	/**
	 * Set by the download callbacks; INIT is sent only once both flags are true, whichever
	 * download finishes last.
	 */
	private boolean mAccompanyExist = false;
	private boolean mMusicExist = false;
	/**
	 * Byte totals reported by the two progress callbacks; they stay 0 until the first callback for
	 * each download, and DOWNLOAD_PROGRESS skips updates while their sum is 0.
	 */
	private long mAccompanyLen = 0;
	private long mDaochuangLen = 0;
	/**
	 * Bytes received so far per download; each progress message carries their sum, so the dialog
	 * shows combined progress of both files.
	 */
	private long mAccompanyloadedLen = 0;
	private long mDaochangLoadedLen = 0;
	/**
	 * Created with the activity; every message from download, timer and player callbacks passes
	 * through it, so handleMessage does all UI and player work.
	 */
	MyHandler mHandler = new MyHandler(this);
	
	/**
	 * Dispatches on the ordinal of RecordingMsgEnum stored in msg.what. It holds the activity only
	 * through a weak reference, so a queued message does not keep the activity reachable.
	 */
	static class MyHandler extends Handler{
		
		WeakReference<RecordingActivity> mActivity;
		
		MyHandler(RecordingActivity activity){
			mActivity = new WeakReference<RecordingActivity>(activity);
		}
		
		@Override  
	    public void handleMessage(Message msg) { 
	        // Playback ended without recording: put back the play icon.
	        if(msg.what==RecordingMsgEnum.PLAY_STOP.ordinal()){
	        	 mActivity.get().mPlayBtn.setImageDrawable(mActivity.get().getResources().getDrawable(R.drawable.play_03));
	        }else if(msg.what==RecordingMsgEnum.DOWNLOAD_PROGRESS.ordinal()){
	        	 // Example: 3,000,000 bytes loaded of a combined 10,000,000 gives 300,000,000 /
	        	 // 10,000,000 = 30 percent.
	        	 long d = msg.getData().getLong("downloaded");
	 			 long total = mActivity.get().mDaochuangLen+mActivity.get().mAccompanyLen;
	 			 if(d>0&&total>0){
	 				 int process =(int) Math.floor((d*100)/total);
	 				 mActivity.get().mLoadingDialog.setProgress(process);
	 			}
	        }else if(msg.what==RecordingMsgEnum.RECORD_DONE.ordinal()){
	        	// The recorder is stopped before the dialog appears, so both answers below start
	        	// with the recording already closed.
	        	mActivity.get().mRecorder.stopRecord();
	        	 AlertDialog dialog = new AlertDialog.Builder(mActivity.get())
				    .setIcon(android.R.drawable.btn_star_big_on)
				    .setTitle("录音结束，开始调音?")
				    .setPositiveButton("是", new DialogInterface.OnClickListener() {
				        @Override
				        public void onClick(DialogInterface dialog, int which) {
				        	// Clear the flag first, then hand the finished recording to tuning;
				        	// goTuning finishes this activity.
				        	mActivity.get().mRecording = false;
				        	 mActivity.get().goTuning();
				        }

				    })
				    .setNegativeButton("否", new DialogInterface.OnClickListener(){                    
				        @Override
				        public void onClick(DialogInterface dialog, int which) {
				        	
				        	// Declining tuning plays the accompaniment again with mRecording
				        	// false. A later completion then sends PLAY_STOP instead of
				        	// RECORD_DONE. mRunnable is reposted for the progress display.
				        	mActivity.get().mAccompanyTouchPlayer.stopPlay();
				        	mActivity.get().mAccompanyTouchPlayer.startPlay();
				        	mActivity.get().mRecording = false;
				        	
				        	mActivity.get().mHandler.post(mActivity.get().mRunnable);

				        }
				    })
				    .create();
	        dialog.show();
	        }else if(msg.what == RecordingMsgEnum.INIT.ordinal()){
	        	mActivity.get().init();
	        }else if(msg.what==RecordingMsgEnum.RECORD_START.ordinal()){
	        	// A fresh accompaniment player is built for each recording. Playback starts before
	        	// mRecording is set and before the recorder thread starts; the completion listener
	        	// reads mRecording to pick RECORD_DONE.
	        	mActivity.get().initAccompanyPlayer();
	        	mActivity.get().mAccompanyTouchPlayer.startPlay();
				mActivity.get().mRecording = true;
				mActivity.get().mRecorder.start();
			    mActivity.get().mHandler.post(mActivity.get().mRunnable);
	        }else if(msg.what==RecordingMsgEnum.GOBACK.ordinal()){
	        	// Sent by loadingFail after its one-second pause.
	        	mActivity.get().onBackPressed();
	        }
	        else{
	        	super.handleMessage(msg);
	        }
	    } 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recording);

		// The native libraries are loaded before any SoundTouchPlayer is constructed in init or
		// initAccompanyPlayer.
		System.loadLibrary("_pitchandroid_soundtouch_jni_gyp");
		System.loadLibrary("soundtouch");
		System.loadLibrary("soundstretch");

		ImageButton backBtn = (ImageButton) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Either may still be null if leaving before init ran, for example during a
				// download.
				if (mRecorder != null) {
					mRecorder.stopRecord();
				}
				if (mAccompanyTouchPlayer != null) {
					mAccompanyTouchPlayer.stopPlay();
				}
				finish();
			}
		});

		mTitleView = (TextView) this.findViewById(R.id.musicTitle);
		mLrcView = (LrcView) this.findViewById(R.id.lrcView);
		mProgressView = (SeekBar) this.findViewById(R.id.playProgress);
		mProgressView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Seeking is ignored while recording. Each player seeks only if it is currently
				// playing; the seek bar value uses the same units as getDuration and
				// getCurrentPosition.
				if(!mRecording){
					if(mAccompanyTouchPlayer.isPlaying()){
						mAccompanyTouchPlayer.seekTo(seekBar.getProgress());
					}
					if(mGuideTouchPlayer!=null&&mGuideTouchPlayer.isPlaying()){
						mGuideTouchPlayer.seekTo(seekBar.getProgress());
					}
				}
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
			}
		});
		mProcessTextView = (TextView) this.findViewById(R.id.progressText);
		mTotalTextView = (TextView) this.findViewById(R.id.totalText);
		mPlayerFunc = (LinearLayout) this.findViewById(R.id.playerFunc);
		mPlayBtn = (ImageButton) this.findViewById(R.id.togglePlayBtn);
		mRecordBtn = (ImageButton) this.findViewById(R.id.recordBtn);
		mGuideBtn = (ImageButton) this.findViewById(R.id.guideBtn);
		mVolumeBar = (SeekBar) this.findViewById(R.id.volumeSeekBar);

		mIncreaseKeyBtn = (ImageView) this.findViewById(R.id.increaseKey);
		mDecreaseKeyBtn = (ImageView) this.findViewById(R.id.decreaseKey);
		// Returning true consumes the whole gesture, and only ACTION_DOWN changes the key, so each
		// press moves exactly one step.
		mIncreaseKeyBtn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					keyIncrease();
				}
				return true;
			}
		});
		mDecreaseKeyBtn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					keyDecrease();
				}
				return true;
			}
		});
		mKeyTextView = (TextView) this.findViewById(R.id.keyText);

		mVolumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// The bar maps directly to the STREAM_MUSIC volume index, because its max is set
				// to the stream's maximum below.
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						progress, 0);

			}
		});

		mPlayBtn.setOnClickListener(this);
		mRecordBtn.setOnClickListener(this);
		mGuideBtn.setOnClickListener(this);
		mAudioManager = (AudioManager) this
				.getSystemService(Context.AUDIO_SERVICE);
		int maxVolume = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int curVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		mVolumeBar.setMax(maxVolume);
		mVolumeBar.setProgress(curVolume);
		
		// The title is used to build file paths. If it contains a path separator, getName differs
		// from it (for example "a/b" gives "b") and the screen closes. A null title passes this
		// check.
		mSong = (Song) this.getIntent().getSerializableExtra("song");
		String title = mSong.getTitle();
		if (title != null && !title.equals(new File(title).getName())) {
			Toast.makeText(this, "加载歌曲文件失败，返回到上一步", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		// MP3s go under one pair of base directories and the converted WAVs under the underscored
		// pair; the players read only the WAVs.
		mAccompanyMp3 = ZendaViaConsts.accompany_path + title + ".mp3";
		mAccompanyWav = ZendaViaConsts.accompany_path_ + title + ".wav";
		mMusicMp3 = ZendaViaConsts.music_path + title + ".mp3";
		mMusicWav = ZendaViaConsts.music_path_ + title + ".wav";
		// True only when both MP3s are already on disk; any missing WAV is converted inside that
		// call.
		boolean flg = checkMusicReady();
		if (flg) {
			init();
		} else { //START DOWNLOAD

			// Becomes true only if there is a URL from getBanzou; without one, the second download
			// is skipped and the screen closes below.
			boolean downApiLoad = false;
			if(null!=mSong.getBanzou()&&!mSong.getBanzou().equals("")){
				downApiLoad = true;
				Ion.with(this)
				.load(mSong.getBanzou())
				.progress(new ProgressCallback() {

					@Override
					public void onProgress(long downloaded, long total) {
						System.out.println("" + downloaded + " / " + total);

						// The total is stored only after the message is sent, so the first message
						// may see a zero total and be skipped by the handler.
						mAccompanyloadedLen = downloaded;
						 Message msg = new Message();
						 msg.what = RecordingMsgEnum.DOWNLOAD_PROGRESS.ordinal();
						 Bundle bd = new Bundle();
						 bd.putLong("downloaded", mAccompanyloadedLen+mDaochangLoadedLen);
						 msg.setData(bd);
						 mHandler.sendMessage(msg);

						mAccompanyLen = total;
					}

				}).write(new File(mAccompanyMp3))

				.setCallback(new FutureCallback<File>() {

							@Override
							public void onCompleted(Exception e,
									File downloadedFile) {
								if (e != null) {
									loadingFail(mAccompanyMp3);
								} else {
									 // Conversion to WAV happens here only when the URL contains
									 // ".mp3".
									 if(-1!=mSong.getBanzou().lastIndexOf(".mp3"))
									    	AudioUtil.mp3ToWav(mAccompanyMp3,mAccompanyWav);
									mAccompanyExist = true; //ACCOM EXIST
									// judge if all files exists
									if(mAccompanyExist&&mMusicExist){
										Message msg = new Message();
										msg.what = RecordingMsgEnum.INIT.ordinal();
										mHandler.sendMessage(msg);
									}
								}
							}
						});
				}else{
					Toast.makeText(this, "没有找到伴奏文件，返回到上一页", Toast.LENGTH_LONG).show();
				}

			// With no second URL, or no first download, mMusicExist is set now so the
			// accompaniment callback alone can send INIT.
			if(!downApiLoad||("".equals(mSong.getDaochang())||null==mSong.getDaochang()))
				mMusicExist = true;
			else{
			Ion.with(this)
					.load(mSong.getDaochang())
					.progress(new ProgressCallback() {

						@Override
						public void onProgress(long downloaded, long total) {
							System.out.println("" + downloaded + " / " + total);
							
							 mDaochangLoadedLen = downloaded;
							 
							 Message msg = new Message();
							 msg.what = RecordingMsgEnum.DOWNLOAD_PROGRESS.ordinal();
							 Bundle bd = new Bundle();
							 bd.putLong("downloaded", mAccompanyloadedLen+mDaochangLoadedLen);
							 msg.setData(bd);
							 mHandler.sendMessage(msg);

							mDaochuangLen = total;
						}

					}).write(new File(mMusicMp3))

					.setCallback(new FutureCallback<File>() {

								@Override
								public void onCompleted(Exception e,
										File downloadedFile) {
									if (e != null) {
										loadingFail(mMusicMp3);
									} else {
										mMusicExist = true;
										// The flag is set before conversion, but INIT is sent only
										// after mp3ToWav returns, so the WAV exists when init
										// builds the guide player.
										AudioUtil.mp3ToWav(mMusicMp3, mMusicWav);
										if(mAccompanyExist&&mMusicExist){
											Message msg = new Message();
											msg.what = RecordingMsgEnum.INIT.ordinal();
											mHandler.sendMessage(msg);
									}
									}
								}
							});
			}
			// The dialog is created after both downloads start. Progress messages are handled on
			// the handler's thread only after onCreate returns, so mLoadingDialog is set by the
			// time they use it.
			if(downApiLoad){
			    mLoadingDialog = new ProgressDialog(this);
				mLoadingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				mLoadingDialog.setCancelable(false);
				mLoadingDialog.setMessage("要录音时，请直接点击录音键");
				mLoadingDialog.show();
			}else{
				
				// No accompaniment URL: leave the screen, stopping anything that may be running.
				onBackPressed(); //if no download exists
			}
		}
	}

	/**
	 * Returns true only when both MP3 files exist. A missing WAV is converted synchronously on the
	 * calling thread, with a progress dialog shown and dismissed around the conversion. If only
	 * the accompaniment MP3 exists, it is still converted but the result is false, so both
	 * downloads run.
	 */
	private boolean checkMusicReady() {
		boolean mp3ready = false;
		File f = new File(mAccompanyMp3);
		if (f.exists()) {

			File f_wav = new File(mAccompanyWav);
			if (!f_wav.exists()) {
				ProgressDialog pd = DialogFactory
						.getProgressDialog(this, "正在处理伴奏文件...");
				pd.show();
				AudioUtil.mp3ToWav(mAccompanyMp3, mAccompanyWav);
				pd.dismiss();
			}

			f = new File(mMusicMp3);
			if (f.exists()) {
				f_wav = new File(mMusicWav);
				if (!f_wav.exists()) {
					ProgressDialog pd = DialogFactory.getProgressDialog(this,
							"正在处理导唱文件...");
					pd.show();
					AudioUtil.mp3ToWav(mMusicMp3, mMusicWav);
					pd.dismiss();
				}
				mp3ready = true;
			}
		}
		return mp3ready;
	}

	/**
	 * Deletes the partial file, so a later visit's checkMusicReady does not treat it as present.
	 * It then waits one second on a new thread and sends GOBACK, which closes the screen through
	 * onBackPressed.
	 */
	private void loadingFail(String savedFile) {
		File file = new File(savedFile);
		if (file.exists()) {
			file.delete();
		}
		Toast.makeText(this, "加载歌曲文件失败，返回到上一步", Toast.LENGTH_LONG).show();
		new Thread(new Runnable() {
			public void run() {
				 try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.what = RecordingMsgEnum.GOBACK.ordinal();
				mHandler.sendMessage(msg);  
			}
		}).start();

	}

	/**
	 * mLoadingDialog is non-null only when onCreate started downloads, so the success toast
	 * appears only after downloading. The players are built before initRecord creates the
	 * recorder.
	 */
	private void init() {
		if(mLoadingDialog!=null){
		mLoadingDialog.dismiss();
		Toast.makeText(this, "歌曲文件成功加载", Toast.LENGTH_LONG).show();
		}
		initAccompanyPlayer();
		initGuidePlayer();
		initLrc();
		initRecord();
	}

	private void initAccompanyPlayer() {
		mAccompanyTouchPlayer = new SoundTouchPlayer(mAccompanyWav, 44100);

		mAccompanyTouchPlayer
				.setOnCompletionListener(new SoundTouchPlayer.OnSTCompletionListener() {

					@Override
					public void onCompletion() {
						Message msg = new Message();
						// Recording in progress means the recording is finished (RECORD_DONE);
						// otherwise it was plain playback (PLAY_STOP).
						if (mRecording) {
							msg.what = RecordingMsgEnum.RECORD_DONE.ordinal();
						} else {
							msg.what = RecordingMsgEnum.PLAY_STOP.ordinal();
						}
						mPlayState = ZendaViaConsts.PLAY_STATUS_STOP;
						mHandler.sendMessage(msg);
					}
				});
		// The seek bar uses the player's duration units, the same ones mRunnable and the seek
		// listener pass back to the players.
		mProgressView.setMax(mAccompanyTouchPlayer.getDuration());
		String total = TimeUtil.getPrettyTime(mAccompanyTouchPlayer.getDuration());
		mTotalTextView.setText(total);
	}

	private void initGuidePlayer() {
		// Plays the WAV converted from the getDaochang download; its completion is ignored.
		mGuideTouchPlayer = new SoundTouchPlayer(mMusicWav, 44100);
		mGuideTouchPlayer
				.setOnCompletionListener(new SoundTouchPlayer.OnSTCompletionListener() {

					@Override
					public void onCompletion() {
					}
				});

	}

	/**
	 * Loads the rows for mSong.getGeci(). With timed lyrics, every touch is consumed so the view
	 * scrolls only through mRunnable's seekTo; plain text is flagged on the view.
	 */
	public void initLrc() {
		// read lrc file
		List<LrcRow> rows = LrcUtil.getRows(RecordingActivity.this,
				mSong.getGeci());

		// set to lrc view
		mLrcView.setLrcRows(rows);

		if (!LrcUtil.isText(rows)) {
			// cannot scroll by default
			mLrcView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					return true;
				}
			});
		} else {
			// ignore lrc tag
			mLrcView.isText(true);
		}

		mTitleView.setText(mSong.getTitle());
	}

	/**
	 * mkdir creates only the last directory level, so the parent of tmp_path must already exist.
	 */
	private void initRecord() {
		// GetRecord
		File tmpDir = new File(ZendaViaConsts.tmp_path);
		if (!tmpDir.exists()) {
			tmpDir.mkdir();
		}

		// Only constructed here; the RECORD_START message starts the thread.
		mRecorder = new RecordThread(ZendaViaConsts.tmp_path + mRecordFile);
	}

	/**
	 * Raises pitch by a half step, capped at 12, and only when not recording. Example: "11.5"
	 * becomes "12.0", and later presses do nothing. Exact float compare works because steps of 0.5
	 * from a value like 0 are exact in float. The guide player is checked for null.
	 */
	private void keyIncrease() {
		if (!mRecording) {
			float key = Float.parseFloat(mKeyTextView.getText().toString());
			if (key != 12) {
				mKeyTextView.setText(String.valueOf(key + 0.5));
				mAccompanyTouchPlayer.setPitch((float) (key + 0.5));
				if(mGuideTouchPlayer!=null)
					mGuideTouchPlayer.setPitch((float) (key + 0.5));
			}
		}
	}
	
	/**
	 * Mirror of keyIncrease, with a lower bound of -12.
	 */
	private void keyDecrease() {
		if (!mRecording) {
			float key = Float.parseFloat(mKeyTextView.getText().toString());
			if (key != -12) {
				mKeyTextView.setText(String.valueOf(key - 0.5));
				mAccompanyTouchPlayer.setPitch((float) (key - 0.5));
				if(mGuideTouchPlayer!=null)
					mGuideTouchPlayer.setPitch((float) (key - 0.5));
			}
		}
	}

	/**
	 * Also reached from onCreate when there is nothing to download and from the GOBACK message;
	 * both null checks matter there because the recorder and player may not exist yet.
	 */
	public void onBackPressed() {
		if (mRecorder != null) {
			mRecorder.stopRecord();
		}
		if (mAccompanyTouchPlayer != null) {
			mAccompanyTouchPlayer.stopPlay();
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		// Finds the current song in the shared list by item id. An index of -1 (not found) falls
		// through with no action. The previous song opens in a new RecordingActivity only if it
		// has a getBanzou URL, and this activity is not finished.
		if (v.getId() == R.id.preBtn) {
			List<Song> songs = ZendaViaModel.getInstance().getSongs();
			int index = -1;
			// get index
			if (!songs.isEmpty()) {
				for (int i = 0; i < songs.size(); i++) {
					Song song = songs.get(i);
					if (song.getItemid().equals(mSong.getItemid())) {

						index = i;
						break;
					}
				}
			}
			if (index > 0) {
				Song song = songs.get(index - 1);
				if (song.getBanzou() != null && !song.getBanzou().equals("")) {
					Intent intent = new Intent();
					intent.setClass(this, RecordingActivity.class);
					intent.putExtra("song", song);
					startActivity(intent);
				} else {
					Toast.makeText(this, "没有伴奏文件", Toast.LENGTH_SHORT).show();
				}
			} else if (index == 0) {
				Toast.makeText(this, "已是第一首歌曲", Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == R.id.togglePlayBtn) {
			// Pausing stops the accompaniment and any playing guide track. Resuming starts the
			// accompaniment at the seek bar's position, restarts polling, and stops the guide
			// track if it is playing.
			if (mAccompanyTouchPlayer.isPlaying()) {
				mPlayBtn.setImageDrawable(getResources().getDrawable(
						R.drawable.play_03));
				mAccompanyTouchPlayer.stopPlay();
				if(mGuideTouchPlayer!=null){
					if(mGuideTouchPlayer.isPlaying()){
						mGuideTouchPlayer.stopPlay();
					}
				}
				mPlayState = ZendaViaConsts.PLAY_STATUS_PAUSE;
			} else {
				mPlayBtn.setImageDrawable(getResources().getDrawable(
						R.drawable.zhanting_03));
				mAccompanyTouchPlayer.startPlay(mProgressView.getProgress());
				
				mPlayState = ZendaViaConsts.PLAY_STATUS_BEING;
				mHandler.post(mRunnable);
				if(mGuideTouchPlayer!=null){
					if(mGuideTouchPlayer.isPlaying()){
						mGuideTouchPlayer.stopPlay();
					}
				}
			}
		} else if (v.getId() == R.id.nextBtn) {
			List<Song> songs = ZendaViaModel.getInstance().getSongs();
			int index = -1;
			// get index
			if (!songs.isEmpty()) {
				for (int i = 0; i < songs.size(); i++) {
					Song song = songs.get(i);
					if (song.getItemid().equals(mSong.getItemid())) {
						index = i;
						break;
					}
				}
			}
			// Example with 5 songs: at index 2, song 3 opens; at index 4, the last-song toast
			// shows; at -1, nothing happens.
			if (index != -1 && index < songs.size() - 1) {
				index++;
				Song song = songs.get(index);
				if (song.getBanzou() != null && !song.getBanzou().equals("")) {
					Intent intent = new Intent();
					intent.setClass(this, RecordingActivity.class);
					intent.putExtra("song", song);
					startActivity(intent);
				} else {
					Toast.makeText(this, "没有伴奏文件", Toast.LENGTH_SHORT).show();
				}
			} else if (index == songs.size() - 1) {
				Toast.makeText(this, "已是最后一首歌曲", Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == R.id.recordBtn) {
			// The record button works only from the STOP state; after any play or pause, the toast
			// asks the user to re-enter the screen.
			if (mPlayState == ZendaViaConsts.PLAY_STATUS_BEING || mPlayState == ZendaViaConsts.PLAY_STATUS_PAUSE) {
				Toast.makeText(this, "重新进入,直接点击录音", Toast.LENGTH_LONG).show();
			} else { // 0
				
				if(mGuideTouchPlayer!=null&&mGuideTouchPlayer.isPlaying()){
					mGuideTouchPlayer.stopPlay();
				}
				// The guide switch is reset and disabled for the rest of the recording session.
				mGuideBtn.setImageResource(R.drawable.switch_banzou);
				mGuideBtn.setEnabled(false);
				mGuideBtn.setClickable(false);
				// A second press while recording asks whether to finish. Yes stops the recorder
				// and goes to tuning; no opens MyMusicActivity and closes this screen.
				if (mRecording) {
					AlertDialog dialog = new AlertDialog.Builder(this)
							.setTitle("是否结束录音，开始调音？")
							.setPositiveButton("是",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											mRecording = false;
											mRecorder.stopRecord();
											goTuning();
										}

									})
							.setNegativeButton("否",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											Intent intent = new Intent();
											intent.setClass(
													RecordingActivity.this,
													MyMusicActivity.class);
											RecordingActivity.this
													.startActivity(intent);
											finish();
										}
									}).create();
					dialog.show();
				} else {
					// Player controls are hidden for recording; they are not made visible again in
					// this activity.
					mPlayerFunc.setVisibility(View.INVISIBLE);
					Toast.makeText(this, "请佩戴耳机录音，效果会更好哦", Toast.LENGTH_LONG).show();
					beginRecord();
				}

			}
		}else if(v.getId()==R.id.guideBtn){
			// When the guide track plays, the accompaniment is muted through its AudioTrack.
			// Switching back restores the volume as the bar's fraction; for example, 6 of 15 gives
			// 0.4 on both channels. The guide starts at the accompaniment's current position to
			// stay in sync.
			File f = new File(mMusicWav);
			if (!f.exists()) {
				Toast.makeText(this, "导唱文件不存在", Toast.LENGTH_LONG).show();
				return;
			}
			if(mGuideTouchPlayer!=null&&mGuideTouchPlayer.isPlaying()){
				mGuideTouchPlayer.stopPlay();
				mGuideBtn.setImageResource(R.drawable.switch_banzou);
				float vol = (float)mVolumeBar.getProgress()/mVolumeBar.getMax();
				mAccompanyTouchPlayer.getAudioTrack().setStereoVolume(vol, vol);
			}else{
				mGuideTouchPlayer.startPlay(mAccompanyTouchPlayer.getCurrentPosition());
				mGuideBtn.setImageResource(R.drawable.switch_daochang);
				mAccompanyTouchPlayer.getAudioTrack().setStereoVolume(0,  0);
			}
		}
	}

	/**
	 * Stops any current playback, then waits one second on a background thread before sending
	 * RECORD_START. The actual start of the player and recorder happens in handleMessage.
	 */
	private void beginRecord() {
		if(mGuideTouchPlayer!=null&&mGuideTouchPlayer.isPlaying()){
			mGuideTouchPlayer.stopPlay();
		}
		mRecordBtn.setImageResource(R.drawable.record_stop);
		if (mAccompanyTouchPlayer.isPlaying()) {
			mAccompanyTouchPlayer.stopPlay();
		}

		new Thread(new Runnable() {
			public void run() {
				 try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				 Message msg = new Message();
				 msg.what = RecordingMsgEnum.RECORD_START.ordinal();
				 mHandler.sendMessage(msg);
			}
		}).start();
	}
	
	/**
	 * Passes only the file name, not the tmp_path directory. The pitch is truncated toward zero by
	 * the int cast, so -1.5 becomes -1 and 2.5 becomes 2.
	 */
	final void goTuning() {
		Intent intent = new Intent();
		intent.setClass(RecordingActivity.this, TuningActivity.class);
		intent.putExtra("recordName", mRecordFile);
		// the key text holds values such as "0.5" or "1.0" after a key change
		intent.putExtra("pitch",
				(int) Float.parseFloat(mKeyTextView.getText().toString()));
		intent.putExtra("song", mSong);

		startActivity(intent);
		finish();
	}

	/**
	 * Polls every 200 ms while recording or playing. It moves the lyrics to the position times
	 * 1000, and the seek bar and time text to the position itself. Position 0 leaves the bar
	 * untouched. Rescheduling stops once the position passes the duration, or when neither state
	 * holds.
	 */
	Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			if (mRecording || mPlayState == ZendaViaConsts.PLAY_STATUS_BEING) {
				int curPosition = mAccompanyTouchPlayer.getCurrentPosition();
				mLrcView.seekTo(curPosition * 1000, false, false);
				if (curPosition != 0) {
					mProgressView.setProgress(curPosition);
					mProcessTextView.setText(TimeUtil.getPrettyTime(curPosition));
				}
				int duration = mAccompanyTouchPlayer.getDuration();
				if (curPosition <= duration) {
					mHandler.postDelayed(mRunnable, 200);
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping the queued runnable stops polling. The players and recorder are then stopped if
		// they were ever created.
		mHandler.removeCallbacks(mRunnable);
		if (mAccompanyTouchPlayer != null) {
			mAccompanyTouchPlayer.stopPlay();
		}
		if(mGuideTouchPlayer!=null)
			mGuideTouchPlayer.stopPlay();
		if (mRecorder != null) {
			mRecorder.stopRecord();
		}
	}

}
