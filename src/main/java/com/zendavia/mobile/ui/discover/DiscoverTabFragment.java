/*
 * Hosts the discover screen: a two-page pager with the ranking and activities fragments, two tab
 * labels that switch pages, and an indicator image that slides under the selected tab. Building
 * the view shows an ad dialog, fills the pager and centres the indicator inside the first tab.
 * Swipes and tab clicks both arrive at onPageSelected, which calls selectTab to animate the
 * indicator and recolour the labels. When this fragment is hidden or shown, it passes the change
 * on to the visible child page so that page's statistics stop and restart.
 */
package com.zendavia.mobile.ui.discover;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zendavia.mobile.R;
import com.zendavia.mobile.ui.MainActivity;
import com.zendavia.mobile.ui.base.ActionBarFragment;
import com.zendavia.mobile.ui.base.BaseFragment;
import com.zendavia.mobile.ui.custom.CustomPagerAdapter;
import com.zendavia.mobile.view.ActionBarView;
import com.zendavia.mobile.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import pro.dxys.ad.AdSdkDialog;
import pro.dxys.ad.listener.OnAdSdkDialogListener;

public class DiscoverTabFragment extends ActionBarFragment implements ViewPager.OnPageChangeListener {

	@BindView(R.id.actionbar)
	ActionBarView actionbar;
	@BindView(R.id.iv_indicator)
	ImageView ivIndicator;
	@BindView(R.id.tv_ranking)
	TextView tvRanking;
	@BindView(R.id.tv_activities)
	TextView tvActivities;
	@BindView(R.id.vp)
	CustomViewPager vp;

	Unbinder unbinder;
	private List<BaseFragment> fragments;
	private CustomPagerAdapter pagerAdapter;
	private BaseFragment currentFragment;

	private List<TextView> tabTexts;
	/**
	 * -1 means no tab is selected yet, so the first selectTab call only colours the label and
	 * skips the animation.
	 */
	private int selectedPosition = -1;

	/**
	 * Half the screen width; the indicator moves in steps of this size.
	 */
	private int indicatorWidth; //每个tab的宽度

	@Nullable
	@Override
	protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.discover_tab_fragment, null);
		unbinder = ButterKnife.bind(this, root);
		initPages();
		setupActionBar();
		return root;
	}

	@Override
	protected void setupActionBar() {
		actionbar.setCenterImage(R.drawable.logo_title);
		applyActionBar(actionbar);
	}

	private void initPages() {
		/*广告弹窗*/
		AdSdkDialog adSdkDialog = new AdSdkDialog(getActivity(), 280, new OnAdSdkDialogListener() {
			@Override
			public void onAdShow() {

			}

			@Override
			public void onAdClick() {

			}

			@Override
			public void onAdClose() {

			}

			@Override
			public void onError(String msg) {

			}

			@Override
			public void onLoaded() {

			}
		});
		adSdkDialog.setHasVoice(false);
		adSdkDialog.show();


		fragments = new ArrayList<>();
		DiscoverRankFragment rankFragment = new DiscoverRankFragment();
		// List order fixes pager positions: 0 is ranking, 1 is activities, matching tabTexts and
		// onViewClicked.
		fragments.add(CustomPagerAdapter.findPage(getFragmentManager(), DiscoverRankFragment.class, rankFragment));// 榜单
		DiscoverActivitiesFragment discoverFragment = new DiscoverActivitiesFragment();
		fragments.add(CustomPagerAdapter.findPage(getFragmentManager(), DiscoverActivitiesFragment.class, discoverFragment));// 活动
		pagerAdapter = new CustomPagerAdapter(getFragmentManager(), fragments);
		vp.setAdapter(pagerAdapter);

		vp.addOnPageChangeListener(this);
		tabTexts = new ArrayList<>();
		tabTexts.add(tvRanking);  //发现tab
		tabTexts.add(tvActivities);
		indicatorWidth = getScreenWidth() / 2; //每个tab的宽度
		// Example: with a 1080 px screen indicatorWidth is 540, and if 36 dp is 108 px the offset
		// is (540 - 108) / 2 = 216.
		int offset = (indicatorWidth - dpToPx(36)) / 2; //指示器在tab内居中
		Matrix matrix = new Matrix();
		// The matrix centres the image inside the tab; the animations then shift the whole view by
		// whole tab widths.
		matrix.postTranslate(offset, 0);   //矩阵,平移方式
		ivIndicator.setImageMatrix(matrix);
		selectTab(0); //初始位置
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private void selectTab(int position) {
		// Selecting the current tab again does nothing.
		if (selectedPosition == position) return;
		if (selectedPosition >= 0) { //平移动画,滑出上一个位置范围
			// Example: moving from tab 0 to tab 1 with indicatorWidth 540 animates X from 0 to
			// 540; setFillAfter keeps the image at the end point.
			Animation animation = new TranslateAnimation(selectedPosition * indicatorWidth, position * indicatorWidth, 0, 0);
			animation.setFillAfter(true);
			animation.setDuration(500);
			ivIndicator.startAnimation(animation);
			setTextColorRes(tabTexts.get(selectedPosition), R.color.gray_text);
		}
		setTextColorRes(tabTexts.get(position), R.color.pink);

		selectedPosition = position;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	@OnClick({R.id.tv_ranking, R.id.tv_activities})
	public void onViewClicked(View view) {
		// setCurrentItem on a different page makes the pager call onPageSelected, which updates
		// the tab state.
		switch (view.getId()) {
			case R.id.tv_ranking:
				vp.setCurrentItem(0); //榜单
				break;

			case R.id.tv_activities:
				vp.setCurrentItem(1);  // 活动
				break;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) { //设置后台state
			// Remembers the child whose user-visible hint is true and ends its visible state; if
			// several report true, the last one is kept.
			for (int i = 0; i < fragments.size(); i++) {
				if (fragments.get(i).getUserVisibleHint()) {
					currentFragment = fragments.get(i);
					currentFragment.onInvisible();
					currentFragment.setHiddenState(true);
				}
			}
		} else {
			// currentFragment is set only by an earlier hide and cleared after restoring, so a
			// repeated show does not restart a child twice.
			if (null != currentFragment) {  //如果之前隐藏过fragment
				currentFragment.onVisible();
				currentFragment.setHiddenState(false);
				currentFragment = null;
			}
		}
	}

	@Override
	public void onVisible() {
		super.onVisible();
		// The cast assumes the host context is MainActivity and throws otherwise.
		if (null != context) {
			((MainActivity) context).setStatusBarIconDark(true);
		}
	}
}
