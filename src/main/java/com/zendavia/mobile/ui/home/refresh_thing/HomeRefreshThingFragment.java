/*
 * Shows a two-column grid of works fetched page by page from the home "refresh" API, with
 * pull-to-refresh and load-more both going through requestData. On startup, initView replays the
 * last cached first page and then triggers an automatic refresh. Each successful response goes
 * through applyData, which merges the page into workList and moves pageIndex forward only when the
 * server reports another page. refreshList then pushes the list to the adapter, adding a
 * full-width feed-ad row once the list holds at least a page of rows. workList is the single list
 * shared by the adapter, the span lookup and every callback, so it is only changed in place.
 */
package com.zendavia.mobile.ui.home.refresh_thing;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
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
import com.zendavia.mobile.bean.HomeRefreshThingBean;
import com.zendavia.mobile.bean.WorkListBean;
import com.zendavia.mobile.util.DpUtils;
import com.zendavia.mobile.http.DataCache;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.ui.base.BaseFragment;
import com.zendavia.mobile.ui.home.adapter.HomeWorkAdapter;
import com.zendavia.mobile.ui.login.LoginActivity;
import com.zendavia.mobile.view.CustomGridLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import pro.dxys.ad.AdSdkFeed;
import pro.dxys.ad.listener.OnLoadAdSdkExpressListener;

public class HomeRefreshThingFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {

    private HomeWorkAdapter adapter;
    /**
     * Created once in initView and never replaced, because the adapter and the span lookup hold
     * this same instance.
     */
    private List<WorkListBean> workList;
    @BindView(R.id.rv_works)
    RecyclerView rvWorks;
    Unbinder unbinder;

    private Disposable disposable;
    /**
     * Next 1-based page to request: reset to 1 on refresh and advanced only when a response says
     * more pages exist.
     */
    private int pageIndex;
    /**
     * Kept as a String for the API call; refreshList parses it as the row count at which ads start
     * being added.
     */
    private static final String pageSize = "16";
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Ad holders that have loaded but are not yet placed; refreshList takes them from the front
     * before it loads more.
     */
    private List<AdSdkFeed.AdSdkFeedHolder> adHolders = new ArrayList<>();

    private void requestData(final boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 1;
            // Load-more may have been switched off when the last page arrived, so a refresh turns
            // it back on.
            if (refreshLayout != null) {
                refreshLayout.setEnableLoadMore(true);
            }
        }
        ApiManager.getInstance().getHomeRefresh(String.valueOf(pageIndex), pageSize, new HttpCallback<HomeRefreshThingBean>() {
            @Override
            protected void onSubscribed(Disposable d) {
                // Only the latest subscription is kept, so onDestroy disposes the most recent
                // request.
                disposable = d;
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                if (refreshLayout != null) {
                    // onFinish runs after both success and failure, so both spinners stop here
                    // with a 500 ms delay whichever way the request ended.
                    refreshLayout.finishLoadMore(500);
                    refreshLayout.finishRefresh(500);
                }
                // The empty-state tips depend on the whole accumulated list, not on this response,
                // so a failed load-more over existing rows keeps the list visible.
                if (workList != null && workList.size() > 0) {
                    hideTips();
                } else {
                    showTips("啊噢，您还没有关注对象呢？", "快去关注有趣的人，了解更多新鲜事吧！");
                }
            }

            @Override
            protected void onFailure(String s) {
                showToast(s);
            }

            @Override
            public void onSuccess(@NonNull HomeRefreshThingBean resultBean) {
                // 200 applies the data, 401 opens login with request code 17, and any other code
                // shows the server message; a null data body leaves the list untouched.
                if (resultBean.getCode() == 200) {
                    HomeRefreshThingBean.DataBean db = resultBean.getData();
                    if (db == null) {
                        return;
                    }
                    if (app != null) {
                        // Only refresh responses (page 1) are cached, so the cache always holds a
                        // first page that initView can replay as a refresh.
                        if (isRefresh) {
                            //缓存首页数据
                            DataCache.getInstance(app).putString("HOME_REFRESH", new Gson().toJson(db));
                        }
                    }
                    applyData(db, isRefresh);
                } else if (resultBean.getCode() == 401) {
                    LoginActivity.launch(context, 17);
                    showToast("请前往登录");
                } else {
                    showToast(resultBean.getMessage());
                }
            }
        });
    }

    private void applyData(HomeRefreshThingBean.DataBean db, final boolean isRefresh) {
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(db.isHasNext());
        }
        // Example: after a refresh pageIndex is 1; if hasNext is true it becomes 2 for the next
        // load-more, otherwise it stays 1 while load-more is disabled.
        if (db.isHasNext()) {
            pageIndex++;
        }
        // A refresh replaces the list, while load-more appends to it.
        if (isRefresh) {
            workList.clear();
        }
        List<WorkListBean> workLists = db.getWorkList();
        if (workLists != null && workLists.size() > 0) {
            this.workList.addAll(db.getWorkList());
        }
        refreshList();
    }

    private void initView() {
        workList = new ArrayList<>();
        // The cast holds because workList was created as an ArrayList on the line above.
        adapter = new HomeWorkAdapter(context, (ArrayList<WorkListBean>) workList,
                com.bumptech.glide.Glide.with(context));
        adapter.enableShowTime();
        GridLayoutManager gridLayoutManager = new CustomGridLayoutManager(context, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Ad rows fill both columns and works fill one; the size check keeps get() from
                // running on an empty list.
                if (workList.size() > 0) {
                    WorkListBean bean = workList.get(position);
                    if (bean.getAdHolder() != null) {
                        return 2;
                    }
                }
                return 1;
            }
        });
        rvWorks.setLayoutManager(gridLayoutManager);
        rvWorks.setAdapter(adapter);
        rvWorks.setNestedScrollingEnabled(false);
        DataCache dataCache = DataCache.getInstance(app);
        try {
            // The cached JSON is applied as a refresh, so the list and pageIndex start from the
            // cached first page until autoRefresh replaces them; any read or parse error is only
            // printed.
            String dataJson = dataCache.getString("HOME_REFRESH");
            if (!TextUtils.isEmpty(dataJson)) {
                HomeRefreshThingBean.DataBean bean = new Gson().fromJson(dataJson, HomeRefreshThingBean.DataBean.class);
                applyData(bean, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(true);
        // autoRefresh calls onRefresh, which calls requestData(true).
        refreshLayout.autoRefresh();
        refreshLayout.setEnableAutoLoadMore(true);
    }

    private void refreshList() {
        // Example: 10 rows is below 16, so the rows are shown without an ad; at 16 or more rows,
        // each call appends one more ad row at the end.
        if (workList.size() < Integer.parseInt(pageSize)) {
            adapter.setWorks(workList);
            return;
        }
        // 列表满一页后在末尾插入一条信息流广告
        if (adHolders.size() > 0) {
            WorkListBean listBean = new WorkListBean();
            listBean.setAdHolder(adHolders.remove(0));
            workList.add(listBean);
            adapter.setWorks(workList);
            return;
        }
        // Show the current rows at once so the adapter matches the list while the ad loads.
        adapter.setWorks(workList);
        // Ad height is the screen height minus 20 dp, converted to pixels.
        int height = getScreenHeight() - DpUtils.dpToPx(20.0F);
        new AdSdkFeed(getActivity(), 6, height, new OnLoadAdSdkExpressListener() {
            @Override
            public void onError(String s) {
                // On an ad error the list is shown as it stands, with no ad row.
                adapter.setWorks(workList);
            }

            @Override
            public void onLoaded(List<AdSdkFeed.AdSdkFeedHolder> list) {
                // Extra holders stay in the pool so later calls can place them without another
                // load.
                if (list.size() > 0) {
                    adHolders.addAll(list);
                    WorkListBean listBean = new WorkListBean();
                    listBean.setAdHolder(adHolders.remove(0));
                    workList.add(listBean);
                }
                adapter.setWorks(workList);
            }
        }).load();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        requestData(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        requestData(false);
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Ends the page statistic started in onVisible under the same page name.
        onPageEndStat("首页-新鲜事");
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before initView, which uses rvWorks and refreshLayout directly.
        View view = inflater.inflate(R.layout.home_refresh_thing_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes only the latest request stored by onSubscribed.
        disposeSafely(disposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls refreshLayout, which is why the request callbacks check it for null.
        unbinder.unbind();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        onPageStartStat("首页-新鲜事");
    }
}
