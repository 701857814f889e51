/*
 * Plays a recorded vocal take together with its accompaniment so the user can adjust the mix
 * before saving it. onCreate starts both MediaPlayers, then builds equalizer and reverb effects on
 * their audio sessions, loads lyrics and sets the volume sliders. A Handler-driven Runnable polls
 * the accompaniment position every 200 ms to move the lyric view and progress bar. When the
 * accompaniment finishes, a single-thread executor waits half a second and posts a message that
 * restarts both players, so playback loops. The mExistAccompany flag stops the polling loop, and
 * save() releases both players and hands the chosen volumes and pitch to MixFile.
 */
package com.zendavia.mobile.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavia.mobile.R;
import com.zendavia.mobile.domain.Song;
import com.zendavia.mobile.enums.TuningMsgEnum;
import com.zendavia.mobile.lrc.LrcRow;
import com.zendavia.mobile.lrc.LrcView;
import com.zendavia.mobile.util.Backer;
import com.zendavia.mobile.util.LrcUtil;
import com.zendavia.mobile.util.MixFile;
import com.zendavia.mobile.util.ZendaViaConsts;
import com.zendavia.mobile.util.TimeUtil;
import com.zendavia.mobile.view.VerticalSeekBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TuningActivity extends FragmentActivity implements
		OnClickListener, OnSeekBarChangeListener {

	/**
	 * Labels for the equalizer band columns, indexed by band number in setupEqualizeFxAndUi.
	 */
	public final static String[] mHz = { "低频", "中低频", "中频", "高频", "降噪" };

	private String mRecordName;

	/**
	 * Single worker thread used only to wait out the pause between the end of the accompaniment
	 * and the restart, keeping Thread.sleep off the main thread.
	 */
	private ExecutorService mService;
	private MediaPlayer mAccompanyPlayer;
	private MediaPlayer mRecordPlayer;

	private Equalizer mRecordEqualizer;
	private Equalizer mAccompanyEqualizer;
	private PresetReverb mPresetReverb;

	private PopupWindow mUserDefinedEqWin;

	private SeekBar mAccompanySeek;
	private SeekBar mHumanSeek;
	private SeekBar mReverbSeek;
	private SeekBar mLevelSeekBar;

	private Button mOriEqBtn;
	private Button mRockEqBtn;
	private Button mPopEqBtn;
	private Button mClassicEqBtn;
	private Button mRoomEqBtn;
	private Button mUserDefinedEqBtn;

	private LrcView mLrcView;
	private TextView mTitleView;
	private SeekBar mProgressView;
	private TextView mProcessTextView;
	private TextView mTotalTextView;

	private List<VerticalSeekBar> mBarList;

	/**
	 * When true, mRunnable returns without rescheduling itself, which ends the progress polling;
	 * set on save-from-dialog and in onDestroy, cleared whenever playback restarts.
	 */
	private boolean mExistAccompany = false;
	private int mPitch = 0;
	/**
	 * Length of the vocal file in milliseconds, read after prepare; the progress-bar seek handler
	 * compares against it because the voice may be shorter than the accompaniment.
	 */
	private int mRecordDuration;

	private Song mSong;

	/**
	 * Handles the restart message posted by the accompaniment completion listener, running on the
	 * main thread so the views and players can be touched.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == TuningMsgEnum.PLAY_START.ordinal()) {
				mExistAccompany = false;
				mProgressView.setProgress(0);
				mProcessTextView.setText("00:00");
				// The polling loop must be re-posted because it stops itself once the position
				// passes the duration or the flag is set.
				mHandler.post(mRunnable);

				accompanyPlayerStart();
				recordPlayerStart();
			}
		}
	};

	/**
	 * Progress poller: reads the accompaniment position, seeks the lyric view to it, updates the
	 * bar and time label, then reposts itself 200 ms later.
	 */
	Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				if (mExistAccompany)
					return;
				int curPosition = mAccompanyPlayer.getCurrentPosition();
				mLrcView.seekTo(curPosition, false, false);

				// Position 0 is skipped so the reset to "00:00" done before starting is not
				// overwritten; e.g. 65000 ms shows as getPrettyTime(65).
				if (curPosition != 0) {
					mProgressView.setProgress(curPosition);
					mProcessTextView.setText(TimeUtil
							.getPrettyTime(curPosition / 1000));
				}
				int duration = mAccompanyPlayer.getDuration();
				// Stops polling once the position runs past the duration; it resumes when a
				// restart posts the runnable again.
				if (curPosition > duration) {
					return;
				}
				mHandler.postDelayed(mRunnable, 200);
			} catch (IllegalStateException e) {
				Log.e(TuningActivity.this.getClass().getName(), e.getMessage() == null ? "" : e
						.getMessage());
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tuning);
		// 加载原生库
		System.loadLibrary("_pitchandroid_soundtouch_jni_gyp");

		mService = Executors.newSingleThreadExecutor();

		Intent intent = getIntent();
		// Name of the vocal file under ZendaViaConsts.tmp_path; pitch is passed through unchanged
		// to MixFile when saving.
		mRecordName = intent.getStringExtra("recordName");
		mPitch = intent.getIntExtra("pitch", 0);
		mSong = (Song) intent.getSerializableExtra("song");
		if (mRecordName == null) {
			Toast.makeText(this, "没有找到录音文件", Toast.LENGTH_LONG).show();
			return;
		}
		// 初始化控件
		ImageButton backBtn = (ImageButton) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);

		mTitleView = (TextView) findViewById(R.id.musicTitle);

		mLrcView = (LrcView) findViewById(R.id.lrcView);
		mProgressView = (SeekBar) findViewById(R.id.playProgress);
		mProgressView
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// The accompaniment is the time reference, so it is always seeked; the
						// voice is either silenced or brought to the same position.
						mAccompanyPlayer.seekTo(seekBar.getProgress());
						// Past the end of the vocal take there is nothing to play, so the voice
						// player is reset instead of seeked.
						if (seekBar.getProgress() >= mRecordDuration) {
							mRecordPlayer.reset();
						} else {
							if (!mRecordPlayer.isPlaying()) {
								// A finished or reset voice player is rebuilt and prepared before
								// seeking, since recordPlayerStart reloads the data source.
								recordPlayerStart();
							}
							mRecordPlayer.seekTo(seekBar.getProgress());
						}
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
					}
				});
		mProcessTextView = (TextView) findViewById(R.id.progressText);
		mTotalTextView = (TextView) findViewById(R.id.totalText);
		// Checks that the recorded vocal file exists before any player is built; without it tuning
		// is abandoned.
		File folder = new File(ZendaViaConsts.tmp_path + mRecordName);
		if (!folder.exists()) {
			Toast.makeText(this, "录音不成功，无法播放进行调音", Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		LinearLayout accompanyVolume = (LinearLayout) findViewById(R.id.accompanyVolume);
		LinearLayout humanVolume = (LinearLayout) findViewById(R.id.humanVolume);
		LinearLayout reverbVolume = (LinearLayout) findViewById(R.id.reverbVolume);
		// The three volume rows include the same layout, so each SeekBar is found inside its own
		// row and then given a distinct id below, letting the shared onProgressChanged tell them
		// apart.
		mAccompanySeek = (SeekBar) accompanyVolume.findViewById(R.id.seekBar);
		mHumanSeek = (SeekBar) humanVolume.findViewById(R.id.seekBar);
		mReverbSeek = (SeekBar) reverbVolume.findViewById(R.id.seekBar);
		TextView humanView = (TextView) humanVolume.findViewById(R.id.label);
		TextView reverbView = (TextView) reverbVolume.findViewById(R.id.label);

		humanView.setText("人声");
		reverbView.setText("混响");

		mOriEqBtn = (Button) findViewById(R.id.oriBtn);
		mRockEqBtn = (Button) findViewById(R.id.rockBtn);
		mPopEqBtn = (Button) findViewById(R.id.popBtn);
		mClassicEqBtn = (Button) findViewById(R.id.classicBtn);
		mRoomEqBtn = (Button) findViewById(R.id.roomBtn);
		mUserDefinedEqBtn = (Button) findViewById(R.id.userDefinedBtn);

		Button rerecord = (Button) findViewById(R.id.rerecordBtn);
		Button saveBtn = (Button) findViewById(R.id.saveBtn);

		// 设置组件属性
		mAccompanySeek.setId(R.id.accompanySeekBar);
		mHumanSeek.setId(R.id.humanSeekBar);
		mReverbSeek.setId(R.id.reverbSeekBar);

		// 设置组件监听器
		mAccompanySeek.setOnSeekBarChangeListener(this);
		mHumanSeek.setOnSeekBarChangeListener(this);
		mReverbSeek.setOnSeekBarChangeListener(this);

		rerecord.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
		mOriEqBtn.setOnClickListener(this);
		mRockEqBtn.setOnClickListener(this);
		mPopEqBtn.setOnClickListener(this);
		mClassicEqBtn.setOnClickListener(this);
		mRoomEqBtn.setOnClickListener(this);
		mUserDefinedEqBtn.setOnClickListener(this);

		// 播放伴奏和人声
		accompanyPlayerStart();
		recordPlayerStart();

		// 初始化自定义的均衡器设置
		initUserDefinedView();

		// 显示歌词
		initLrc();

		// 初始化音量
		initVolume();

		new Backer(this);
	}

	// 播放伴奏
	private void accompanyPlayerStart() {
		// 播放mp3
		if (mAccompanyPlayer != null) {
			mAccompanyPlayer.reset();
		} else {
			mAccompanyPlayer = new MediaPlayer();
		}
		try {
			mAccompanyPlayer.setDataSource(ZendaViaConsts.accompany_path
					+ mSong.getTitle() + ".mp3");
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// On completion the restart is delayed 500 ms on the executor, then the PLAY_START message
		// sends control back to mHandler on the main thread.
		mAccompanyPlayer.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mService.execute(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						Message msg = new Message();
						msg.what = TuningMsgEnum.PLAY_START.ordinal();
						mHandler.sendMessage(msg);
					}
				});
			}
		});

		mAccompanyPlayer.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mProgressView.setProgress(0);
				mProcessTextView.setText("00:00");
				mExistAccompany = false;
				// Starting here also clears the stop flag and resets the bar, so every restart
				// begins the polling loop from zero.
				mAccompanyPlayer.start();
				mHandler.post(mRunnable);
			}
		});
		try {
			mAccompanyPlayer.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			Toast.makeText(this, "伴奏文件无法播放", Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, "伴奏文件无法播放", Toast.LENGTH_LONG).show();
		}
		// 设置进度条相关
		mProgressView.setMax(mAccompanyPlayer.getDuration());
		String total = TimeUtil
				.getPrettyTime(mAccompanyPlayer.getDuration() / 1000);
		mTotalTextView.setText(total);
	}

	// 播放人声
	private void recordPlayerStart() {
		// 播放录音
		if (mRecordPlayer != null) {
			mRecordPlayer.reset();
		} else {
			mRecordPlayer = new MediaPlayer();
		}
		try {
			mRecordPlayer.setDataSource(ZendaViaConsts.tmp_path
					+ mRecordName);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mRecordPlayer.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
			}
		});

		mRecordPlayer.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mRecordPlayer.start();
			}
		});
		try {
			mRecordPlayer.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mRecordDuration = mRecordPlayer.getDuration();
	}

	// 用户自定义均衡器设置
	private void initUserDefinedView() {
		ViewGroup eqView = (ViewGroup) LayoutInflater.from(this).inflate(
				R.layout.eq, null);
		ViewGroup itemView = (ViewGroup) eqView.findViewById(R.id.eq_items);
		mLevelSeekBar = (SeekBar) eqView.findViewById(R.id.levelSeekBar);

		mLevelSeekBar.setOnSeekBarChangeListener(this);
		AudioManager audm = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int maxVolume = audm.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int curVolume = audm.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Range 0..6 covers the PresetReverb constants from PRESET_NONE to PRESET_PLATE, so
		// progress is used directly as the preset.
		mReverbSeek.setMax(6);
		mReverbSeek.setProgress(0);
		mLevelSeekBar.setMax(maxVolume);
		mLevelSeekBar.setProgress(curVolume);
		setupEqualizeFxAndUi(itemView);

		mUserDefinedEqWin = new PopupWindow(eqView,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mUserDefinedEqWin.setFocusable(true);
		mUserDefinedEqWin.setOutsideTouchable(true);
		mUserDefinedEqWin.update();
		mUserDefinedEqWin.setBackgroundDrawable(new ColorDrawable(
				getResources().getColor(android.R.color.transparent)));
	}

	/**
	 * Loads lyric rows for the song; plain-text lyrics switch the view to text mode, while timed
	 * lyrics get a touch listener that consumes every touch so the view only follows playback.
	 */
	public void initLrc() {
		List<LrcRow> rows = LrcUtil.getRows(this, mSong.getGeci());
		this.mLrcView.setLrcRows(rows);
		if (LrcUtil.isText(rows)) {
			mLrcView.isText(true);
		} else {
			mLrcView.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
		}
		mTitleView.setText(mSong.getTitle());
	}

	/**
	 * Both volume sliders start at the midpoint, giving a player volume of 50/100 = 0.5 in
	 * onProgressChanged.
	 */
	private void initVolume() {
		mAccompanySeek.setMax(100);
		mAccompanySeek.setProgress(50);
		mHumanSeek.setMax(100);
		mHumanSeek.setProgress(50);
	}

	/**
	 * Applies a preset by moving each band slider rather than the equalizer itself; each slider's
	 * change listener then writes the level to both equalizers. Progress is the level minus the
	 * range minimum, e.g. with a minimum of -1500 a level of 600 becomes progress 2100.
	 */
	private void setEqPreset(short[] sets) {
		short bands = mRecordEqualizer.getNumberOfBands();
		short minEqualizer = mRecordEqualizer.getBandLevelRange()[0];
		short s = mRecordEqualizer.getBandLevelRange()[1];
		for (short i = 0; i < bands; i++) {
			final short band = i;
			int set = sets[i] - minEqualizer;
			SeekBar bar = mBarList.get(band);
			bar.setProgress(set);
		}
	}

	/**
	 * Creates one equalizer per player session and a shared reverb, then adds a slider per band to
	 * eqView, with a scale view between neighbouring bands but not after the last one.
	 */
	private void setupEqualizeFxAndUi(final ViewGroup eqView) {
		mRecordEqualizer = new Equalizer(0, mRecordPlayer.getAudioSessionId());
		mAccompanyEqualizer = new Equalizer(0,
				mAccompanyPlayer.getAudioSessionId());
		mRecordEqualizer.setEnabled(true);
		mAccompanyEqualizer.setEnabled(true);
		// Session 0 makes the reverb an auxiliary effect of the output mix, which is heard only
		// from a player that sends to it: the voice.
		mPresetReverb = new PresetReverb(0, 0);
		mPresetReverb.setEnabled(true);
		mRecordPlayer.attachAuxEffect(mPresetReverb.getId());
		mRecordPlayer.setAuxEffectSendLevel(1.0f);
		final short bands = mRecordEqualizer.getNumberOfBands();

		final short minEqualizer = mRecordEqualizer.getBandLevelRange()[0];
		final short maxEqualizer = mRecordEqualizer.getBandLevelRange()[1];

		mBarList = new ArrayList<VerticalSeekBar>();
		for (short i = 0; i < bands; i++) {
			final short band = i;
			View eqItemView = LayoutInflater.from(this).inflate(
					R.layout.eq_item, eqView, false);
			TextView hzView = (TextView) eqItemView.findViewById(R.id.hz);
			hzView.setText(mHz[i]);

			final VerticalSeekBar seekbar = (VerticalSeekBar) eqItemView
					.findViewById(R.id.eqSeekBar);
			// Slider progress is offset from the minimum level because progress cannot go below
			// zero; e.g. a range of -1500..1500 gives max 3000 and level 0 shows as 1500.
			seekbar.setMax(maxEqualizer - minEqualizer);
			// 进度条从最小电平起算
			seekbar.setProgress(mRecordEqualizer.getBandLevel(band) - minEqualizer);
			seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// The same band level goes to voice and accompaniment, so a single curve
					// shapes the whole mix.
					mRecordEqualizer
							.setBandLevel(band, (short) (minEqualizer + progress));
					mAccompanyEqualizer
							.setBandLevel(band, (short) (minEqualizer + progress));
				}
			});

			mBarList.add(seekbar);
			View scaleItemView = LayoutInflater.from(this).inflate(
					R.layout.eq_scale_item, eqView, false);
			if (i < bands - 1) {
				eqView.addView(eqItemView);
				eqView.addView(scaleItemView);
			} else {
				eqView.addView(eqItemView);
			}
		}
	}

	/**
	 * Returns every EQ button to the unselected look so that only the one selected next is
	 * highlighted.
	 */
	private void resetEqBtnState() {
		mOriEqBtn.setBackgroundResource(R.drawable.dxf_bg);
		mOriEqBtn.setTextColor(getResources().getColor(R.color.state_red));

		mRockEqBtn.setBackgroundResource(R.drawable.dxf_bg);
		mRockEqBtn.setTextColor(getResources().getColor(R.color.state_red));

		mPopEqBtn.setBackgroundResource(R.drawable.dxf_bg);
		mPopEqBtn.setTextColor(getResources().getColor(R.color.state_red));

		mClassicEqBtn.setBackgroundResource(R.drawable.dxf_bg);
		mClassicEqBtn.setTextColor(getResources().getColor(R.color.state_red));

		mRoomEqBtn.setBackgroundResource(R.drawable.dxf_bg);
		mRoomEqBtn.setTextColor(getResources().getColor(R.color.state_red));

		mUserDefinedEqBtn.setBackgroundResource(R.drawable.dxf_bg);
		mUserDefinedEqBtn
				.setTextColor(getResources().getColor(R.color.state_red));
	}

	private void setSelectedEqBtnState(Button btn) {
		btn.setBackgroundResource(R.drawable.dxf_bg_pressed);
		btn.setTextColor(getResources().getColor(android.R.color.white));
	}

	/**
	 * Stops and releases both players before mixing, then maps slider positions to gains in 0..2,
	 * e.g. progress 50 of max 100 gives 2*50/100 = 1.0, and passes them as strings with the file
	 * names and pitch to MixFile.
	 */
	private void save() {
		mAccompanyPlayer.stop();
		mAccompanyPlayer.release();
		mRecordPlayer.stop();
		mRecordPlayer.release();

		double accVol = 2 * mAccompanySeek.getProgress()
				/ (double) mAccompanySeek.getMax();
		double recordVol = 2 * mHumanSeek.getProgress()
				/ (double) mHumanSeek.getMax();
		MixFile m = new MixFile(this);
		m.execute(mSong.getTitle() + ".wav", mRecordName, accVol + "", recordVol + "",
				mPitch + "");
	}

	@Override
	public void onClick(View v) {
		// Re-record leaves this screen for MyMusicActivity and finishes this one.
		if (v.getId() == R.id.rerecordBtn) {
			Intent intent = new Intent();
			intent.setClass(this, MyMusicActivity.class);
			startActivity(intent);
			finish();
		} else if (v.getId() == R.id.saveBtn) {
			save();
		} else if (v.getId() == R.id.oriBtn) {
			// Each preset button writes its per-band levels through setEqPreset and then moves the
			// highlight to itself.
			setEqPreset(new short[] { 600, -500, 100, 200, 600 });
			resetEqBtnState();
			setSelectedEqBtnState(mOriEqBtn);
		} else if (v.getId() == R.id.rockBtn) {
			setEqPreset(new short[] { 500, -500, -700, 100, 400 });
			resetEqBtnState();
			setSelectedEqBtnState(mRockEqBtn);
		} else if (v.getId() == R.id.popBtn) {
			setEqPreset(new short[] { 200, 0, 0, 0, 0 });
			resetEqBtnState();
			setSelectedEqBtnState(mPopEqBtn);
		} else if (v.getId() == R.id.classicBtn) {
			setEqPreset(new short[] { -300, -500, -200, 200, 200 });
			resetEqBtnState();
			setSelectedEqBtnState(mClassicEqBtn);
		} else if (v.getId() == R.id.roomBtn) {
			setEqPreset(new short[] { -1200, -700, -200, 100, 500 });
			resetEqBtnState();
			setSelectedEqBtnState(mRoomEqBtn);
		} else if (v.getId() == R.id.userDefinedBtn) {
			// The custom-EQ popup is built once in initUserDefinedView and only shown here.
			mUserDefinedEqWin.showAtLocation(getWindow().getDecorView(),
					Gravity.CENTER, 0, 0);
			resetEqBtnState();
			setSelectedEqBtnState(mUserDefinedEqBtn);
		} else if(v.getId() == R.id.backBtn){
			onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle("调音结束，是否保存？")
				.setPositiveButton("是",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								mExistAccompany = true;
								save();
							}
						})
				.setNegativeButton("否",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						}).create();
		dialog.show();
	}

	/**
	 * Shared listener: volume sliders map progress to 0..1 player volume (e.g. 75/100 = 0.75), the
	 * reverb slider selects a preset, and the level slider sets the system music volume index
	 * directly since its max equals the stream maximum.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (seekBar.getId() == R.id.accompanySeekBar) {
			int max = seekBar.getMax();
			float v = (float) progress / max;
			mAccompanyPlayer.setVolume(v, v);
		} else if (seekBar.getId() == R.id.humanSeekBar) {
			int max = seekBar.getMax();
			float v = (float) progress / max;
			mRecordPlayer.setVolume(v, v);
		} else if (seekBar.getId() == R.id.reverbSeekBar) {
			if (mPresetReverb != null) {
				mPresetReverb.setPreset((short) progress);
			}
		} else if (seekBar.getId() == R.id.levelSeekBar) {
			AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			am.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mExistAccompany = true;
		if (mAccompanyPlayer != null) {
			mAccompanyPlayer.release();
		}
		if (mRecordPlayer != null) {
			mRecordPlayer.release();
		}
		if (mRecordEqualizer != null) {
			mRecordEqualizer.release();
		}
		if (mAccompanyEqualizer != null) {
			mAccompanyEqualizer.release();
		}
		if (mPresetReverb != null) {
			mPresetReverb.release();
		}
		mService.shutdown();
	}

}
