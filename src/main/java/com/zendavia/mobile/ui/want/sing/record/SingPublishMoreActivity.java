/*
 * Shows a paged list of activities from the server and returns the one the user taps to the
 * calling screen as the result. On creation, initViews first shows the cached copy stored under
 * "PUBLISH_MORE", if there is one, and then calls autoRefresh. Refresh events come in through
 * onRefresh and call requestData(true), which starts again at page 1. Load-more events call
 * requestData(false) with the current page. A successful response goes to showData, which changes
 * the single list that is shared with the adapter. Only refresh results are written back to the
 * cache.
 */
package com.zendavia.mobile.ui.want.sing.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.PublishMoreBean;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.DataCache;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.ui.base.ActionBarActivity;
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

public class SingPublishMoreActivity extends ActionBarActivity implements ActionBarView.ActionBarListener, OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.actionbar)
    ActionBarView         actionbar;
    @BindView(R.id.rv)
    RecyclerView          rv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout    refreshLayout;

    private SingPublishMoreAdapter           adapter;
    private Disposable                              disposable;
    /**
     * Next page to ask for. It is set back to 1 on refresh and raised only by showData when the
     * server reports another page. Example: a refresh of page 1 that reports hasNext makes it 2,
     * so the next load-more asks for page 2.
     */
    private int pageNo = 1;
    private static final String PAGE_SIZE = "16";
    /**
     * The same list object is passed to the adapter in initViews. showData clears it and appends
     * to it in place, and the adapter shows it.
     */
    private List<PublishMoreBean.DataBean.ActivityListBean> activityList;

    /**
     * The page number is read when the call is built, so a load-more sent before the previous one
     * has advanced pageNo asks for the same page again.
     */
    private void requestData(final boolean fromRefresh) {
        if (fromRefresh) {
            pageNo = 1;
        }
        ApiManager.getInstance()
                .getPublishMore(String.valueOf(pageNo),
                        PAGE_SIZE,
                        new HttpCallback<PublishMoreBean>() {
                            @Override
                            protected void onSubscribed(Disposable d) {
                                // The subscription is kept so that onDestroy can dispose the
                                // request that is still running.
                                disposable = d;
                            }

                            @Override
                            protected void onFinish() {
                                super.onFinish();
                                // Both indicators are finished after 500 ms whichever action
                                // started the request, so a refresh and a load-more never stay
                                // spinning.
                                if (refreshLayout != null) {
                                    refreshLayout.finishLoadMore(500);
                                    refreshLayout.finishRefresh(500);
                                }
                            }

                            @Override
                            protected void onFailure(String msg) {
                                showToast(msg);
                            }

                            @Override
                            public void onSuccess(@NonNull PublishMoreBean resultBean) {
                                // Code 200 shows the data. Code 401 opens the login screen with
                                // request code 17. Any other code shows the server's message. A
                                // 200 response with no data does nothing.
                                if (resultBean.getCode() == 200) {
                                    PublishMoreBean.DataBean data = resultBean.getData();
                                    if (data == null) {
                                        return;
                                    }
                                    // Only refresh results are cached, so the cache always holds a
                                    // first page, which matches the way initViews replays it with
                                    // needClear set to true.
                                    if (app != null && fromRefresh) {
                                        DataCache.getInstance(app).putString("PUBLISH_MORE",
                                                new Gson().toJson(data));
                                    }
                                    showData(data, fromRefresh);
                                } else if (resultBean.getCode() == 401) {
                                    LoginActivity.launch(context, 17);
                                    showToast("请前往登录");
                                } else {
                                    showToast(resultBean.getMessage());
                                }
                            }
                        });
    }

    /**
     * needClear empties the list before new items are added, so a refresh replaces the old pages.
     * hasNext decides both whether pageNo goes up and whether load-more stays on.
     */
    private void showData(PublishMoreBean.DataBean data, final boolean needClear) {
        if (needClear) {
            activityList.clear();
        }
        if (data.isHasNext()) {
            pageNo++;
            if (refreshLayout != null) {
                refreshLayout.setEnableLoadMore(true);
            }
        } else {
            if (refreshLayout != null) {
                refreshLayout.setEnableLoadMore(false);
            }
        }
        // This local list holds the new page only. The this. prefix below refers to the shared
        // list.
        final List<PublishMoreBean.DataBean.ActivityListBean> activityList =
                data.getActivityList();
        if (null != activityList && activityList.size() > 0) {
            this.activityList.addAll(activityList);
        }
        // The adapter is updated even when the page is empty, so after a refresh with no items the
        // cleared list is shown as empty.
        adapter.updateData(this.activityList);
    }

    /**
     * The list and adapter must exist before the cached data is shown, because showData writes to
     * both.
     */
    private void initViews() {
        activityList = new ArrayList<>();
        adapter = new SingPublishMoreAdapter(context, activityList);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new MyLinearLayoutManager(context));
        rv.addItemDecoration(new DefaultItemDecoration(getColorSafe(R.color.divider)));
        // A missing cache entry is skipped. Bad JSON or a parse error is caught and printed, so
        // the screen still goes on to the network refresh.
        final DataCache dataCache = DataCache.getInstance(app);
        try {
            String s = dataCache.getString("PUBLISH_MORE");
            if (!TextUtils.isEmpty(s)) {
                showData(new Gson().fromJson(s,
                        PublishMoreBean.DataBean.class),
                        true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableAutoLoadMore(true);
        adapter.setOnItemClickListener(new SingPublishMoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent data = new Intent();
                // Each item is cast to Parcelable and sent back under "DATA_BEAN". The position is
                // the one captured when the row was bound.
                data.putExtra("DATA_BEAN", (Parcelable) activityList.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * The context is cast to Activity to call startActivityForResult, so it must be an Activity.
     */
    public static void start(Context context, String activityId, int requestCode) {
        Intent starter = new Intent(context, SingPublishMoreActivity.class);
        starter.putExtra("ACTIVITY_ID", activityId);
        starter.putExtra("REQUEST_CODE", requestCode);
        ((Activity) context).startActivityForResult(starter, requestCode);
    }

    @Override
    protected void setupActionBar() {
        actionbar.setCenterText("更多活动", getColorSafe(R.color.pink));
        actionbar.setLeftImage(R.drawable.global_back_black);
        actionbar.setOnActionBarClickListener(this);
        applyActionBar(actionbar);
        actionbar.setBottomLineVisible(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        requestData(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sing_publish_more_activity);
        // The views must be bound before initViews and setupActionBar, because both use the bound
        // fields.
        ButterKnife.bind(this);
        initViews();
        setupActionBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes only the most recent request, because each new request overwrites the stored
        // disposable.
        disposeSafely(disposable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPageEndStat("发布-更多活动页面");
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageStartStat("发布-更多活动页面");
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        requestData(true);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }
}
