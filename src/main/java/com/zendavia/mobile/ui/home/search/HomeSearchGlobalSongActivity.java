/*
 * Searches the full song catalogue by keyword and shows the results as a paged list. A search
 * starts from the input field, the right action-bar button, the Enter key, or a keyword passed in
 * the launch intent, and calls searchSongs(true), which resets paging and stores the keyword.
 * Scrolling to the end calls searchSongs(false), which fetches the next page for that stored
 * keyword. Each reply is appended to the songs list that the adapter was built with. A generation
 * counter, bumped by every new search, lets replies from an older search be ignored, and all
 * request subscriptions are collected so onDestroy can dispose them.
 */
package com.zendavia.mobile.ui.home.search;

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
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.SearchSongListBean;
import com.zendavia.mobile.bean.SingListBean;
import com.zendavia.mobile.util.KeyboardUtils;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.ui.base.ActionBarActivity;
import com.zendavia.mobile.ui.login.LoginActivity;
import com.zendavia.mobile.ui.want.sing.SingListAdapter;
import com.zendavia.mobile.view.ActionBarView;
import com.zendavia.mobile.view.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchGlobalSongActivity extends ActionBarActivity implements ActionBarView.ActionBarListener, OnLoadMoreListener {
    private static final String KEY_WORD = "KEY_WORD";
    @BindView(R.id.actionbar)
    ActionBarView actionbar;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Sent as a string because the search call takes the page index and size as strings; 16 rows
     * per page.
     */
    private final String pageSize = "16";
    /**
     * Page to request next; reset to 1 by each new search and advanced only after a page that
     * reports more results.
     */
    private int pageIndex;
    private SingListAdapter adapter;
    /**
     * Dialog of the current new search; null while a load-more request runs, so those requests
     * show and dismiss nothing.
     */
    private ProgressDialog progressDialog = null;
    private Handler handler = new Handler();
    private List<SearchSongListBean> songs;
    /**
     * Holds only the most recent request's subscription, because each onSubscribe overwrites it.
     * onDestroy also disposes every request through disposables.
     */
    private Disposable disposable;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Incremented by every new search; each request captures the value current when it was sent,
     * and onSuccess drops replies whose captured value no longer matches.
     */
    private int searchGeneration;
    /**
     * The keyword of the last submitted search, used for every later page.
     */
    private String searchKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sing_search_global_activity);
        ButterKnife.bind(this);

        initViews();
        setupActionBar();
        //外部传来的参数
        fillKeywordFromIntent();
    }

    /**
     * With isRefresh true it reads the input field, starts a new search at page 1 and replaces the
     * list; with false it requests page pageIndex of the stored keyword and appends to the list.
     * An empty keyword only shows a toast and sends nothing.
     */
    private void searchSongs(final boolean isRefresh) {
        String keyword = isRefresh ? actionbar.getCenterInputValue() : searchKeyword;
        if (TextUtils.isEmpty(keyword)) {
            showToast("搜索内容不能为空");
            return;
        }
        // Cleared first so that onFinish of a load-more request finds no dialog to dismiss.
        progressDialog = null;
        if (isRefresh) {
            searchKeyword = keyword;
            // Load-more is switched on again here because an earlier search may have switched it
            // off after its last page.
            if (null != refreshLayout) {
                refreshLayout.setEnableLoadMore(true);
            }
            pageIndex = 1;
            progressDialog = ProgressDialog.show(this, "", "正在搜索...");
            progressDialog.show();
        }

        // Example: the first search makes generation 1, and its page-2 load-more also carries 1; a
        // second search makes 2, so a late page-2 reply for the first keyword sees 1 != 2 and is
        // discarded.
        final int generation = isRefresh ? ++searchGeneration : searchGeneration;
        ApiManager.getInstance().searchSongs(keyword, String.valueOf(pageIndex), pageSize, new HttpCallback<SingListBean>() {

            @Override
            protected void onSubscribed(Disposable d) {
                disposable = d;
                disposables.add(d);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                if (null != refreshLayout) {
                    // Ends the load-more spinner after 500 ms whether the request succeeded or
                    // failed.
                    refreshLayout.finishLoadMore(500);
                }
                if (null != progressDialog) {
                    if (progressDialog.isShowing() && null != handler) {
                        // Dismissal is delayed by 500 ms through the handler; onDestroy removes
                        // the pending callback.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                if (null != progressDialog && progressDialog.isShowing())
                                    progressDialog.dismiss();
                            }
                        }, 500);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(@NonNull SingListBean resultBean) {
                // A reply from an older search is ignored, so old songs are not mixed into the new
                // list.
                if (generation != searchGeneration) {
                    return;
                }
                if (resultBean.getCode() == 200) {
                    SingListBean.DataBean data = resultBean.getData();
                    // No data means there are no further pages, so load-more is switched off; only
                    // a new search tells the user that nothing was found.
                    if (data == null) {
                        if (null != refreshLayout) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                        if (isRefresh) {
                            showToast("暂无此歌曲信息");
                        }
                        return;
                    }
                    if (null != refreshLayout) {
                        // Load-more stays enabled only while the server reports another page.
                        refreshLayout.setEnableLoadMore(data.isHasNext());
                    }

                    List<SearchSongListBean> songList = data.getSongList();
                    if (null == songList || songList.size() <= 0) {
                        if (isRefresh) {
                            showToast("暂无此歌曲信息");
                        }
                        return;
                    }
                    // A new search replaces earlier results. Clearing happens only after a
                    // non-empty reply, so an empty result keeps the old list on screen.
                    if (isRefresh) {
                        showToast("搜索成功");
                        songs.clear();
                    }
                    // Example: page 1 arrives with hasNext true, so pageIndex becomes 2 and the
                    // next onLoadMore asks for page 2; with hasNext false the index stays and
                    // load-more is already off.
                    if (data.isHasNext()) {
                        pageIndex++;
                    }
                    songs.addAll(songList);
                    adapter.setData(songs);
                } else {
                    // A 401 code opens the login screen instead of showing the server message.
                    if (resultBean.getCode() == 401) {
                        LoginActivity.launch(context, 17);
                        showToast("请前往登录");
                        return;
                    }
                    showToast(resultBean.getMessage());
                }
            }
        });
    }

    /**
     * The keyword is written into the input field first because searchSongs(true) reads it back
     * from that field. Nothing is searched when the extra is absent or empty.
     */
    private void fillKeywordFromIntent() {
        String keyword = getIntent().getStringExtra(KEY_WORD);
        if (!TextUtils.isEmpty(keyword)) {
            actionbar.setCenterEditText(keyword);
            search();
        }
    }

    /**
     * The adapter is built over the songs list, which later searches clear and append to.
     * Load-more stays off until a search enables it, and pull-to-refresh is never enabled.
     */
    private void initViews() {
        songs = new ArrayList<>();
        adapter = new SingListAdapter(context, songs);
        rv.setAdapter(adapter);
        MyLinearLayoutManager layout = new MyLinearLayoutManager(context);
        rv.setLayoutManager(layout);
        rv.addItemDecoration(new DefaultItemDecoration(getColorSafe(R.color.divider)));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableAutoLoadMore(true);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, HomeSearchGlobalSongActivity.class);
        context.startActivity(intent);
    }

    /**
     * fillKeywordFromIntent picks up this keyword, fills the input and runs the search at once.
     */
    public static void startWithKeyword(Context context, String keyword) {
        Intent intent = new Intent(context, HomeSearchGlobalSongActivity.class);
        intent.putExtra(HomeSearchGlobalSongActivity.KEY_WORD, keyword);
        context.startActivity(intent);
    }

    /**
     * Hides the keyboard, then starts a new search from the current input.
     */
    private void search() {
        KeyboardUtils.hideSoftInput(actionbar.getCenterEditText(), context);
        searchSongs(true);
    }

    @Override
    protected void setupActionBar() {
        actionbar.setLeftImage(R.drawable.global_back_black);
        actionbar.setCenterEditTextHint("在全部曲库中搜索歌曲");
        actionbar.setRightTitle("搜索", getColorSafe(R.color.pink));
        actionbar.setOnActionBarClickListener(this);
        applyActionBar(actionbar);
        EditText editText = actionbar.getCenterEditText();
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        KeyboardUtils.showSoftInput(editText, context);
        // Enter triggers a search only on key release, so one press does not search twice; other
        // keys return false and reach the field as usual.
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    search();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        searchSongs(false);
    }

    @Override
    public void onRightClick() {
        search();
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    /**
     * Playback is stopped and released before super.onDestroy. Then the dialog is dismissed, every
     * request is disposed so no callback touches the destroyed views, and pending delayed
     * dismissals are removed.
     */
    @Override
    protected void onDestroy() {
        if (null != adapter) {
            adapter.stopPlay();
        }
        if (null != adapter) {
            adapter.release();
        }
        super.onDestroy();
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        disposeSafely(disposable);
        disposables.dispose();
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Pauses any playing song and closes the page statistics that onResume opens.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (null != adapter) {
            adapter.pausePlay();
        }
        onPageEndStat("全部歌曲的搜索");
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageStartStat("全部歌曲的搜索");
    }
}
