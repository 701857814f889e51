/*
 * Four buttons from the test layout each get their own listener, but only the first and third call
 * anything. Both pass the same shared path, so each acts on whatever file currently sits there.
 */
package com.zendavia.mobile.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zendavia.mobile.R;
import com.zendavia.mobile.util.AudioUtil;
import com.zendavia.mobile.util.ZendaViaConsts;

/**
 * Screen that runs audio utilities from buttons against ZendaViaConsts.tmp_path.
 */
public class TestActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
		
		Button toWavBtn0=(Button) findViewById(R.id.toWav0);
		Button toWavBtn=(Button) findViewById(R.id.toWav);
		Button mixBtn=(Button) findViewById(R.id.mixWav);
		Button toMp3Btn=(Button) findViewById(R.id.toMp3);
		
		toWavBtn0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Called directly inside the click handler, so the conversion starts on the thread
				// delivering the click, once per tap, with nothing stopping repeated taps.
				AudioUtil.accompanyToWav(ZendaViaConsts.tmp_path);
			}
		});
		
		toWavBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		mixBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AudioUtil.mp3Mix(ZendaViaConsts.tmp_path);
			}
		});
		
		toMp3Btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	
}
