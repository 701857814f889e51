/*
 * Shows the user's liked works in a list with pull-to-refresh, paged load-more and a
 * swipe-to-remove action. On creation it first shows the last cached first page from DataCache,
 * then starts a refresh: onRefresh calls requestLikes(true) and onLoadMore calls
 * requestLikes(false). requestLikes tracks the page counter and saves each refreshed first page to
 * the cache, and bindLikes merges each response into the shared workList. Swiping a row reveals a
 * remove item, and confirming the dialog calls unlikeWork. The two in-flight requests are kept as
 * Disposables and released in onDestroy.
 */
package com.zendavia.mobile.ui.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.LikesBean;
import com.zendavia.mobile.bean.WorkLikeBean;
import com.zendavia.mobile.bean.WorkListBean;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.DataCache;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.ui.base.ActionBarActivity;
import com.zendavia.mobile.ui.login.LoginActivity;
import com.zendavia.mobile.util.DialogUtils;
import com.zendavia.mobile.view.ActionBarView;
import com.zendavia.mobile.view.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的喜欢
 */

public class MineLikeActivity extends ActionBarActivity implements ActionBarView.ActionBarListener, OnLoadMoreListener, OnRefreshListener, SwipeMenuItemClickListener {

    /**
     * Holds the same workList instance that the activity edits; each change is pushed back through
     * setDatas.
     */
    private MineLikeAdapter adapter;

    @BindView(R.id.actionbar)
    ActionBarView actionbar;
    @BindView(R.id.rv)
    SwipeMenuRecyclerView srv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Fixed type value sent with every getLikes call; removal sends each item's own work_type
     * instead.
     */
    private static final String workType = "12";

    /**
     * Backing rows owned by the activity and shared with the adapter: cleared on refresh, appended
     * on load-more, shrunk on removal.
     */
    private List<WorkListBean> workList;

    /**
     * 1-based number of the next page to fetch. Refresh resets it to 1, and bindLikes increments
     * it only when the server reports more data; e.g. refresh gets page 1 with hasNext true, page
     * becomes 2, and the next load-more asks for "2".
     */
    private int page = 1;

    /**
     * Stored from onSubscribed; each new request overwrites the field, so only the latest list
     * call can be disposed. Both fields stay null until their first request subscribes.
     */
    private Disposable request;
    private Disposable deleteRequest;


    public static void start(Context context) {
        Intent intent = new Intent(context, MineLikeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_like_activity);
        ButterKnife.bind(this);
        // ButterKnife.bind must run first because initView and setupActionBar both use the bound
        // view fields.
        initView();
        setupActionBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases any pending list or removal call when the screen is destroyed.
        disposeSafely(request);
        disposeSafely(deleteRequest);
    }

    private void initView() {
        workList = new ArrayList<>();
        adapter = new MineLikeAdapter(context, workList, com.bumptech.glide.Glide.with(context));
        // Every row gets the right-side remove item from swipeMenuCreator, and taps on that item
        // arrive in onItemClick.
        srv.setSwipeMenuCreator(swipeMenuCreator);
        srv.setSwipeMenuItemClickListener(this);
        srv.setAdapter(adapter);
        srv.setLayoutManager(new MyLinearLayoutManager(context));
        srv.addItemDecoration(new DefaultItemDecoration(getColorSafe(R.color.divider)));
        // 先设置一次缓存
        DataCache dataCache = DataCache.getInstance(app);
        try {
            // The cached value is the JSON of a first page, written only by a successful refresh.
            String likesStr = dataCache.getString("MINE_LIKE");
            if (!TextUtils.isEmpty(likesStr)) {
                LikesBean.DataBean likesBean = new Gson().fromJson(likesStr, LikesBean.DataBean.class);
                // Passing true replaces the rows. Any page increment done here is undone because
                // the refresh started below resets page to 1.
                bindLikes(likesBean, true);
            }
        } catch (Exception e) {
            // Malformed or unreadable cache data is skipped, and the list stays empty until the
            // network answers.
            e.printStackTrace();
        }
        // Starts the first network load, which arrives through the refresh listener registered on
        // the next lines.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page statistic with the same label that onResume starts.
        onPageEndStat("点赞喜欢的列表页面");
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageStartStat("点赞喜欢的列表页面");
    }

    /**
     * Fetches one page of likes: page 1 when isRefresh is true, otherwise the current value of
     * page. Success goes to bindLikes; failures and error codes only show a toast and leave the
     * list as it was.
     */
    private void requestLikes(final boolean isRefresh) {
        if (isRefresh) {
            // Load-more is re-enabled because bindLikes turns it off after the last page arrives.
            page = 1;
            if (refreshLayout != null) {
                refreshLayout.setEnableLoadMore(true);
            }
        }
        ApiManager.getInstance().getLikes(String.valueOf(page), workType, new HttpCallback<LikesBean>() {
            @Override
            protected void onSubscribed(Disposable disposable) {
                request = disposable;
            }

            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                if (refreshLayout != null) {
                    // Stops whichever indicator is running, with a 500 ms delay, and then chooses
                    // between hiding the list tips and showing the empty-state tips.
                    refreshLayout.finishRefresh(500);
                    refreshLayout.finishLoadMore(500);
                }
                if (workList != null && workList.size() > 0) {
                    hideTips();
                } else {
                    showTips("暂时还没有喜欢的作品哦~", "快去找喜欢的作品吧！");
                }
            }

            @Override
            public void onSuccess(@NonNull LikesBean resultBean) {
                // 200 means data was returned, 401 sends the user to login, and any other code
                // shows the server's message.
                if (resultBean.getCode() == 200) {
                    LikesBean.DataBean dataBean = resultBean.getData();
                    // A missing data object changes neither the rows nor the page counter.
                    if (dataBean == null) return;
                    // 数据缓存
                    if (app != null && isRefresh) {
                        DataCache dataCache = DataCache.getInstance(app);
                        dataCache.putString("MINE_LIKE", new Gson().toJson(dataBean));
                    }
                    bindLikes(dataBean, isRefresh);
                } else if (resultBean.getCode() == 401) {
                    // 请重新登录
                    LoginActivity.launch(context, 17);
                    showToast("请前往登录");
                } else {
                    showToast(resultBean.getMessage());
                }
            }
        });
    }

    /**
     * Merges one page into workList and advances paging. The isRefresh flag chooses between
     * replacing and appending the rows.
     */
    private void bindLikes(LikesBean.DataBean dataBean, boolean isRefresh) {
        // When hasNext is false, load-more is disabled so no request is made for a page past the
        // end.
        if (dataBean.isHasNext()) {
            page++;
        } else {
            if (refreshLayout != null) {
                refreshLayout.setEnableLoadMore(false);
            }
        }
        List<WorkListBean> list = dataBean.getLikeWorkList();
        // For example, a refresh with 10 items leaves 10 rows, and a following load-more with 10
        // items leaves 20.
        if (isRefresh) {
            workList.clear();
        }
        // An empty or null page still clears the rows on refresh. onFinish then sees an empty list
        // and shows the tips.
        if (list != null && list.size() > 0) {
            workList.addAll(list);
        }
        adapter.setDatas(workList);
    }

    @Override
    protected void setupActionBar() {
        // Back arrow on the left and a pink title. The listener routes taps to onLeftClick and
        // onRightClick.
        actionbar.setLeftImage(R.drawable.global_back_black);
        actionbar.setCenterText("喜欢", getColorSafe(R.color.pink));
        actionbar.setOnActionBarClickListener(this);
        actionbar.setBottomLineVisible(true);
        applyActionBar(actionbar);
    }

    @Override
    public void onLeftClick() {
        // The back arrow closes the screen.
        finish();
    }

    @Override
    public void onRightClick() {

    }

    // 刷新
    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        requestLikes(true);
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        requestLikes(false);
    }

    /**
     * Builds one 70 dp wide, full-height pink remove item on the right side of every row, whatever
     * the viewType.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = dpToPx(70);
            SwipeMenuItem deleteItem = new SwipeMenuItem(MineLikeActivity.this.context)
                    .setBackgroundColor(getColorSafe(R.color.pink))
                    .setTextColor(getColorSafe(R.color.white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setText("移除");
            swipeRightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。
        }
    };

    /**
     * RecyclerView的Item的Menu点击监听。
     *
     * @param menuBridge 菜单。
     */
    @Override
    public void onItemClick(final com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge menuBridge) {
        // The menu is closed before the dialog opens, so the row slides back even if the user
        // cancels.
        menuBridge.closeMenu();
        // The item is captured now and used after both the dialog and the network call have finished.
        final int position = menuBridge.getAdapterPosition();
        // workList.remove(item) later deletes this object rather than an index, so rows added or
        // removed meanwhile do not shift which row is taken out.
        final WorkListBean item = workList.get(position);
        DialogUtils.showMessageDialog(MineLikeActivity.this, "是否确定移除该作品？",
                new DialogUtils.DialogClickListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        // The row is removed through unlikeWork with the item's type and id. It
                        // leaves the list only after the server answers 200.
                        ApiManager.getInstance().unlikeWork(String.valueOf(item.getWork_type()),
                                String.valueOf(item.getWork_id()), new HttpCallback<WorkLikeBean>() {
                                    @Override
                                    protected void onSubscribed(Disposable disposable) {
                                        // Only the latest removal call is kept for disposal in
                                        // onDestroy.
                                        deleteRequest = disposable;
                                    }

                                    @Override
                                    protected void onFailure(String msg) {
                                        showToast(msg);
                                    }

                                    @Override
                                    public void onSuccess(@NonNull WorkLikeBean workLikeBean) {
                                        if (workLikeBean.getCode() == 200) {
                                            // Only the local list and adapter are updated; nothing
                                            // is reloaded and page is left unchanged.
                                            workList.remove(item);
                                            adapter.setDatas(workList);
                                            showToast("删除成功");
                                        } else {
                                            showToast("删除失败，请稍后再尝试");
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                }
        );
    }

}
