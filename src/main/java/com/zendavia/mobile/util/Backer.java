package com.zendavia.mobile.util;

import android.app.Activity;
import android.view.View;

import com.zendavia.mobile.R;

/**
 * Makes the header's back button of a screen close that screen.
 */
public class Backer implements View.OnClickListener {
	private Activity mActivity;

	public Backer(Activity activity) {
		mActivity = activity;
		activity.findViewById(R.id.backBtn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		mActivity.finish();
	}
}
