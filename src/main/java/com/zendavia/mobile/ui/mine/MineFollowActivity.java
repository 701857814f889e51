/*
 * Shows the people a user follows as a pull-to-refresh, paged list fetched through ApiManager
 * twelve entries at a time. initData reads the user id and list type from the launching intent,
 * creates one followList that the adapter shares, seeds it from the cached first page for the
 * user's own list, and starts a refresh. onRefresh and onLoadMore both go through loadFollows,
 * whose success path feeds appendFollows, and the last request's Disposable is kept for onDestroy.
 */
package com.zendavia.mobile.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.FollowBean;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.DataCache;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.ui.base.ActionBarActivity;
import com.zendavia.mobile.ui.login.LoginActivity;
import com.zendavia.mobile.view.ActionBarView;
import com.zendavia.mobile.view.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MineFollowActivity extends ActionBarActivity implements ActionBarView.ActionBarListener
        , OnLoadMoreListener, OnRefreshListener {


    @BindView(R.id.actionbar)
    ActionBarView actionbar;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv)
    RecyclerView srv;
    private String userId;
    private String type;
    private final String pageSize = "12";
    /**
     * Next page to request: reset to 1 on refresh and advanced by one after each page whose
     * hasNext flag is set.
     */
    private int page;
    private MineFollowAdapter adapter;
    /**
     * The same list object is handed to the adapter, so rows are changed here and the adapter is
     * only told to redraw.
     */
    private List<FollowBean.DataBean.FollowListBean> followList;
    private Disposable request;

    /**
     * A refresh re-enables load-more and restarts at page 1, while a load-more keeps the current
     * page; for example, after page 1 reported more data, page is 2 and that page is requested
     * next.
     */
    private void loadFollows(final boolean isRefresh) {
        if (isRefresh) {
            if (null != refreshLayout) {
                refreshLayout.setEnableLoadMore(true);  //是否启用上拉加载功能
            }

            page = 1;
        }
        ApiManager.getInstance().getFollows(userId, String.valueOf(page), pageSize, new HttpCallback<FollowBean>() {
            @Override
            protected void onSubscribed(Disposable d) {
                request = d;
            }

            @Override
            public void onSuccess(@NonNull FollowBean resultBean) {
                // Code 200 is success; 401 opens the login screen and returns before the server
                // message, and any other code shows the server's message as a toast.
                if (resultBean.getCode() == 200) {
                    FollowBean.DataBean data = resultBean.getData();
                    if (null == data) {
                        return;
                    }
                    // only the own follow list is cached
                    if (null != app && isRefresh && type.equals("MINE_TYPE")) {
                        DataCache.getInstance(app).putString("FOLLOW", new Gson().toJson(data));
                    }

                    appendFollows(data, isRefresh);


                } else {
                    if (resultBean.getCode() == 401) {

                        LoginActivity.launch(context, 17);
                        showToast("请前往登录");
                        return;
                    }
                    showToast(resultBean.getMessage());
                }
            }

            @Override
            protected void onFinish() {
                // Both finish calls run whichever kind of load this was, so the active header or
                // footer indicator stops after a 500 ms delay.
                super.onFinish();
                if (null != refreshLayout) {
                    refreshLayout.finishRefresh(500);
                    refreshLayout.finishLoadMore(500);
                }

                // The empty-state tips are chosen after each request: hidden when rows exist,
                // otherwise one message for another user's list and another for the user's own.
                if (followList != null && followList.size() > 0) {
                    hideTips();

                } else if (type.equals("OTHER_TYPE")) {

                    showTips("他还没有关注的用户哦！", "");

                } else {
                    showTips("点关注，不迷路！", "快去寻找新的歌友吧！");
                }
            }

            @Override
            protected void onFailure(String msg) {


                showToast(msg);
            }
        });
    }

    private void appendFollows(FollowBean.DataBean dataBean, boolean isRefresh) {
        // When the server reports no further page, load-more is switched off until the next
        // refresh turns it back on.
        if (dataBean.isHasNext()) {
            page++;
        } else {
            if (null != refreshLayout) {
                refreshLayout.setEnableLoadMore(false);
            }
        }

        List<FollowBean.DataBean.FollowListBean> followListBeans = dataBean.getFollowList();
        // On a reload the old rows are replaced by this page, even an empty one.
        if (isRefresh) {
            followList.clear();
        }
        if (followListBeans != null && followListBeans.size() > 0) {
            followList.addAll(followListBeans);
        }
        adapter.setFollows(followList);
    }


    private void initData() {
        Intent intent = getIntent();
        userId = intent.getStringExtra("USER_ID");
        type = intent.getStringExtra("TYPE_PERSONAL_MSG");

        followList = new ArrayList<>();
        adapter = new MineFollowAdapter(context, followList, Glide.with(context));
        srv.setAdapter(adapter);
        srv.setLayoutManager(new MyLinearLayoutManager(context));
        srv.addItemDecoration(new DefaultItemDecoration(getColorSafe(R.color.divider)));

        // show the cached own follow list until the first request returns
        if (type.equals("MINE_TYPE")) {
            DataCache dataCache = DataCache.getInstance(app);
            try {
                String result = dataCache.getString("FOLLOW");
                if (!TextUtils.isEmpty(result)) {
                    // The cache holds the JSON of a first page's DataBean, so it is replayed as a
                    // refresh; this may also advance page, which the following refresh resets to
                    // 1.
                    appendFollows(new Gson().fromJson(result, FollowBean.DataBean.class), true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The refresh started here is handled by onRefresh, registered below, which calls
        // loadFollows(true) so page 1 replaces any cached rows.
        refreshLayout.autoRefresh();

        refreshLayout.setEnableLoadMore(true);  //是否启用上拉加载功能
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(this);


    }

    /**
     * type is compared with MINE_TYPE, which turns on the cache, and OTHER_TYPE, which picks the
     * other-user empty message.
     */
    public static void start(Context context, String userId, String type) {
        Intent intent = new Intent(context, MineFollowActivity.class);
        intent.putExtra("USER_ID", userId);
        intent.putExtra("TYPE_PERSONAL_MSG", type);
        context.startActivity(intent);
    }

    @Override
    protected void setupActionBar() {
        actionbar.setCenterText("关注", getColorSafe(R.color.pink));
        actionbar.setLeftImage(R.drawable.global_back_black);
        actionbar.setBottomLineVisible(true);
        actionbar.setOnActionBarClickListener(this);
        applyActionBar(actionbar);


    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        loadFollows(true);
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        loadFollows(false);
    }

    @Override
    public void onRightClick() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initData and setupActionBar, since both use the bound fields.
        setContentView(R.layout.mine_follow_activity);
        ButterKnife.bind(this);
        initData();
        setupActionBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the most recent request is disposed, because each loadFollows call overwrites
        // request.
        disposeSafely(request);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPageEndStat("关注列表");

    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageStartStat("关注列表");

    }
}
