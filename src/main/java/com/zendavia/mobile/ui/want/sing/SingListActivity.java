/*
 * Shows the songs of one category as a paged list that reloads from page one on pull-down and
 * appends the next page on scroll. start or startNewTask put the category id and title in the
 * intent. onCreate binds the views, sets up the list and refresh layout, reads the id and fills
 * the action bar. Refresh and load-more both end in loadSongs, which shares page, songList and the
 * adapter between calls and keeps the latest request's Disposable so onDestroy can cancel it. The
 * search icon opens a search within the same category.
 */
package com.zendavia.mobile.ui.want.sing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.SearchSongListBean;
import com.zendavia.mobile.bean.SingListBean;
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
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌曲列表，二级界面
 */
public class SingListActivity extends ActionBarActivity implements ActionBarView.ActionBarListener, OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.actionbar)
    ActionBarView actionbar;
    @BindView(R.id.srv_sing_list)
    SwipeMenuRecyclerView srvSingList;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private String categoryId;
    /**
     * Page size, sent to the server as a string together with page.
     */
    private final String pageSize = "16";
    /**
     * Next page to request, counted from 1. A refresh resets it to 1, and only a successful
     * response that reports more pages advances it.
     */
    private int page = 1;
    /**
     * Backing list of the adapter. It is cleared and refilled in place, and every updateData call
     * passes this same list.
     */
    private List<SearchSongListBean> songList;
    private SingListAdapter listAdapter;
    /**
     * Subscription of the most recent request. Each new call replaces it, and onDestroy disposes
     * it.
     */
    public Disposable disposable;

    /**
     * 需要传入分类id和标题
     */
    public static void start(Context startingContext, String categoryId, String title) {
        Intent intent = new Intent(startingContext, SingListActivity.class);
        intent.putExtra("CATEGORY_ID", categoryId);
        intent.putExtra("TITLE", title);
        startingContext.startActivity(intent);
    }

    /**
     * 使用新的task栈启动activity
     */
    public static void startNewTask(Context startingContext, String categoryId, String title) {
        Intent intent = new Intent(startingContext, SingListActivity.class);
        intent.putExtra("CATEGORY_ID", categoryId);
        intent.putExtra("TITLE", title);
        // The new-task flag lets this be called from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startingContext.startActivity(intent);
    }

    /**
     * 读取intent中的分类id
     */
    private void readCategoryId() {
        this.categoryId = getIntent().getStringExtra("CATEGORY_ID");
    }

    /**
     * 初始化列表控件
     */
    private void initRecyclerView() {
        //声明数据集合
        songList = new ArrayList<>();

        //设置LayoutManager和分割线
        srvSingList.setLayoutManager(new MyLinearLayoutManager(context));
        // The adapter starts on the empty songList, which loadSongs fills later.
        srvSingList.setAdapter(listAdapter = new SingListAdapter(context, songList));
        srvSingList.addItemDecoration(new DefaultItemDecoration(getColorSafe(R.color.divider)));

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableAutoLoadMore(true);
        // autoRefresh triggers onRefresh, so the first page loads through the same path as a
        // pull-down.
        refreshLayout.autoRefresh();
    }

    /**
     * Requests one page of the category and merges it into songList. With isRefresh it restarts at
     * page 1 and re-enables load-more, but the list is cleared only when a 200 response with data
     * arrives, so the old rows stay visible meanwhile. Example: page 1 comes back with hasNext
     * true, so page becomes 2 and the next onLoadMore asks for page 2. If that response has
     * hasNext false, page stays 2 and load-more is switched off until a refresh.
     */
    private void loadSongs(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
            if (refreshLayout != null) {
                refreshLayout.setEnableLoadMore(true);
            }
        }
        ApiManager.getInstance().getSongsByCategory(categoryId, String.valueOf(page), pageSize, new HttpCallback<SingListBean>() {

            @Override
            protected void onSubscribed(Disposable d) {
                disposable = d;
            }

            @Override
            protected void onFinish() {
                super.onFinish();

                // Runs after both success and failure. It closes both the load-more and the
                // refresh indicator with a 500 ms delay, because the callback does not know which
                // gesture started the request.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore(500);
                    refreshLayout.finishRefresh(500);
                }
            }

            @Override
            public void onFailure(@NonNull String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(@NonNull SingListBean resultBean) {
                // Only code 200 touches the list. Code 401 opens the login screen, and any other
                // code shows the server's message.
                if (resultBean.getCode() == 200) {
                    SingListBean.DataBean data = resultBean.getData();
                    // A success without data leaves the list, page and load-more state as they
                    // were.
                    if (data == null) {
                        return;
                    }

                    if (refreshLayout != null) {
                        refreshLayout.setEnableLoadMore(data.isHasNext());
                    }

                    // page moves forward only while more pages exist, so the last page is never
                    // passed.
                    if (data.isHasNext()) {
                        page++;
                    }

                    if (isRefresh) {
                        songList.clear();
                    }

                    List<SearchSongListBean> newSongList = data.getSongList();
                    // An empty or missing page adds nothing but still reaches updateData, so a
                    // refresh that returns no songs shows an empty list.
                    if (newSongList != null && newSongList.size() > 0) {
                        songList.addAll(newSongList);
                    }

                    listAdapter.updateData(songList);
                } else if (resultBean.getCode() == 401) {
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
        // The title comes from the TITLE extra set by start or startNewTask.
        String title = getIntent().getStringExtra("TITLE");
        actionbar.setCenterText(title, getColorSafe(R.color.pink));
        actionbar.setLeftImage(R.drawable.global_back_black);
        actionbar.setRightImage(R.drawable.global_search);
        actionbar.setBottomLineVisible(true);
        actionbar.setOnActionBarClickListener(this);
        applyActionBar(actionbar);
    }

    // 加载下一页
    @Override
    public void onLoadMore(RefreshLayout layout) {
        loadSongs(false);
    }

    // 从第一页重新加载
    @Override
    public void onRefresh(RefreshLayout layout) {
        loadSongs(true);
    }

    @Override
    public void onRightClick() {
        // Opens the search screen with the same category id, so the search stays inside this
        // category.
        SingSearchClassifyActivity.start(context, categoryId);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sing_list_activity);
        ButterKnife.bind(this);

        // Both initRecyclerView and setupActionBar use the bound views, so they must follow
        // ButterKnife.bind.
        initRecyclerView();
        readCategoryId();
        setupActionBar();
    }

    @Override
    protected void onDestroy() {
        // The adapter is told about the destroy before it releases its resources. After that, the
        // activity's own teardown runs and the pending request is disposed.
        if (listAdapter != null) {
            listAdapter.onActivityDestroy();
        }

        if (listAdapter != null) {
            listAdapter.releaseResources();
        }

        super.onDestroy();
        disposeSafely(disposable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (listAdapter != null) {
            listAdapter.onActivityPause();
        }
        // Page statistics are paired by the same page name in onPause and onResume.
        onPageEndStat("歌曲列表");
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageStartStat("歌曲列表");
    }
}
