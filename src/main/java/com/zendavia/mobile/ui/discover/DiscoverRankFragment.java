/*
 * Shows the discover ranking list, fetched whole in one request with no paging. On view creation
 * it shows a cached JSON snapshot from DataCache if present, then starts a refresh that calls
 * getDiscoverRank. A successful refresh rewrites the cache and replaces the rows, while a
 * non-refresh result appends; an empty or missing list leaves the rows unchanged. Load-more starts
 * disabled, and the in-flight request's Disposable is kept for onDestroy.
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
import com.zendavia.mobile.bean.DiscoverRankBean;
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
 * 发现-榜单
 */

public class DiscoverRankFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
	@BindView(R.id.rv)
	RecyclerView rv;
	@BindView(R.id.refresh_layout)
	SmartRefreshLayout refreshLayout;

	private DiscoverRankAdapter adapter;
	Unbinder unbinder;
	private List<DiscoverRankBean.DataBean.TagWorkListBean> rankings;
	private Disposable request;

	@Nullable
	@Override
	protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.discover_banking_fragment, null);
		unbinder = ButterKnife.bind(this, root);
		initView();
		return root;
	}

	private void initView() {
		// The same rankings list is passed here and again to setData after each change.
		rankings = new ArrayList<>();
		adapter = new DiscoverRankAdapter(context, rankings, com.bumptech.glide.Glide.with(context));
		rv.setLayoutManager(new MyLinearLayoutManager(context));
		rv.setAdapter(adapter);
		DataCache cache = DataCache.getInstance(app);
		try {
			// Last refreshed ranking data; parse errors are caught and logged so the view still
			// builds.
			String cacheData = cache.getString("DISCOVER_RANK");
			if (!TextUtils.isEmpty(cacheData))
				showData(new Gson().fromJson(cacheData, DiscoverRankBean.DataBean.class), true); //榜单
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Load-more starts off and nothing in this class turns it on.
		refreshLayout.setEnableLoadMore(false);
		refreshLayout.autoRefresh();
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadMoreListener(this);
		refreshLayout.setEnableAutoLoadMore(true);
	}

	public void loadRankings(final boolean isRefresh) {
		// The request takes no page argument; isRefresh only chooses replace or append and whether
		// to cache.
		ApiManager.getInstance().getDiscoverRank(new HttpCallback<DiscoverRankBean>() {
			@Override
			protected void onSubscribed(Disposable d) {
				// Kept so onDestroy can dispose the latest request.
				request = d;
			}

			@Override
			protected void onFinish() {
				super.onFinish();
				// refreshLayout is null once the view is unbound, so the check guards a late
				// reply.
				if (refreshLayout != null)
					refreshLayout.finishRefresh(500);
			}

			@Override
			protected void onFailure(String msg) {
				showToast(msg);
			}

			@Override
			public void onSuccess(@NonNull DiscoverRankBean resultBean) {
				if (resultBean.getCode() == 200) {
					DiscoverRankBean.DataBean data = resultBean.getData(); //获取发现榜单
					if (null == data) return;
					// Only refresh results are written to the cache.
					if (app != null && isRefresh) {
						DataCache.getInstance(app).putString("DISCOVER_RANK", new Gson().toJson(data));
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

	private void showData(DiscoverRankBean.DataBean data, boolean isRefresh) {
		List<DiscoverRankBean.DataBean.TagWorkListBean> tagWorkList = data.getTagWorkList();
		// A null or empty list leaves the current rows untouched, so a refresh that returns
		// nothing keeps the old ranking on screen.
		if (tagWorkList != null && tagWorkList.size() > 0) {
			if (isRefresh) {
				rankings.clear();
			}
			rankings.addAll(tagWorkList); //榜单
			adapter.setData(rankings);
		}
	}

	@Override
	public void onLoadMore(RefreshLayout refreshlayout) {
		loadRankings(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		disposeSafely(request);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding nulls rv and refreshLayout, which the request callbacks check for.
		unbinder.unbind();
	}

	@Override
	public void onRefresh(RefreshLayout refreshlayout) {
		loadRankings(true);
	}

	@Override
	public void onVisible() {
		super.onVisible();
		// Starts the page statistic while visible; onInvisible ends it.
		onPageStartStat("发现-榜单");
	}

	@Override
	public void onInvisible() {
		super.onInvisible();
		onPageEndStat("发现-榜单");
	}
}
