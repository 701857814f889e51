/*
 * Loads the account history 20 entries at a time through ApiManager.getMoneyHistory, driven by a
 * SmartRefreshLayout. Pulling to refresh reloads from page 1, and load-more asks for the page held
 * in the page field. Results collect in the details list, which the inner HistoryAdapter reads
 * directly, so each change ends with notifyDataSetChanged. The first refresh starts by itself at
 * creation, and the latest request is disposed when the activity is destroyed.
 */
package com.zendavia.mobile.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.MoneyHistoryBean;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.ui.base.ActionBarActivity;
import com.zendavia.mobile.ui.base.BaseRvAdapter;
import com.zendavia.mobile.ui.login.LoginActivity;
import com.zendavia.mobile.view.ActionBarView;
import com.zendavia.mobile.view.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户明细: the user's 钢镚 changes from getMoneyHistory, paged.
 */
public class MineMoneyHistoryActivity extends ActionBarActivity implements ActionBarView.ActionBarListener, OnRefreshListener, OnLoadMoreListener {
    private ActionBarView actionbar;
    private SmartRefreshLayout refreshLayout;
    /**
     * Holds only the latest request. Once a newer one subscribes, an earlier one that is still
     * running is no longer tracked.
     */
    private Disposable request;
    /**
     * The next page to request. It is set to 1 on every refresh and moves forward only when a
     * reply says more pages exist.
     */
    private int page;
    /**
     * A String because getMoneyHistory takes its paging arguments as strings.
     */
    private final String pageSize = "20";
    /**
     * Final and shared with HistoryAdapter. It is cleared and refilled but never replaced, so the
     * adapter always sees the current rows.
     */
    private final List<MoneyHistoryBean.DataBean.AccountDetailListBean> details = new ArrayList<>();
    private HistoryAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MineMoneyHistoryActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_money_history_activity);
        actionbar = findViewById(R.id.actionbar);
        refreshLayout = findViewById(R.id.refresh_layout);
        RecyclerView rv = findViewById(R.id.rv);
        // The adapter is built on details before any data arrives, so it shows no rows until the
        // first reply.
        adapter = new HistoryAdapter(context);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new MyLinearLayoutManager(context));
        rv.addItemDecoration(new DefaultItemDecoration(getColorSafe(R.color.divider)));
        setupActionBar();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // autoRefresh fires onRefresh, so the first load goes through loadHistory(true) in the
        // same way as a pull by the user.
        refreshLayout.autoRefresh();
    }

    private void loadHistory(final boolean isRefresh) {
        // A refresh also turns load-more back on, because an earlier last-page reply may have
        // turned it off.
        if (isRefresh) {
            page = 1;
            refreshLayout.setEnableLoadMore(true);
        }
        ApiManager.getInstance().getMoneyHistory(String.valueOf(page), pageSize, new HttpCallback<MoneyHistoryBean>() {
            @Override
            protected void onSubscribed(Disposable d) {
                request = d;
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                if (refreshLayout != null) {
                    // Both finish calls run whichever gesture started the request; the 500 ms
                    // delay keeps the indicator visible briefly.
                    refreshLayout.finishRefresh(500);
                    refreshLayout.finishLoadMore(500);
                }
                // The empty tip depends on the whole list, so a failed load-more with rows already
                // present leaves the tip hidden.
                if (details.isEmpty()) {
                    showTips("还没有账户明细", "");
                } else {
                    hideTips();
                }
            }

            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(@NonNull MoneyHistoryBean resultBean) {
                if (resultBean.getCode() == 200) {
                    MoneyHistoryBean.DataBean data = resultBean.getData();
                    // A 200 reply without data changes nothing; the list is not cleared, even on a
                    // refresh.
                    if (data == null) return;
                    if (isRefresh) {
                        // The list is cleared only after a good reply, so a failed refresh keeps
                        // the old rows on screen.
                        details.clear();
                    }
                    // The first refresh asks for page 1. A reply with hasNext true moves page to
                    // 2, so the next load-more asks for page 2. A reply with hasNext false turns
                    // load-more off and leaves page where it is.
                    if (data.isHasNext()) {
                        page++;
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                    if (data.getAccountDetailList() != null) {
                        details.addAll(data.getAccountDetailList());
                    }
                    adapter.notifyDataSetChanged();
                } else if (resultBean.getCode() == 401) {
                    // Code 401 opens LoginActivity with a toast and leaves the list as it was; any
                    // other code shows the server's message.
                    LoginActivity.launch(context, 17);
                    showToast("请前往登录");
                } else {
                    showToast(resultBean.getMessage());
                }
            }
        });
    }

    @Override
    protected void setupActionBar() {
        actionbar.setCenterText("账户明细", getColorSafe(R.color.pink));
        actionbar.setLeftImage(R.drawable.global_back_black);
        actionbar.setBottomLineVisible(true);
        actionbar.setOnActionBarClickListener(this);
        applyActionBar(actionbar);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadHistory(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        loadHistory(false);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes only the most recent request, the one held in request.
        disposeSafely(request);
    }

    /** One row per change: what, when, the signed amount and the balance after it. */
    private class HistoryAdapter extends BaseRvAdapter<RecyclerView.ViewHolder> {
        /**
         * Passes details to the superclass as well; getItemTotal and bindItemHolder read the outer
         * field directly.
         */
        HistoryAdapter(Context context) {
            super(context, details);
        }

        @Override
        protected int getItemTotal() {
            return details.size();
        }

        @Override
        protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(inflateViewWithParent(R.layout.mine_money_history_item, parent)) {
            };
        }

        @Override
        protected void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
            // The position always lies inside details, because getItemTotal returns its size.
            MoneyHistoryBean.DataBean.AccountDetailListBean item = details.get(position);
            // An amount of 5 shows +5, while -3 shows -3 because the minus comes from the number
            // itself. Zero gets no sign. The balance follows after 余额.
            View v = holder.itemView;
            ((TextView) v.findViewById(R.id.tv_title)).setText(item.getDescription());
            ((TextView) v.findViewById(R.id.tv_time)).setText(item.getGmt_create());
            ((TextView) v.findViewById(R.id.tv_money)).setText((item.getAmount() > 0 ? "+" : "") + item.getAmount());
            ((TextView) v.findViewById(R.id.tv_balance)).setText("余额 " + item.getBalance());
        }
    }
}
