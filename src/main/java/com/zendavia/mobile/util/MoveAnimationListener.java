package com.zendavia.mobile.util;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends a timed horizontal move: a move back to the start clears the kept animation, so the view
 * sits in its own place again; a move elsewhere stays held where it ended.
 */
public class MoveAnimationListener implements Animation.AnimationListener {
	private View mView;
	private float mToXDelta;

	public MoveAnimationListener(View view, float toXDelta) {
		mView = view;
		mToXDelta = toXDelta;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (mToXDelta == 0) {
			mView.clearAnimation();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
