/*
 * Each page's key object is its view itself. instantiateItem adds the view to the pager and
 * returns it, isViewFromObject compares by identity, and destroyItem removes it again.
 */
package com.zendavia.mobile.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of a slide banner: one page per view in the list.
 */
public class MainPagerAdapter extends PagerAdapter {
	private List<View> mViews;
	private Context mContext;

	public MainPagerAdapter(List<View> views, Context context) {
		mViews = views;
		mContext = context;
	}

	@Override
	public int getCount() {
		return mViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mViews.get(position);
		// A view can sit in only one parent, so destroyItem must have removed it before it is
		// added again.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
