/*
 * Post-recording panel that plays tmp/output.wav through a MediaPlayer with an Equalizer bound to
 * its audio session. It offers five fixed EQ presets and a popup of per-band vertical seek bars.
 * The presets move those same seek bars, and the bars' listeners push the levels into the
 * Equalizer, so both paths end at one place. The accompaniment slider is forwarded to the host
 * activity through IAccompany. When playback completes the user is asked whether to save, and yes
 * runs MixFile. The player and equalizer are released with the view.
 */
package com.zendavia.mobile.frag;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zendavia.mobile.R;
import com.zendavia.mobile.interfaces.IAccompany;
import com.zendavia.mobile.util.MixFile;
import com.zendavia.mobile.util.ZendaViaConsts;
import com.zendavia.mobile.view.VerticalSeekBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RecordedFuncFrag extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	private Button mOriEqBtn;
	private Button mRockEqBtn;
	private Button mPopEqBtn;
	private Button mClassicEqBtn;
	private Button mRoomEqBtn;
	private Button mUserDefinedEqBtn;
	/**
	 * Prepared in initRecordPlayer; playback starts only through playRecord.
	 */
	private MediaPlayer mRecordPlayer;
	/**
	 * The hosting activity must implement IAccompany, or this cast throws ClassCastException.
	 */
	private IAccompany mAccompany;
	private Equalizer mEqualizer;
	private PopupWindow mUserDefinedEqWin;
	/**
	 * One bar per equalizer band in band order; setEqPreset indexes it by band number.
	 */
	private List<VerticalSeekBar> mBarList;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.record_success_func, null);
		mAccompany = (IAccompany) getActivity();

		LinearLayout accompanyVolume = (LinearLayout) root.findViewById(R.id.accompanyVolume);
		LinearLayout humanVolume = (LinearLayout) root.findViewById(R.id.humanVolume);
		LinearLayout reverbVolume = (LinearLayout) root.findViewById(R.id.reverbVolume);
		SeekBar accompanySeek = (SeekBar) accompanyVolume.findViewById(R.id.seekBar);
		SeekBar humanSeek = (SeekBar) humanVolume.findViewById(R.id.seekBar);
		SeekBar reverbSeek = (SeekBar) reverbVolume.findViewById(R.id.seekBar);
		TextView humanView = (TextView) humanVolume.findViewById(R.id.label);
		TextView reverbView = (TextView) reverbVolume.findViewById(R.id.label);
		humanView.setText("人声");
		reverbView.setText("混响");
		
		mOriEqBtn = (Button) root.findViewById(R.id.oriBtn);
		mRockEqBtn = (Button) root.findViewById(R.id.rockBtn);
		mPopEqBtn = (Button) root.findViewById(R.id.popBtn);
		mClassicEqBtn = (Button) root.findViewById(R.id.classicBtn);
		mRoomEqBtn = (Button) root.findViewById(R.id.roomBtn);
		mUserDefinedEqBtn = (Button) root.findViewById(R.id.userDefinedBtn);
		Button rerecordBtn = (Button) root.findViewById(R.id.rerecordBtn);
		Button saveBtn = (Button) root.findViewById(R.id.saveBtn);
		// Must run before initUserDefinedView, because the Equalizer is created from this player's
		// audio session id.
		initRecordPlayer();
		initUserDefinedView();
		
		// The three bars come from the same included layout and share R.id.seekBar, so they are
		// given distinct ids here for onProgressChanged to tell them apart.
		accompanySeek.setId(R.id.accompanySeekBar);
		humanSeek.setId(R.id.humanSeekBar);
		reverbSeek.setId(R.id.reverbSeekBar);
		accompanySeek.setOnSeekBarChangeListener(this);
		humanSeek.setOnSeekBarChangeListener(this);
		reverbSeek.setOnSeekBarChangeListener(this);
		rerecordBtn.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
		mOriEqBtn.setOnClickListener(this);
		mRockEqBtn.setOnClickListener(this);
		mPopEqBtn.setOnClickListener(this);
		mClassicEqBtn.setOnClickListener(this);
		mRoomEqBtn.setOnClickListener(this);
		mUserDefinedEqBtn.setOnClickListener(this);

		return root;
	}

	public void playRecord() {
		// Relies on the synchronous prepare done in initRecordPlayer.
		mRecordPlayer.start();
	}

	@Override
	public void onDestroyView() {
		// Both native resources are tied to the view, so playRecord must not be called after this
		// runs.
		if (mEqualizer != null) {
			mEqualizer.release();
		}
		if (mRecordPlayer != null) {
			mRecordPlayer.release();
		}
		super.onDestroyView();
	}

	private void initUserDefinedView() {
		ViewGroup eqView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.eq, null);
		ViewGroup itemView = (ViewGroup) eqView.findViewById(R.id.eq_items);
		setupEqualizeFxAndUi(itemView);
		// Focusable, so the popup takes input; together with the transparent background it can be
		// dismissed by touching outside it.
		mUserDefinedEqWin = new PopupWindow(eqView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mUserDefinedEqWin.setFocusable(true);
		mUserDefinedEqWin.setOutsideTouchable(true);
		mUserDefinedEqWin.update();
		mUserDefinedEqWin.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
	}

	private void initRecordPlayer() {
		mRecordPlayer = new MediaPlayer();
		try {
			File folder = new File(ZendaViaConsts.tmp_path);
			// mkdir creates only the last directory level.
			if (!folder.exists()) {
				folder.mkdir();
			}

			// Any failure in this block is only printed, leaving the player unprepared.
			mRecordPlayer.setDataSource(ZendaViaConsts.tmp_path + "/output.wav");
			mRecordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					AlertDialog dialog = new AlertDialog.Builder(getActivity()).setIcon(android.R.drawable.btn_star_big_on).setTitle("调音结束，是否保存？")
							.setPositiveButton("是", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									new MixFile(getActivity()).execute();
								}
							}).setNegativeButton("否", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							}).create();
					dialog.show();
				}
			});
			mRecordPlayer.prepare();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void setupEqualizeFxAndUi(ViewGroup eqView) {
		// Priority 0 on the player's session, so the effect applies to this playback only.
		mEqualizer = new Equalizer(0, mRecordPlayer.getAudioSessionId());
		mEqualizer.setEnabled(true);
		short bands = mEqualizer.getNumberOfBands();
		final short minEqualizer = mEqualizer.getBandLevelRange()[0];
		final short maxEqualizer = mEqualizer.getBandLevelRange()[1];
		mBarList = new ArrayList<VerticalSeekBar>();
		for (short i = 0; i < bands; i++) {
			final short band = i;
			View eqItemView = LayoutInflater.from(getActivity()).inflate(R.layout.eq_item, eqView, false);
			TextView hzView = (TextView) eqItemView.findViewById(R.id.hz);
			// getCenterFreq returns milliHertz, so /1000 gives Hz; values above 1000 Hz are shown
			// in kHz with integer division, e.g. 14000000 mHz gives 14000 Hz and "14k", while 910
			// Hz stays "910".
			int hz = mEqualizer.getCenterFreq(band) / 1000;
			String hzStr = "" + hz;
			if (hz > 1000) {
				hz = hz / 1000;
				hzStr = hz + "k";
			}
			hzView.setText(hzStr);
			VerticalSeekBar seekbar = (VerticalSeekBar) eqItemView.findViewById(R.id.eqSeekBar);
			// Seek bar progress is the band level offset from the minimum level
			seekbar.setMax(maxEqualizer - minEqualizer);
			// Example: with a range of -1500..1500 millibels, max is 3000 and a level of 0 gives
			// progress 1500.
			seekbar.setProgress(mEqualizer.getBandLevel(band) - minEqualizer);
			seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// fromUser is not checked, so programmatic setProgress calls from setEqPreset
					// also reach the equalizer here.
					mEqualizer.setBandLevel(band, (short) (minEqualizer + progress));
				}
			});
			mBarList.add(seekbar);
			eqView.addView(eqItemView);
		}
	}

	private void setEqPreset(short[] sets) {
		short bands = mEqualizer.getNumberOfBands();
		final short minEqualizer = mEqualizer.getBandLevelRange()[0];
		final short maxEqualizer = mEqualizer.getBandLevelRange()[1];
		for (short i = 0; i < bands; i++) {
			final short band = i;
			// Values are millibel levels turned into bar progress. Example: with a minimum of
			// -1500, rock's -100 gives progress 1400, and the listener sets -1500+1400 = -100
			// again. sets is indexed by band, so the presets assume at most five bands.
			int set = sets[i] - minEqualizer;
			SeekBar bar = mBarList.get(band);
			bar.setProgress(set);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rerecordBtn) {

		} else if (v.getId() == R.id.saveBtn) {
			
		} else if (v.getId() == R.id.oriBtn) {
			// Unset entries default to 0, giving {300, 0, 0, 0, 300}.
			short[] sets = new short[5];
			sets[0] = 300;
			sets[4] = 300;
			setEqPreset(sets);
			resetEqBtnState();
			setSelectedEqBtnState(mOriEqBtn);
		} else if (v.getId() == R.id.rockBtn) {
			short[] sets = new short[] { 500, 300, -100, 300, 500 };
			setEqPreset(sets);
			resetEqBtnState();
			setSelectedEqBtnState(mRockEqBtn);
		} else if (v.getId() == R.id.popBtn) {
			short[] sets = new short[5];
			sets[0] = 500;
			sets[1] = 300;
			sets[3] = 100;
			sets[4] = 300;
			setEqPreset(sets);
			resetEqBtnState();
			setSelectedEqBtnState(mPopEqBtn);
		} else if (v.getId() == R.id.classicBtn) {
			short[] sets = new short[] { 500, 300, -200, 400, 400 };
			setEqPreset(sets);
			resetEqBtnState();
			setSelectedEqBtnState(mClassicEqBtn);
		} else if (v.getId() == R.id.roomBtn) {
			// All five levels are 0, so every band is flat.
			short[] sets = new short[5];
			setEqPreset(sets);
			resetEqBtnState();
			setSelectedEqBtnState(mRoomEqBtn);
		} else if (v.getId() == R.id.userDefinedBtn) {
			// Shown centred over the window; the bars keep whatever levels were last set by a
			// preset or by hand.
			mUserDefinedEqWin.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			resetEqBtnState();
			setSelectedEqBtnState(mUserDefinedEqBtn);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (seekBar.getId() == R.id.accompanySeekBar) {
			// progress/max gives a 0..1 volume used for both channels, e.g. 50 of 100 gives 0.5.
			mAccompany.changeAccompanyVolume((float) progress / seekBar.getMax(), (float) progress / seekBar.getMax());
		} else if (seekBar.getId() == R.id.humanSeekBar) {

		} else if (seekBar.getId() == R.id.reverbSeekBar) {

		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Resets all six buttons so that the caller can then highlight only the chosen one.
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
		mUserDefinedEqBtn.setTextColor(getResources().getColor(R.color.state_red));
	}

	private void setSelectedEqBtnState(Button btn) {
		btn.setBackgroundResource(R.drawable.dxf_bg_pressed);
		btn.setTextColor(getResources().getColor(android.R.color.white));
	}
}
