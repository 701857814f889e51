/*
 * Maps each pager position straight to the fragment at that index of the list it was given, so the
 * page count and order follow that list.
 */
package com.zendavia.mobile.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The login and register pages, in the order of the list.
 */
public class LoginRegisterPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> mFrags;

	public LoginRegisterPagerAdapter(FragmentManager fm, List<Fragment> frags) {
		super(fm);
		mFrags = frags;
	}

	@Override
	public Fragment getItem(int position) {
		return mFrags.get(position);
	}

	@Override
	public int getCount() {
		return mFrags.size();
	}
}
