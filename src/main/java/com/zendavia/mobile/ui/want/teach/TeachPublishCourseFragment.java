/*
 * Lists the teacher's published courses with pull-to-refresh and paged loading. Every refresh or
 * load-more goes through loadCourses. It requests one page of 20 and, on success, either replaces
 * or extends the single list that the adapter also holds. The page counter moves forward only
 * after a page arrives that is not the last. Load-more is switched off once the last page is seen
 * and switched back on by the next refresh. Request handles are collected so onDestroy can cancel
 * them, and the callbacks check refreshLayout for null because onDestroyView clears it.
 */
package com.zendavia.mobile.ui.want.teach;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.GetTimeTableBean;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.ui.base.BaseFragment;
import com.zendavia.mobile.ui.login.LoginActivity;
import com.zendavia.mobile.view.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 *描述：我要讲_我的课程页
 */
public class TeachPublishCourseFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Kept as a string because the request takes its paging values as strings.
     */
    private static final String PAGE_SIZE = "20";
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;
    private Disposable disposable;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private List<GetTimeTableBean.DataBean.TimeTableBean.ListBean> courses;
    private TeachPublishCourseAdapter adapter;
    /**
     * The next page to request, starting at 1.
     */
    private int page = 1;

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rv_smart_white, container, false);
        // Binding has to come before initViews, which uses rv and refreshLayout.
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    private void initViews() {
        // The adapter holds this same list; loadCourses changes it and then passes it back through
        // setCourses.
        courses = new ArrayList<GetTimeTableBean.DataBean.TimeTableBean.ListBean>();
        rv.setLayoutManager(new MyLinearLayoutManager(context));
        adapter = new TeachPublishCourseAdapter(context, courses, com.bumptech.glide.Glide.with(context));
        rv.setAdapter(adapter);
        rv.addItemDecoration(new DefaultItemDecoration(getColorSafe(R.color.divider), dpToPx(4), dpToPx(4)));
        refreshLayout.autoRefresh();
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
    }

    public void loadCourses(final boolean refresh) {
        if (refresh) {
            page = 1;
            if (refreshLayout != null) {
                refreshLayout.setEnableLoadMore(true);
            }
        }
        // The page is captured when the request is made, so the counter moves on from the page
        // actually fetched. For example, if page 1 arrives and is not the last, page becomes 2 and
        // the next load-more requests page 2.
        final int requestedPage = page;
        ApiManager.getInstance().getTimeTable(String.valueOf(requestedPage), PAGE_SIZE, new HttpCallback<GetTimeTableBean>() {

            @Override
            protected void onSubscribed(Disposable d) {
                // Every request's handle is kept; onDestroy disposes them all.
                disposable = d;
                disposables.add(d);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                if (refreshLayout != null) {
                    // Both indicators are finished, each after 500 ms, whichever one started the
                    // request, so neither is left spinning.
                    refreshLayout.finishLoadMore(500);
                    refreshLayout.finishRefresh(500);
                }
            }

            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(GetTimeTableBean resultBean) {
                if (resultBean.getCode() == 200) {
                    GetTimeTableBean.DataBean data = resultBean.getData();
                    if (data != null) {
                        GetTimeTableBean.DataBean.TimeTableBean timeTable = data.getTimeTable();
                        if (timeTable != null) {
                            // The list is cleared only after a successful reply, so the old rows
                            // stay on screen if a refresh fails.
                            if (refresh) {
                                courses.clear();
                            }
                            // On the last page, page is left unchanged and load-more is turned off
                            // until the next refresh turns it back on.
                            if (timeTable.isLastPage()) {
                                if (refreshLayout != null) {
                                    refreshLayout.setEnableLoadMore(false);
                                }
                            } else {
                                page = requestedPage + 1;
                            }

                            List<GetTimeTableBean.DataBean.TimeTableBean.ListBean> list = timeTable.getList();
                            if (list != null && list.size() > 0) {
                                courses.addAll(list);
                            }
                            // Runs even when the page is empty or null, so a refresh that returns
                            // nothing empties the screen.
                            adapter.setCourses(courses);
                        }
                    }
                } else {
                    // A 401 code sends the user to the login screen; any other code shows the
                    // server's message.
                    if (resultBean.getCode() == 401) {
                        LoginActivity.launch(context, 17);
                        showToast("请前往登录");
                    } else {
                        showToast(resultBean.getMessage());
                    }
                }
            }
        });
    }
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Asks for the next page and appends it without clearing.
        loadCourses(false);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // 刷新课程
        loadCourses(true);
        // Reloads from page one each time the page becomes visible, then starts the page statistic
        // that onInvisible ends under the same name.
        onPageStartStat("我要讲_我的课程页");
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        onPageEndStat("我要讲_我的课程页");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call rv and refreshLayout are null, which is why loadCourses checks
        // refreshLayout for null.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // disposable is also in disposables; disposing the set cancels every request that is still
        // subscribed.
        disposeSafely(disposable);
        disposables.dispose();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh starts again from page one.
        loadCourses(true);
    }
}
