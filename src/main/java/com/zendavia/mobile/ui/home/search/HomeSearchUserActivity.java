/*
 * Searches users by keyword and shows them in a paged list. A new search starts from the search
 * button, the Enter key or a keyword in the launch intent, and calls searchUsers(true), which
 * stores the keyword, resets to page 1 and cancels the most recent request. Load-more calls
 * searchUsers(false), which fetches the next page for the stored keyword. Replies are appended to
 * the userList field, the list the adapter was built with, and pageIndex advances only while the
 * server reports more pages.
 */
package com.zendavia.mobile.ui.home.search;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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
import com.zendavia.mobile.bean.SearchUserBean;
import com.zendavia.mobile.bean.UserListBean;
import com.zendavia.mobile.util.KeyboardUtils;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.ui.base.ActionBarActivity;
import com.zendavia.mobile.ui.login.LoginActivity;
import com.zendavia.mobile.view.ActionBarView;
import com.zendavia.mobile.view.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索用户
 */
public class HomeSearchUserActivity extends ActionBarActivity implements ActionBarView.ActionBarListener, OnLoadMoreListener {

    private static final String KEY_WORD = "KEY_WORD";

    @BindView(R.id.actionbar)
    ActionBarView actionbar;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Page size sent as a string, because the search call takes strings.
     */
    private final String pageSize = "16";
    private HomeSearchUserAdapter adapter;
    /**
     * Next page to request; reset to 1 by every new search.
     */
    private int pageIndex = 1;
    /**
     * Keyword of the last submitted search, reused by every load-more request.
     */
    private String keyword;
    private List<UserListBean> userList;
    private ProgressDialog progressDialog = null;
    /**
     * Subscription of the most recent request only; each onSubscribed overwrites it.
     */
    private Disposable disposable;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_search_user_activity);
        ButterKnife.bind(this);

        initViews();
        setupActionBar();
        //外部传来的参数
        fillKeywordFromIntent();
    }

    /**
     * With isRefresh true it starts a new search from the input field and replaces the list; with
     * false it appends the next page. An empty keyword only shows a toast.
     */
    private void searchUsers(final boolean isRefresh) {
        // Later pages reuse the keyword of the last submitted search.
        String keyword = isRefresh ? actionbar.getCenterInputValue() : this.keyword;
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入用户名或完整的8位ID");
            return;
        }
        // A load-more request creates no dialog, so clearing the field leaves onFinish nothing to
        // dismiss for it.
        progressDialog = null;
        if (isRefresh) {
            // Cancels the request held in disposable, so its reply does not land in the list of
            // the new search.
            disposeSafely(disposable);
            this.keyword = keyword;
            pageIndex = 1;
            if (null != refreshLayout) {
                refreshLayout.setEnableLoadMore(true);
            }
            progressDialog = ProgressDialog.show(this, "", "正在搜索...");
            progressDialog.show();
        }
        ApiManager.getInstance().searchUsers(keyword, String.valueOf(pageIndex), pageSize, new HttpCallback<SearchUserBean>() {

            @Override
            protected void onSubscribed(Disposable d) {
                disposable = d;
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                if (null != refreshLayout) {
                    // Ends the load-more spinner after 500 ms on success and on failure alike.
                    refreshLayout.finishLoadMore(500);
                }
                if (null != progressDialog) {
                    if (progressDialog.isShowing() && null != handler) {
                        // The dialog is dismissed 500 ms later through the handler, which checks
                        // again that it is still showing.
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
            public void onSuccess(@NonNull SearchUserBean resultBean) {
                if (resultBean.getCode() == 200) {
                    SearchUserBean.DataBean data = resultBean.getData();
                    // With no data, a new search empties the list on screen and reports that no
                    // user was found; a load-more reply without data changes nothing.
                    if (data == null) {
                        if (isRefresh) {
                            userList.clear();
                            adapter.setData(userList);
                            showToast("暂无该用户");
                        }
                        return;
                    }
                    if (null != refreshLayout) {
                        // Load-more stays on only while the server reports another page.
                        refreshLayout.setEnableLoadMore(data.isHasNext());
                    }
                    // A new search clears the old results before the new page is checked, so an
                    // empty result leaves an empty list.
                    if (isRefresh) {
                        userList.clear();
                        adapter.setData(userList);
                    }

                    // This local list shadows the userList field, which is why the field is
                    // reached through HomeSearchUserActivity.this below.
                    List<UserListBean> userList = data.getUserList();
                    if (null == userList || userList.size() <= 0) {
                        showToast("暂无该用户");
                        return;
                    }
                    // Example: page 1 with hasNext true makes pageIndex 2, so the next load-more
                    // asks for page 2.
                    if (data.isHasNext()) {
                        pageIndex++;
                    }
                    showToast("搜索成功");
                    HomeSearchUserActivity.this.userList.addAll(userList);
                    adapter.setData(HomeSearchUserActivity.this.userList);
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
     * The keyword goes into the input field before search runs, because searchUsers(true) reads it
     * from there; an absent or empty extra searches nothing.
     */
    private void fillKeywordFromIntent() {
        //外部传来的参数
        String keyword = getIntent().getStringExtra(KEY_WORD);
        if (!TextUtils.isEmpty(keyword)) {
            actionbar.setCenterEditText(keyword);
            search();
        }
    }

    /**
     * Load-more stays off until a search turns it on, and pull-to-refresh is never enabled. The
     * adapter loads images through Glide bound to this context.
     */
    private void initViews() {
        userList = new ArrayList<>();
        adapter = new HomeSearchUserAdapter(context, userList, com.bumptech.glide.Glide.with(context));
        rv.setAdapter(adapter);
        MyLinearLayoutManager layout = new MyLinearLayoutManager(context);
        rv.setLayoutManager(layout);
        rv.addItemDecoration(new DefaultItemDecoration(getColorSafe(R.color.divider)));
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableAutoLoadMore(true);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, HomeSearchUserActivity.class);
        context.startActivity(intent);
    }

    /**
     * fillKeywordFromIntent reads this extra and runs the search when the screen opens.
     */
    public static void startWithKeyword(Context context, String keyWord) {
        Intent intent = new Intent(context, HomeSearchUserActivity.class);
        intent.putExtra(KEY_WORD, keyWord);
        context.startActivity(intent);
    }

    private void search() {
        KeyboardUtils.hideSoftInput(actionbar.getCenterEditText(), context);
        searchUsers(true);
    }

    @Override
    protected void setupActionBar() {
        actionbar.setLeftImage(R.drawable.global_back_black);
        actionbar.setCenterEditTextHint("请输入用户名或8位完整ID");
        actionbar.setRightTitle("搜索", getColorSafe(R.color.pink));
        actionbar.setOnActionBarClickListener(this);
        applyActionBar(actionbar);
        EditText editText = actionbar.getCenterEditText();
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        KeyboardUtils.showSoftInput(editText, context);
        // Enter searches only on key release, so one press searches once; other keys pass through.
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
        searchUsers(false);
    }

    @Override
    public void onRightClick() {
        search();
    }

    /**
     * Cancels the latest request and dismisses a showing dialog so that neither outlives the
     * activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        disposeSafely(disposable);
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    /**
     * Closes the page statistics that onResume opens.
     */
    @Override
    protected void onPause() {
        super.onPause();
        onPageEndStat("用户搜索页面");
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageStartStat("用户搜索页面");
    }
}
