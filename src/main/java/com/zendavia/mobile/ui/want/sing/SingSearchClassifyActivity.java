/*
 * Searches songs within one category. The user types a keyword in the action bar and submits it
 * with the right-hand title or the keyboard's Enter key, and the results fill a list that grows
 * page by page on scroll. submitSearch checks the input and calls searchSongs(true), which starts
 * again at page 1 and stores the keyword in searchKey. Each onLoadMore calls searchSongs(false)
 * with that stored keyword. page, searchKey, songList, the progress dialog and the latest
 * Disposable are shared between these calls, and pull-to-refresh stays off.
 */
package com.zendavia.mobile.ui.want.sing;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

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
import com.zendavia.mobile.util.KeyboardUtils;
import com.zendavia.mobile.view.ActionBarView;
import com.zendavia.mobile.view.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SingSearchClassifyActivity extends ActionBarActivity implements ActionBarView.ActionBarListener, OnLoadMoreListener {

    @BindView(R.id.actionbar)
    ActionBarView actionbar;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv)
    RecyclerView rv;

    private SingListAdapter listAdapter;

    private List<SearchSongListBean> songList;
    /**
     * Sent as a string with each request.
     */
    private final String pageSize = "16";
    private String categoryId;
    /**
     * Next page to request. Each new search sets it to 1, and it grows only when the server
     * reports more pages.
     */
    private int page;
    /**
     * The text of the last submitted search, used for every later page.
     */
    private String searchKey;
    /**
     * Subscription of the latest request. Each call overwrites it, and onDestroy disposes it.
     */
    private Disposable disposable;
    /**
     * Dialog shown for each request. onFinish dismisses it 500 ms later, and onDestroy dismisses
     * it and sets it to null.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Created along with the activity, so its posted Runnables run on the main thread.
     */
    private Handler handler = new Handler();

    public static void start(Context startingContext, String categoryId) {
        Intent intent = new Intent(startingContext, SingSearchClassifyActivity.class);
        intent.putExtra("CATEGORY_ID", categoryId);
        startingContext.startActivity(intent);
    }

    /**
     * 顶部搜索栏
     */
    @Override
    protected void setupActionBar() {
        actionbar.setBottomLineVisible(true);
        actionbar.setLeftImage(R.drawable.global_back_black);
        actionbar.setCenterEditTextHint("在该系列下搜索歌曲");
        actionbar.setRightTitle("搜索", getColorSafe(R.color.pink));
        actionbar.setOnActionBarClickListener(this);
        applyActionBar(actionbar);

        //搜索栏输入框的焦点问题
        EditText centerEditText = actionbar.getCenterEditText();
        // The keyboard shows a search action, and the key listener below turns Enter into a
        // submit.
        centerEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        KeyboardUtils.showSoftInput(centerEditText, context);
        centerEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of Enter submits, and that event is consumed. The press of
                // Enter and every other key return false and keep their default handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    //处理事件
                    submitSearch();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 页面列表
     */
    private void initRecyclerView() {
        // categoryId is read before any search can run, since every request sends it.
        categoryId = getIntent().getStringExtra("CATEGORY_ID");
        songList = new ArrayList<>();
        listAdapter = new SingListAdapter(context, songList);
        rv.setAdapter(listAdapter);
        rv.setLayoutManager(new MyLinearLayoutManager(context));
        rv.addItemDecoration(new DefaultItemDecoration(getColorSafe(R.color.divider)));

        // Refresh stays off for good. Load-more stays off until searchSongs(true) enables it, so
        // scrolling the empty list sends no request.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableAutoLoadMore(true);
    }

    /**
     * 输入框提交问题
     */
    private void submitSearch() {
        final String key = actionbar.getCenterInputValue();
        // An empty keyword ends here with a toast. submitSearch is the only caller of
        // searchSongs(true), so a new search always reads a non-empty input.
        if (TextUtils.isEmpty(key)) {
            showToast("搜索内容不能为空");
            return;
        }
        KeyboardUtils.hideSoftInput(actionbar.getCenterEditText(), context);
        searchSongs(true);
    }

    /**
     * 查询歌曲
     */
    private void searchSongs(final boolean isRefresh) {
        // The key is read only when a search is submitted, so text typed without submitting does
        // not change what later pages search for.
        String key = isRefresh ? actionbar.getCenterInputValue() : searchKey;
        // A new search resets the paging state: it stores the keyword, turns load-more back on,
        // restarts at page 1 and clears songList before the request is sent.
        if (isRefresh) {
            searchKey = key;
            if (refreshLayout != null) {
                refreshLayout.setEnableLoadMore(true);
            }
            page = 1;
            songList.clear();
        }
        // If the dialog fails to show, the error is printed and ignored, and the request is sent
        // either way.
        try {
            progressDialog = ProgressDialog.show(this, "", "正在搜索...");
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Example: a search returns page 1 with hasNext true, so page becomes 2. Scrolling then
        // sends the same stored keyword with page 2, even if the input text has changed.
        ApiManager.getInstance().searchSongsByCategory(key, categoryId, String.valueOf(page), pageSize, new HttpCallback<SingListBean>() {

            @Override
            protected void onSubscribed(Disposable d) {
                disposable = d;
            }

            @Override
            protected void onFinish() {
                super.onFinish();

                // Only load-more is finished here, since refresh is disabled on this screen.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore(500);
                }

                try {
                    // The dismissal waits 500 ms and is checked again inside the Runnable, because
                    // onDestroy may dismiss the dialog and null the field in between.
                    if (progressDialog != null && progressDialog.isShowing() && handler != null) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        }, 500);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(@NonNull SingListBean resultBean) {
                if (resultBean.getCode() == 200) {
                    SingListBean.DataBean data = resultBean.getData();
                    // No data means no results. Load-more is switched off, only a new search
                    // reports this with a toast, and updateData is not called.
                    if (data == null) {
                        if (refreshLayout != null) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                        if (isRefresh) {
                            showToast("暂无此歌曲信息");
                        }
                        return;
                    }

                    if (refreshLayout != null) {
                        // The server's hasNext decides whether scrolling may fetch another page.
                        refreshLayout.setEnableLoadMore(data.isHasNext());
                    }

                    List<SearchSongListBean> newSongList = data.getSongList();
                    if (newSongList != null && newSongList.size() > 0) {
                        // The success toast appears only for the first page of a search, not for
                        // pages added by scrolling.
                        if (isRefresh) {
                            showToast("搜索成功");
                        }
                        if (data.isHasNext()) {
                            page++;
                        }
                        songList.addAll(newSongList);
                        listAdapter.updateData(songList);
                    } else {
                        // An empty first page clears the list on screen. An empty later page
                        // changes nothing.
                        if (isRefresh) {
                            showToast("暂无此歌曲信息");
                            songList.clear();
                            listAdapter.updateData(songList);
                        }
                    }
                } else if (resultBean.getCode() == 401) {
                    // Code 401 opens the login screen, and any other code except 200 shows the
                    // server's message.
                    LoginActivity.launch(context, 17);
                    showToast("请前往登录");
                } else {
                    showToast(resultBean.getMessage());
                }
            }
        });
    }

    @Override
    public void onRightClick() {
        // The right-hand title works as the search button, the same path as Enter.
        submitSearch();
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    // 加载下一页
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        searchSongs(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sing_search_global_activity);
        ButterKnife.bind(this);

        initRecyclerView();
        setupActionBar();
    }

    @Override
    protected void onDestroy() {
        if (listAdapter != null) {
            listAdapter.onActivityDestroy();
        }

        if (listAdapter != null) {
            listAdapter.releaseResources();
        }

        super.onDestroy();

        // Dismissing the dialog and nulling the field leaves nothing for a dismissal still posted
        // from onFinish. After that, the pending request is disposed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        disposeSafely(disposable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (listAdapter != null) {
            listAdapter.onActivityPause();
        }
        onPageEndStat("歌曲分类下的搜索");
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageStartStat("歌曲分类下的搜索");
    }
}
