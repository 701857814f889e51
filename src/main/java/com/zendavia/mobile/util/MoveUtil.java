/*
 * Starts horizontal translate animations on a view, moving from one x offset to another with no
 * vertical change and holding the end position afterwards. The timed variant also sets the
 * duration in milliseconds and attaches a MoveAnimationListener given the view and target offset.
 */
package com.zendavia.mobile.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class MoveUtil {
	
	
	public static void moveHorizontal(View view,float fromXDelta,float toXDelta){
	
		Animation animation = new TranslateAnimation(fromXDelta,toXDelta, 0,0);
		animation.setFillAfter(true);
		view.startAnimation(animation);
		
	}
	/**
	 * 
	 * @param view
	 * @param fromXDelta
	 * @param toXDelta
	 * @param duration 移动的时间
	 */
	public static void moveHorizontal(View view,float fromXDelta,float toXDelta,int duration){
		
		Animation animation = new TranslateAnimation(fromXDelta,toXDelta, 0,0);
		animation.setFillAfter(true);
		animation.setDuration(duration);
		animation.setAnimationListener(new MoveAnimationListener(view,toXDelta));
		view.startAnimation(animation);
	}
	
	
}
