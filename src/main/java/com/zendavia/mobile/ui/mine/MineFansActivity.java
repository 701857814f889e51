/*
 * Shows a paged list of a user's fans, fetched from the server twelve at a time with
 * pull-to-refresh and load-more. Refresh and load-more both go through loadFans. Its callback
 * merges the results via showFans, and then onFinish stops the loading indicators and chooses the
 * empty-state text. page is shared between these calls: a refresh resets it to 1, and each page
 * that reports more data advances it. For the MINE_TYPE entry, the most recent refreshed first
 * page is cached as JSON and shown immediately on the next open.
 */
package com.zendavia.mobile.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.FansBean;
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

// 粉丝列表
public class MineFansActivity extends ActionBarActivity implements ActionBarView.ActionBarListener, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.actionbar)
    ActionBarView actionbar;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Disposable of the latest request, disposed in onDestroy.
     */
    private Disposable request;
    private String userId;
    /**
     * Next page to request. It is 1 after each refresh.
     */
    private int page;// 页码
    private final String pageSize = "12";// 每页数量
    /**
     * Entry point taken from the launching intent. MINE_TYPE enables the cache, and OTHER_TYPE
     * picks the third-person empty text.
     */
    private String type;// 来源不同页面

    private List<FansBean.DataBean.FollowListBean> fansList;
    private MineFansAdapter fansAdapter;

    // 加载数据
    private void loadFans(final boolean isRefresh) {
        // A refresh re-enables load-more, which showFans turns off when a page reports no further
        // data.
        if (isRefresh) {
            if (refreshLayout != null) {
                refreshLayout.setEnableLoadMore(true);
            }
            page = 1;
        }
        ApiManager.getInstance().getFans(userId, String.valueOf(page), pageSize,
                new HttpCallback<FansBean>() {
                    @Override
                    protected void onSubscribed(Disposable disposable) {
                        // Stored so that the request can be disposed when the activity is
                        // destroyed.
                        request = disposable;
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        if (refreshLayout != null) {
                            // Both indicators are stopped with a 500 ms delay, whichever one was
                            // running.
                            refreshLayout.finishLoadMore(500);
                            refreshLayout.finishRefresh(500);
                        }

                        // The empty state reflects the whole merged list, so a load-more that
                        // returns nothing leaves the earlier fans visible without tips.
                        if (fansList != null && fansList.size() > 0) {
                            hideTips();
                        } else {
                            if (type.equals("OTHER_TYPE")) {
                                showTips("他还没有粉丝哦！", "成为他第一个粉丝吧！");
                            } else {

                                showTips("啊噢，大家可能还没看到你的才艺哦！", "快去发布作品展示自己吧！");
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(@io.reactivex.annotations.NonNull FansBean resultBean) {
                        // Only code 200 updates the list, and a null data body changes nothing.
                        if (resultBean.getCode() == 200) {
                            FansBean.DataBean dataBean = resultBean.getData();
                            if (dataBean == null) return;

                            // Only refreshed first pages of the MINE_TYPE list are cached, so the
                            // cache never holds a later page.
                            if (app != null && isRefresh && type.equals("MINE_TYPE")) {
                                DataCache.getInstance(app).putString("FANS", new Gson().toJson(dataBean));
                            }
                            showFans(dataBean, isRefresh);
                        } else if (resultBean.getCode() == 401) {
                            // Code 401 opens the login screen with 17 as its second argument and
                            // asks the user to log in. Any other code shows the server message.
                            LoginActivity.launch(context, 17);
                            showToast("请前往登录");
                        } else {
                            showToast(resultBean.getMessage());
                        }
                    }
                });
    }

    // 更新数据
    private void showFans(FansBean.DataBean dataBean, boolean isRefresh) {
        // A refresh replaces the list, while load-more appends to it.
        if (isRefresh) {
            fansList.clear();
        }

        // Example: a refresh requests page 1, gets 12 fans with hasNext true, and moves page to 2.
        // Load-more then requests page 2 and gets 5 fans with hasNext false. The list now holds
        // 17, and load-more stays disabled until the next refresh.
        if (dataBean.isHasNext()) {
            page++;
        } else {
            if (refreshLayout != null) {
                refreshLayout.setEnableLoadMore(false);

            }
        }

        List<FansBean.DataBean.FollowListBean> fans = dataBean.getFollowList();
        // A null or empty page adds nothing, but the adapter is still updated.
        if (fans != null && fans.size() > 0) {
            fansList.addAll(fans);
        }
        fansAdapter.setFans(fansList);
    }

    // 初始化
    private void initData() {

        Intent intent = getIntent();
        // Both extras come from start. type is compared with string constants below and in
        // loadFans, so it must be present.
        userId = intent.getStringExtra("USER_ID");// 个人用户id
        type = intent.getStringExtra("TYPE_PERSONAL_MSG");// 入口

        fansList = new ArrayList<>();
        fansAdapter = new MineFansAdapter(context, fansList, com.bumptech.glide.Glide.with(context));
        rv.setAdapter(fansAdapter);
        rv.setLayoutManager(new MyLinearLayoutManager(context));
        rv.addItemDecoration(new DefaultItemDecoration(getColorSafe(R.color.divider)));

        // For MINE_TYPE, the cached data is shown first as if it were a refresh. Any parse error
        // is printed, and the network load still follows.
        if (type.equals("MINE_TYPE")) {
            DataCache dataCache = DataCache.getInstance(app);
            try {
                String jsonFans = dataCache.getString("FANS");
                if (!TextUtils.isEmpty(jsonFans)) {
                    FansBean.DataBean dataBean = new Gson().fromJson(jsonFans, FansBean.DataBean.class);
                    showFans(dataBean, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        refreshLayout.autoRefresh();
        // Re-enabling load-more here undoes a disable made by cached data whose hasNext was false.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableAutoLoadMore(true);
    }

    /**
     * Opens the screen. type should be MINE_TYPE or OTHER_TYPE to match the checks in initData and
     * loadFans.
     */
    public static void start(Context context, String userId, String type) {
        Intent intent = new Intent(context, MineFansActivity.class);
        intent.putExtra("USER_ID", userId);
        intent.putExtra("TYPE_PERSONAL_MSG", type);
        context.startActivity(intent);
    }

    @Override
    protected void setupActionBar() {
        actionbar.setCenterText("粉丝", getColorSafe(R.color.pink));
        actionbar.setLeftImage(R.drawable.global_back_black);
        actionbar.setBottomLineVisible(true);
        actionbar.setOnActionBarClickListener(this);
        applyActionBar(actionbar);
    }

    /**
     * Requests the page number currently held in page and appends the results.
     */
    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        loadFans(false);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_fans_activity);
        ButterKnife.bind(this);
        initData();
        setupActionBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the request held in request so that its callback is no longer delivered after
        // destruction.
        disposeSafely(request);
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPageEndStat("粉丝列表");
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageStartStat("粉丝列表");
    }

    /**
     * Pull-to-refresh restarts the list from page 1.
     */
    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        loadFans(true);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }
}
