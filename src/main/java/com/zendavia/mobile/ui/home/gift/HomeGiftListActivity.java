/*
 * Paged list of welfare gifts with pull-to-refresh and load-more. loadGifts requests the current
 * page, and on a 200 response appends the returned items to gifts and hands the list to the
 * adapter, advancing page only when items arrive. A refresh resets page to 1 and empties the list
 * once the response arrives. onResume, onRefresh and onLoadMore are the callers, so every return
 * to the screen reloads from page 1. Each request's disposable is collected so onDestroy can
 * cancel it.
 */
package com.zendavia.mobile.ui.home.gift;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.GetWelfareBean;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.ui.base.ActionBarActivity;
import com.zendavia.mobile.ui.login.LoginActivity;
import com.zendavia.mobile.view.ActionBarView;
import com.zendavia.mobile.view.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class HomeGiftListActivity extends ActionBarActivity implements ActionBarView.ActionBarListener,
        OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.actionbar)
    ActionBarView actionbar;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Kept as a string because getWelfare takes its paging arguments as strings.
     */
    private static final String PAGE_SIZE = "20";
    /**
     * Next page to request. A refresh resets it to 1, and it advances only after a page that
     * returned items.
     */
    private int page = 1;
    private HomeGiftListAdapter adapter;

    private List<GetWelfareBean.DataBean.WelfarePageBean.ListBean> gifts;

    private Disposable disposable;
    /**
     * Collects every request's disposable, because onResume, refresh and load-more can start
     * overlapping requests and the single disposable field keeps only the latest.
     */
    private final CompositeDisposable allDisposables = new CompositeDisposable();

    private void initView() {
        // Starts empty; the first rows come from the refresh in onResume.
        gifts = new ArrayList<>();
        MyLinearLayoutManager layoutManager =
                new MyLinearLayoutManager(this.context);
        rv.setLayoutManager(layoutManager);
        adapter = new HomeGiftListAdapter(context, gifts, com.bumptech.glide.Glide.with(context));
        adapter.setAttached(!isActivityInvalid());
        rv.setAdapter(adapter);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        // Auto load-more calls onLoadMore when the list is scrolled to its end.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, HomeGiftListActivity.class));
    }

    public static void startNewTask(Context context) {
        Intent intent = new Intent(context, HomeGiftListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void setupActionBar() {
        actionbar.setCenterText("福利礼品", getColorSafe(R.color.pink));
        actionbar.setLeftImage(R.drawable.global_back_black);
        actionbar.setBottomLineVisible(true);
        actionbar.setOnActionBarClickListener(this);
        applyActionBar(actionbar);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Uses page without resetting it, so it fetches the page after the last one that returned
        // items.
        loadGifts(false);
    }

    public void loadGifts(final boolean refresh) {
        // A refresh restarts at page 1. It also calls setEnableLoadMore(true) again, undoing the setEnableLoadMore(false) call
        // made when the last page arrived.
        if (refresh) {
            page = 1;
            if (refreshLayout != null) {
                refreshLayout.setEnableLoadMore(true);
            }
        }
        // If page 1 returns 20 items, page becomes 2 and the next load-more asks for page 2 of
        // size 20. An empty page leaves page unchanged, so the same page is requested again.
        ApiManager.getInstance().getWelfare(String.valueOf(page), PAGE_SIZE,
                new HttpCallback<GetWelfareBean>() {
                    @Override
                    protected void onSubscribed(Disposable d) {
                        disposable = d;
                        allDisposables.add(d);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        if (refreshLayout != null) {
                            // Both indicators are finished after a 500 ms delay, whichever of them
                            // started this request.
                            refreshLayout.finishRefresh(500);
                            refreshLayout.finishLoadMore(500);
                        }
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        showToast(errorMsg);
                    }

                    @Override
                    public void onSuccess(GetWelfareBean resultBean) {
                        if (resultBean.getCode() == 200) {
                            GetWelfareBean.DataBean dataBean = resultBean.getData();
                            if (dataBean != null) {
                                GetWelfareBean.DataBean.WelfarePageBean welfarePage = dataBean.getWelfarePage();
                                if (welfarePage != null) {
                                    // setEnableLoadMore(false) is called once the server marks this page as the
                                    // last one. A later refresh sets it back.
                                    if (welfarePage.isLastPage()) {
                                        if (refreshLayout != null) {
                                            refreshLayout.setEnableLoadMore(false);
                                        }
                                    }
                                    if (refresh) {
                                        // Old rows are cleared only here, after a successful
                                        // response, so a failed refresh keeps the list that was
                                        // already shown.
                                        gifts.clear();
                                    }
                                    List<GetWelfareBean.DataBean.WelfarePageBean.ListBean> newList = welfarePage.getList();
                                    if (newList != null && newList.size() > 0) {
                                        page++;
                                        gifts.addAll(newList);
                                    }
                                    adapter.refreshData(gifts);
                                }
                            }
                        } else if (resultBean.getCode() == 401) {
                            // Login is opened and the current list is left unchanged.
                            LoginActivity.launch(context, 17);
                            showToast("请前往登录");
                        } else {
                            showToast(resultBean.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.home_gift_list_activity);

        ButterKnife.bind(this);

        // initView must follow ButterKnife.bind because it uses rv and refreshLayout.
        initView();

        setupActionBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        disposeSafely(disposable);
        // Disposing the composite cancels every request still in flight, including the one also
        // held in disposable.
        allDisposables.dispose();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The list restarts at page 1 every time the screen comes to the foreground, including the
        // first time after onCreate.
        loadGifts(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadGifts(true);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() { }
}
