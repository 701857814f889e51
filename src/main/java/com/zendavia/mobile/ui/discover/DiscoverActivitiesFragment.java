/*
 * Shows a paged list of discover activity entries. When the view is created it first fills the
 * list from a JSON snapshot kept in DataCache, then starts a pull-to-refresh that loads page 1
 * from the server. A refresh resets page to 1, replaces the rows and rewrites the cache; a
 * load-more requests the current page and appends its rows. showData ties the two together: it
 * turns load-more on or off from the server's hasNext flag and advances page so the next load-more
 * asks for the following page. The in-flight request's Disposable is kept so onDestroy can dispose
 * it.
 */
package com.zendavia.mobile.ui.discover;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.DiscoverActivitiesBean;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.DataCache;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.ui.base.BaseFragment;
import com.zendavia.mobile.ui.login.LoginActivity;
import com.zendavia.mobile.view.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现-活动
 */

public class DiscoverActivitiesFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {
	@BindView(R.id.rv)
	RecyclerView rv;
	@BindView(R.id.refresh_layout)
	SmartRefreshLayout refreshLayout;

	/**
	 * Sent with every page request as the activity-type argument, in string form.
	 */
	private static final String activityType = "6";
	private DiscoverActivitiesAdapter adapter;
	Unbinder unbinder;
	private List<DiscoverActivitiesBean.DataBean.ActivityWorkListBean> activities;
	private Disposable request;
	/**
	 * Next page number to request; set to 1 on refresh and advanced in showData only when the
	 * server reports another page.
	 */
	private int page;

	@Nullable
	@Override
	protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.discover_activity_fragment, null);
		unbinder = ButterKnife.bind(this, root);
		initView();
		return root;
	}

	private void initView() {
		activities = new ArrayList<>();
		// The same activities list is passed here and again to setData after each change in
		// showData.
		adapter = new DiscoverActivitiesAdapter(context, activities, com.bumptech.glide.Glide.with(context));
		rv.setLayoutManager(new MyLinearLayoutManager(context));
		rv.setAdapter(adapter);
		DataCache cache = DataCache.getInstance(app);
		try {
			// Snapshot of the last refreshed first page, shown before the network answers; any
			// parse error is caught and only logged, so the view still builds.
			String cacheData = cache.getString("DISCOVER_ACTIVITY");
			// Passing true makes the cached rows replace the list; showData may also advance page,
			// which the auto-refresh below resets to 1.
			if (!TextUtils.isEmpty(cacheData))
				showData(new Gson().fromJson(cacheData, DiscoverActivitiesBean.DataBean.class), true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadMoreListener(this);
		refreshLayout.setEnableLoadMore(true);
		// Listeners are registered before autoRefresh so the triggered refresh reaches onRefresh
		// and loads page 1.
		refreshLayout.autoRefresh();
		refreshLayout.setEnableAutoLoadMore(true);
	}

	public void loadActivities(final boolean isRefresh) {
		if (isRefresh) {
			// A refresh restarts paging and re-enables load-more, which showData switches off
			// after the last page.
			page = 1;
			if (refreshLayout != null)
				refreshLayout.setEnableLoadMore(true);
		}
		// Example: a refresh whose reply has hasNext true leaves page at 2, so the next load-more
		// sends "2".
		ApiManager.getInstance().getDiscoverActivities(String.valueOf(page), activityType, new HttpCallback<DiscoverActivitiesBean>() {
			@Override
			protected void onSubscribed(Disposable d) {
				// Kept so onDestroy can dispose the latest request; each new request overwrites
				// it.
				request = d;
			}

			@Override
			protected void onFinish() {
				super.onFinish();
				if (refreshLayout != null) {
					// Both indicators are finished because this callback serves refresh and
					// load-more requests alike; the null check covers a view already unbound.
					refreshLayout.finishLoadMore(1000);
					refreshLayout.finishRefresh(1000);
				}
			}

			@Override
			protected void onFailure(String msg) {
				showToast(msg);
			}

			@Override
			public void onSuccess(@NonNull DiscoverActivitiesBean resultBean) {
				if (resultBean.getCode() == 200) {
					DiscoverActivitiesBean.DataBean data = resultBean.getData(); //获取发现活动数据
					if (null == data) return;
					// Only refresh results are cached, so the cache holds the first page, never
					// appended pages.
					if (app != null && isRefresh) {
						DataCache.getInstance(app).putString("DISCOVER_ACTIVITY", new Gson().toJson(data));
					}
					showData(data, isRefresh);
				} else if (resultBean.getCode() == 401) {
					// Code 401 opens the login screen with request code 17 and prompts the user to
					// log in.
					LoginActivity.launch(context, 17);
					showToast("请前往登录");
				} else {
					showToast(resultBean.getMessage());
				}
			}
		});
	}

	private void showData(DiscoverActivitiesBean.DataBean data, boolean isRefresh) {
		if (refreshLayout != null) {
			// Load-more follows hasNext even when the reply carries no list.
			refreshLayout.setEnableLoadMore(data.isHasNext());
		}
		List<DiscoverActivitiesBean.DataBean.ActivityWorkListBean> activityWorkList = data.getActivityWorkList();
		// A missing list returns before page is advanced or any row changes.
		if (activityWorkList == null) return;
		if (data.isHasNext())
			page++;
		if (isRefresh) {
			// Refresh replaces the rows; load-more appends to them.
			activities.clear();
		}
		activities.addAll(activityWorkList);
		adapter.setData(activities); //活动
	}

	@Override
	public void onLoadMore(RefreshLayout refreshLayout) {
		loadActivities(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		disposeSafely(request);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding nulls rv and refreshLayout, which is why the request callbacks check
		// refreshLayout for null.
		unbinder.unbind();
	}

	@Override
	public void onRefresh(RefreshLayout refreshLayout) {
		loadActivities(true);
	}

	@Override
	public void onVisible() {
		super.onVisible();
		// Starts the page statistic while this tab is visible; onInvisible ends it with the same
		// name.
		onPageStartStat("发现-活动");
	}

	@Override
	public void onInvisible() {
		super.onInvisible();
		onPageEndStat("发现-活动");
	}

}
