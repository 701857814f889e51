/*
 * ViewPager listener that recolours the indicator dots. On every page selection each dot is reset,
 * so only the dot at the selected index is red.
 */
package com.zendavia.mobile.listener;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.ImageView;

import com.zendavia.mobile.R;

/**
 * Marks the dot of the page shown red and the others white.
 */
public class PageViewChangeListener implements OnPageChangeListener {
	private ImageView[] mPointViews;

	public PageViewChangeListener(ImageView[] pointViews) {
		mPointViews = pointViews;
	}

	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * A position past the end of the array leaves every dot white, so the array needs one dot per
	 * page.
	 */
	public void onPageSelected(int position) {
		for (int i = 0; i < mPointViews.length; i++) {
			mPointViews[i].setBackgroundResource(i == position ? R.drawable.red_04 : R.drawable.bai_04);
		}
	}
}
