/*
 * Shows exam categories as a row of equal-width text tabs above a ViewPager, with one
 * QuestionBankFragment per category and an image indicator that slides under the selected tab. On
 * create it binds views, sets up an empty pager and the action bar, then reads the category list
 * cached as JSON. If the cache has data, tabs are built from it at once and a server request only
 * refreshes the cache; otherwise the server response builds the tabs. Tab clicks move the pager,
 * and the pager's page-selected callback moves the indicator and recolours the tabs.
 */
package com.zendavia.mobile.ui.question_bank;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.ExamCatBean;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.DataCache;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.ui.base.ActionBarActivity;
import com.zendavia.mobile.ui.base.BaseFragment;
import com.zendavia.mobile.ui.custom.CustomPagerAdapter;
import com.zendavia.mobile.view.ActionBarView;

import java.util.ArrayList;
import java.util.List;

public class QuestionBankActivity extends ActionBarActivity implements ActionBarView.ActionBarListener, ViewPager.OnPageChangeListener
{
	@BindView(R.id.actionbar)
	ActionBarView actionbar;
	
	@BindView(R.id.ll_tab)
	LinearLayout llTab;
	
	@BindView(R.id.iv_indicator)
	ImageView ivIndicator;
	
	@BindView(R.id.vp)
	ViewPager vp;
	
	private CustomPagerAdapter pagerAdapter;
	
	private List<TextView> tabViews;
	
	/**
	 * Category list from the cache or the server; buildTabs creates one tab and one fragment for
	 * each non-null entry.
	 */
	private List<ExamCatBean.DataBean.ExamCatListBean> examCats;
	
	private List<BaseFragment> fragments;
	
	private Disposable request;
	
	/**
	 * selectedTab stays -1 until tabs are built, so a selectTab call before then skips the slide
	 * animation; tabWidth is the screen width divided by the category count.
	 */
	private int selectedTab = -1, tabWidth;
	
	private void initPager()
	{
		tabViews = new ArrayList<>();
		fragments = new ArrayList<>();
		pagerAdapter = new CustomPagerAdapter(getSupportFragmentManager(), fragments);
		// Keeps up to two pages on each side alive, so neighbouring category lists are not rebuilt
		// on every swipe.
		vp.setOffscreenPageLimit(2);
		vp.setAdapter(pagerAdapter);
		vp.addOnPageChangeListener(this);
	}
	
	@Override
	protected void setupActionBar()
	{
		actionbar.setCenterText("题库", getColorSafe(R.color.pink));
		actionbar.setLeftImage(R.drawable.global_back_black);
		actionbar.setOnActionBarClickListener(this);
		applyActionBar(actionbar);
	}
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question_bank_activity);
		ButterKnife.bind(this);
		initPager();
		setupActionBar();
		loadCachedExamCats();
	}
	
	private void buildTabs()
	{
		// A null or empty list leaves the pager and the tab row as they were.
		if (examCats != null && !examCats.isEmpty())
		{
			int catNum = examCats.size();
			fragments.clear();
			tabViews.clear();
			// Integer division: a 1080 px screen with 3 categories gives 360 px per tab.
			tabWidth = getScreenWidth() / catNum;
			// Centres the indicator in the first tab. If dpToPx(36) gives 108, this is (360 - 108)
			// / 2 = 126 px.
			int indicatorLeft = (tabWidth - dpToPx(36)) / 2;
			// The offset goes into the image matrix, so the view itself stays at x 0 and
			// selectTab's translation is measured from there.
			Matrix indicatorMatrix = new Matrix();
			indicatorMatrix.postTranslate(indicatorLeft, 0);
			ivIndicator.setImageMatrix(indicatorMatrix);
			
			for (int i = 0; i < catNum; i++)
			{
				ExamCatBean.DataBean.ExamCatListBean examCatBean = examCats.get(i);
				if (examCatBean != null)
				{
					TextView tvTab = new TextView(context);
					tvTab.setText(examCatBean.getName());
					// Only the first tab starts pink, which matches selectedTab being set to 0
					// below.
					tvTab.setTextColor(getColorSafe(i == 0 ? R.color.pink : R.color.text));
					tvTab.setTextSize(16);
					tvTab.setPadding(0, dpToPx(8), 0, dpToPx(8));
					tvTab.setGravity(Gravity.CENTER);
					llTab.addView(tvTab);
					tabViews.add(tvTab);
					// addView supplies default LinearLayout params, so they exist here; width 0
					// with weight 1 splits the row evenly across the tabs.
					LinearLayout.LayoutParams tabLp = (LinearLayout.LayoutParams) tvTab.getLayoutParams();
					if (tabLp != null)
					{
						tabLp.width = 0;
						tabLp.weight = 1;
						tvTab.setLayoutParams(tabLp);
					}
					
					BaseFragment fragment = new QuestionBankFragment();
					Bundle args = new Bundle();
					// The id goes in as a string under the key QuestionBankFragment reads, and the
					// fragment sends it with every page request.
					args.putString("QUESTION_BANK_CAT_ID", String.valueOf(examCatBean.getId()));
					fragment.setArguments(args);
					fragments.add(fragment);
					
					// Final copy of i for the listener; a click recolours the tabs and moves the
					// pager, which then calls onPageSelected.
					final int tabIndex = i;
					tvTab.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							for (TextView item : tabViews)
							{
								item.setTextColor(getColorSafe(R.color.text));
							}
							((TextView)v).setTextColor(getColorSafe(R.color.pink));
							vp.setCurrentItem(tabIndex);
						}
					});
				}
			}
			pagerAdapter.setFragments(fragments);
			vp.setCurrentItem(0);
			// Set directly, without selectTab, so the next page change slides the indicator from
			// tab 0.
			selectedTab = 0;
		}
	}
	
	/**
	 * Slides the indicator from the old tab to the new one and swaps the two tabs' colours.
	 * Example: with 360 px tabs, going from tab 0 to tab 2 animates x from 0 to 720; fillAfter
	 * holds it at 720 once the 400 ms run ends, and the next move starts from tabWidth times the
	 * old index, the same spot.
	 */
	private void selectTab(int position)
	{
		if (selectedTab == position)
		{
			return;
		}
		if (selectedTab >= 0)
		{
			TranslateAnimation indicatorTrans = new TranslateAnimation(
					tabWidth * selectedTab
					, tabWidth * position
					, 0, 0);
			indicatorTrans.setFillAfter(true);
			indicatorTrans.setDuration(400);
			ivIndicator.startAnimation(indicatorTrans);
			setTextColorRes(tabViews.get(selectedTab), R.color.gray_text);
		}
		setTextColorRes(tabViews.get(position), R.color.pink);
		selectedTab = position;
	}
	
	/**
	 * A null bean only shows a toast; a bean with a null or empty list reaches buildTabs, which
	 * leaves the tabs unchanged.
	 */
	private void applyExamCats(ExamCatBean.DataBean categoryDataBean)
	{
		if (categoryDataBean != null)
		{
			this.examCats = categoryDataBean.getExamCatList();
			
			buildTabs();
		}
		else
		{
			showToast("题库暂无数据");
		}
	}
	
	private void loadCachedExamCats()
	{
		DataCache dataCache = DataCache.getInstance(app);
		// Any exception while reading, parsing or applying the cached JSON falls back to a request
		// whose result is applied.
		try
		{
			String examCatData = dataCache.getString("QUESTION_BANK_CAT");
			if (!TextUtils.isEmpty(examCatData))
			{
				Gson gson = new Gson();
				applyExamCats(gson.fromJson(examCatData, ExamCatBean.DataBean.class));
				// Tabs already come from the cache, so this response only updates the cache for
				// the next visit.
				loadExamCats(false);
			}
			else
			{
				loadExamCats(true);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			loadExamCats(true);
		}
	}
	
	/**
	 * applyResult decides whether a successful response rebuilds the tabs; with code 200 the data
	 * is cached either way while app is set.
	 */
	private void loadExamCats(final boolean applyResult)
	{
		ApiManager.getInstance().getExamCategories(new HttpCallback<ExamCatBean>()
		{
			@Override
			protected void onSubscribed(Disposable disposable)
			{
				request = disposable;
			}
			
			@Override
			protected void onFailure(String error)
			{
				showToast(error);
			}
			
			@Override
			public void onSuccess(ExamCatBean examCatBean)
			{
				// Only a body code of 200 counts as success; any other code shows the server's
				// message.
				if (examCatBean.getCode() == 200)
				{
					ExamCatBean.DataBean data = examCatBean.getData();
					if (app != null)
					{
						DataCache dataCache = DataCache.getInstance(app);
						dataCache.putString("QUESTION_BANK_CAT", new Gson().toJson(data));
					}
					if (applyResult)
					{
						applyExamCats(data);
					}
				}
				else
				{
					showToast(examCatBean.getMessage());
				}
			}
		});
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Passes the last category request's subscription, stored in onSubscribed, to
		// disposeSafely.
		disposeSafely(request);
	}
	
	public static void start(Context context)
	{
		Intent testIntent = new Intent(context, QuestionBankActivity.class);
		context.startActivity(testIntent);
	}
	
	@Override
	public void onLeftClick()
	{
		finish();
	}
	
	@Override
	public void onRightClick()
	{
	
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	
	}
	
	/**
	 * Called for swipes and for tab clicks that go through setCurrentItem, so the indicator and
	 * colours follow the page.
	 */
	@Override
	public void onPageSelected(int position)
	{
		selectTab(position);
	}
	
	@Override
	public void onPageScrollStateChanged(int state)
	{
	
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// Statistics start in onResume and end here under the same page name, so each visible
		// stretch is one start/end pair.
		onPageEndStat("题库");
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		onPageStartStat("题库");
	}
}
