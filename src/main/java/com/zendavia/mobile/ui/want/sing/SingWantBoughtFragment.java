/*
 * Shows the list returned by getWantSingBoughtList as a paged, pull-to-refresh list whose rows can
 * be swiped to reveal a delete action. createContentView binds the views and sets up the list,
 * adapter and refresh layout. A refresh, or any resume after the first, reloads page one; reaching
 * the end of the list loads the next page into the same songList the adapter displays. The latest
 * request's Disposable is kept so onDestroy can cancel it. Confirming a swipe delete removes that
 * song's files from the local accompaniment, music, lyrics and image folders, matched by the song
 * id.
 */
package com.zendavia.mobile.ui.want.sing;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.WantSingBoughtListBean;
import com.zendavia.mobile.constants.AppPaths;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.ui.base.BaseFragment;
import com.zendavia.mobile.ui.login.LoginActivity;
import com.zendavia.mobile.util.DialogUtils;
import com.zendavia.mobile.util.FileIdCache;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 我要唱-已点fragment
 */

public class SingWantBoughtFragment extends BaseFragment implements SwipeMenuItemClickListener, OnLoadMoreListener, OnRefreshListener {
    /**
     * Sent as the page size on every request, as a string.
     */
    private static final String PAGE_SIZE = "16";
    @BindView(R.id.rv_bought)
    SwipeMenuRecyclerView rvBought;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;

    private SingWantBoughtAdapter adapter;
    /**
     * Next page to request, starting at 1; it only advances when the server reports another page.
     */
    private int pageIndex = 1;
    /**
     * Same list instance the adapter was built with, so appending to it and calling setData shows
     * the new rows.
     */
    private List<WantSingBoughtListBean.DataBean.SongListBean> songList;
    public Disposable disposable;

    /**
     * Set true at the end of setup so the first onResume does not start a second load on top of
     * the auto-refresh.
     */
    private boolean skipResumeRefresh = false;
    //侧滑删除菜单
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // context can be null when the fragment is detached; then no delete item is added and
            // the row gets no swipe menu.
            if (context != null) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(context)
                        .setBackgroundColor(getColorSafe(R.color.pink))
                        .setTextColor(getColorSafe(R.color.white))
                        .setWidth(dpToPx(70))
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setText("删除");
                // Only the right-side menu gets an item; the left menu stays empty.
                swipeRightMenu.addMenuItem(deleteItem);
            }
        }
    };

    private void initViews() {
        songList = new ArrayList<>();
        adapter = new SingWantBoughtAdapter(context, songList);
        rvBought.setSwipeMenuCreator(swipeMenuCreator);
        rvBought.setSwipeMenuItemClickListener(this);
        rvBought.setAdapter(adapter);
        rvBought.setLayoutManager(new MyLinearLayoutManager(context));
        rvBought.addItemDecoration(new DefaultItemDecoration(getColorSafe(R.color.divider)));

        // The refresh started here is handled by the onRefresh listener registered just below,
        // which is why skipResumeRefresh is set at the end.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableLoadMore(true);//启动上拉加载功能
        refreshLayout.setEnableAutoLoadMore(true);

        skipResumeRefresh = true;//跳过第一次onResume刷新
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        onPageEndStat("我要唱-已点");
    }

    @Nullable
    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent. Binding must come before initViews because initViews uses
        // the bound rvBought and refreshLayout.
        View contentView = inflater.inflate(R.layout.sing_bought_fragment, null);
        unbinder = ButterKnife.bind(this, contentView);
        initViews();
        return contentView;
    }

    /**
     * With pullToFresh true, loading restarts from page 1 and a success replaces the list; with
     * false, the next page is appended.
     */
    public void loadData(final boolean pullToFresh) {
        if (pullToFresh) {
            if (refreshLayout != null) {
                // Turned back on because loading a last page earlier may have switched load-more
                // off.
                refreshLayout.setEnableLoadMore(true);
            }
            pageIndex = 1;
        }
        ApiManager.getInstance().getWantSingBoughtList(String.valueOf(pageIndex), PAGE_SIZE, new HttpCallback<WantSingBoughtListBean>() {
            @Override
            protected void onSubscribed(Disposable d) {
                // Only the latest request's Disposable is stored, overwriting any earlier one.
                disposable = d;
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                if (refreshLayout != null) {
                    // Both spinners stop after 500 ms, whichever kind of load ran and whether it
                    // succeeded or failed.
                    refreshLayout.finishRefresh(500);
                    refreshLayout.finishLoadMore(500);
                }
            }

            @Override
            public void onFailure(@NonNull String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(@NonNull WantSingBoughtListBean resultBean) {
                if (resultBean.getCode() == 200) {
                    WantSingBoughtListBean.DataBean data = resultBean.getData();
                    if (data != null) {
                        if (pullToFresh) {
                            songList.clear();
                        }
                        // Example: a fresh load fetches page 1. If hasNext is true, pageIndex
                        // becomes 2 and the next load-more asks for page 2. When a page reports no
                        // next page, pageIndex stays where it is and load-more is switched off
                        // just below.
                        if (data.isHasNext()) {
                            pageIndex++;
                        }
                        if (refreshLayout != null) {
                            refreshLayout.setEnableLoadMore(data.isHasNext());
                        }
                        // Rows are appended in server order. On refresh the clear above runs
                        // first, so page 1 replaces the old rows.
                        songList.addAll(data.getSongList());
                        adapter.setData(songList);
                    }
                } else if (resultBean.getCode() == 401) {
                    // A 401 response opens the login screen, passing 17, and prompts the user to
                    // log in.
                    LoginActivity.launch(context, 17);
                    showToast("请前往登录");
                } else {
                    showToast(resultBean.getMessage());
                }
            }
        });
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        loadData(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the last stored request so its callbacks do not run after the fragment is gone.
        disposeSafely(disposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. The callbacks null-check refreshLayout, which covers a
        // response that arrives after this point.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume after the first reloads page one, so coming back to this screen shows
        // current data.
        if (!skipResumeRefresh) {
            loadData(true);
        } else {
            skipResumeRefresh = false;
        }
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        loadData(true);
    }

    @Override
    public void onItemClick(com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge menuBridge) {
        // The menu is closed and the position captured now, because the dialog's confirm runs
        // later.
        menuBridge.closeMenu();
        final int position = menuBridge.getAdapterPosition();
        if (context != null) {
            DialogUtils.showMessageDialog(context, "是否确定删除本地文件？", new DialogUtils.DialogClickListener() {
                @Override
                public void onConfirm(DialogInterface dialog) {
                    //删除该歌曲的本地文件
                    WantSingBoughtListBean.DataBean.SongListBean item = songList.get(position);
                    if (item != null) {
                        // Files are only looked for when the id cache holds this song's id.
                        // Otherwise nothing is deleted, but the rows are still redrawn and the
                        // toast is shown.
                        if (FileIdCache.getInstance().containsLongId(item.getId(), false)) {
                            // listFiles returns null when the folder is missing or unreadable,
                            // hence the null check before each loop.
                            File[] files = new File(AppPaths.accompanyPath).listFiles();
                            if (files != null) {
                                for (File file : files) {
                                    if (file != null) {
                                        // Matches names that hold the id between an underscore and
                                        // a dot; for example, id 42 matches "song_42.mp3". The
                                        // id's cache entry is removed only when an accompaniment
                                        // file matches.
                                        if (file.getName().contains("_" + item.getId() + ".")) {
                                            file.delete();
                                            FileIdCache.getInstance().removeLongId(item.getId());
                                        }
                                    }
                                }
                            }
                            files = new File(AppPaths.globalMusicPath).listFiles();
                            if (files != null) {
                                for (File file : files) {
                                    if (file.getName().contains("_" + item.getId() + ".")) {
                                        file.delete();
                                    }
                                }
                            }
                            files = new File(AppPaths.lyricsPath).listFiles();
                            if (files != null) {
                                for (File file : files) {
                                    if (file.getName().contains("_" + item.getId() + ".")) {
                                        file.delete();
                                    }
                                }
                            }
                            files = new File(AppPaths.imagesPath).listFiles();
                            if (files != null) {
                                for (File file : files) {
                                    // Image names are matched by prefix instead; for example, id
                                    // 42 matches "42_cover.jpg".
                                    if (file.getName().startsWith(item.getId() + "_")) {
                                        file.delete();
                                    }
                                }
                            }
                        }
                        // Redraws every row; the song itself stays in songList.
                        adapter.notifyDataSetChanged();
                        showToast("删除成功");
                    }
                }

                @Override
                public void onCancel(DialogInterface dialog) {

                }
            });
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Page-view statistics start here and end in onInvisible under the same page name.
        onPageStartStat("我要唱-已点");
    }
}
