/*
 * Page-change listener for a two-page login/register pager. While the pager scrolls it slides a
 * cursor view, and when a page is selected it retitles the screen and recolors both tabs. The
 * constructor looks up all four views from the activity, so it must be created after the
 * activity's layout is set.
 */
package com.zendavia.mobile.listener;

import android.app.Activity;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.zendavia.mobile.R;

public class LoginRegisterOnChangeListener implements OnPageChangeListener {
	private Activity mActivity;
	private int mCurIndex = 0;
	/**
	 * Holds the cursor's last translation, so each new animation starts where the previous one
	 * ended.
	 */
	private int mXoff = 0;
	private TextView mTitleView;
	private TextView mLoginTab;
	private TextView mRegisterTab;
	private TextView mCursor;
	
	public LoginRegisterOnChangeListener(Activity activity) {
		mActivity = activity;
		mTitleView = (TextView) activity.findViewById(R.id.title);
		mLoginTab = (TextView) activity.findViewById(R.id.loginTab);
		mRegisterTab = (TextView) activity.findViewById(R.id.registerTab);
		mCursor = (TextView) activity.findViewById(R.id.cursor);
	}

	public void onPageScrollStateChanged(int arg0) {
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		System.out.println(mXoff + ",arg2:" + positionOffsetPixels);
		// Only positive pixel offsets move the cursor. For example, an offset of 400 px animates
		// the cursor from the old mXoff to 200, half the scroll distance, and fillAfter keeps it
		// there.
		if (positionOffsetPixels > 0) {
			Animation anim = new TranslateAnimation(mXoff, positionOffsetPixels/2, 0, 0);
			mCurIndex = position;
			anim.setFillAfter(true);
			mCursor.startAnimation(anim);
			mXoff = positionOffsetPixels/2;
		}
	}

	public void onPageSelected(int position) {
		// Page 0 is the login state, with a red title and a blue login tab. Any other position
		// shows the register state, with a green title and a blue register tab.
		if (position == 0) {
			mTitleView.setTextColor(mActivity.getResources().getColor(
					R.color.state_red));
			mTitleView.setText("用户登录");
			mLoginTab.setTextColor(mActivity.getResources().getColor(
					R.color.state_blue));
			mRegisterTab.setTextColor(mActivity.getResources().getColor(
					R.color.state_gray));

		} else {
			mTitleView.setTextColor(mActivity.getResources().getColor(
					R.color.green));
			mTitleView.setText("用户注册");
			mLoginTab.setTextColor(mActivity.getResources().getColor(
					R.color.state_gray));
			mRegisterTab.setTextColor(mActivity.getResources().getColor(
					R.color.state_blue));
		}
	}
}
