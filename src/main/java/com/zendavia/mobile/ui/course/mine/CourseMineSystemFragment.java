/*
 * Shows the user's courses of type "8" in a paged RecyclerView with pull-to-refresh and load-more.
 * createContentView binds the views and then runs initViews, which hands one shared courseList to
 * the adapter, registers this fragment as both refresh listeners and calls autoRefresh, which
 * leads to onRefresh and loadData(true). loadData requests one page from ApiManager; on success it
 * fills courseList in place and pushes it to the adapter, and onFinish stops the indicators and
 * toggles the empty-state tip. pageIndex tracks the next page to fetch, and request holds the
 * subscription that onDestroy disposes.
 */
package com.zendavia.mobile.ui.course.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.CourseListBean;
import com.zendavia.mobile.bean.CourseMineSystemBean;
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
 * 课程-我的-系统课
 */
public class CourseMineSystemFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {

    /**
     * Set by ButterKnife.bind in createContentView and set back to null by unbind in
     * onDestroyView.
     */
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    Unbinder unbinder;

    private CourseMineSystemAdapter adapter;
    /**
     * The same instance is given to the adapter and changed in place, so clearing or appending
     * here is what updateData later shows.
     */
    private List<CourseListBean> courseList;
    /**
     * Holds the subscription of the latest loadData call; each call overwrites it.
     */
    private Disposable request;

    /**
     * Page a load-more will request, e.g. a refresh asks for page 1, resets this to 1 and, if that
     * page is not the last, raises it to 2 so the next load-more asks for page 2.
     */
    private int pageIndex = 1;

    private static final String courseType = "8";

    /**
     * 加载我的系统课列表
     *
     * @param refresh 是否从第一页重新加载
     */
    private void loadData(final boolean refresh) {
        // A refresh always asks for page 1 whatever pageIndex holds, so it works after any number
        // of load-mores.
        ApiManager.getInstance().getMineSystemMsg(String.valueOf(refresh ? 1 : pageIndex), courseType, new HttpCallback<CourseMineSystemBean>() {
            @Override
            protected void onSubscribed(Disposable disposable) {
                request = disposable;
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // The response can arrive after onDestroyView has unbound the views, so a local
                // copy is checked for null before use.
                SmartRefreshLayout refreshLayout = CourseMineSystemFragment.this.refreshLayout;
                if (refreshLayout != null) {
                    // Both are finished because either indicator may have started this request;
                    // each stops after a 500 ms delay.
                    refreshLayout.finishLoadMore(500);
                    refreshLayout.finishRefresh(500);
                }
                // The tip is judged from the list as it stands after the response, not from the
                // response itself.
                if (courseList == null || courseList.size() <= 0) {
                    showTips("您还没有系统课哦~", "快去发现新课程吧！");
                } else {
                    hideTips();
                }
            }

            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(@NonNull CourseMineSystemBean resultBean) {
                // Only code 200 touches the list, so any other code leaves the rows already shown.
                if (resultBean.getCode() == 200) {
                    CourseMineSystemBean.DataBean data = resultBean.getData();
                    if (data != null) {
                        // The old rows are cleared only once a refresh returns data, so an
                        // unsuccessful refresh keeps them; load-more is re-enabled because an
                        // earlier last page may have switched it off.
                        if (refresh) {
                            courseList.clear();
                            pageIndex = 1;
                            SmartRefreshLayout refreshLayout = CourseMineSystemFragment.this.refreshLayout;
                            if (refreshLayout != null) {
                                refreshLayout.setEnableLoadMore(true);
                            }
                        }
                        CourseMineSystemBean.DataBean.CurriculumPageBean curriculumPage = data.getCurriculumPage();
                        if (curriculumPage != null) {
                            boolean lastPage = curriculumPage.isLastPage();
                            // On the last page, load-more is disabled and pageIndex is not raised,
                            // so no further page is fetched until a refresh.
                            if (lastPage) {
                                SmartRefreshLayout refreshLayout = CourseMineSystemFragment.this.refreshLayout;
                                if (refreshLayout != null) {
                                    refreshLayout.setEnableLoadMore(false);
                                }
                            } else {
                                pageIndex++;
                            }
                            List<CourseListBean> list = curriculumPage.getList();
                            if (list != null) {
                                // Each page is appended after the earlier ones.
                                courseList.addAll(list);
                            }
                        }
                        // Runs even when curriculumPage is null, so a refresh without a page
                        // leaves the adapter with the emptied list.
                        adapter.updateData(courseList);
                    }
                } else {
                    if (resultBean.getCode() == 401) {
                        // A 401 opens the login screen instead of showing the server message.
                        LoginActivity.launch(context, 17);
                        showToast("请前往登录");
                    } else {
                        showToast(resultBean.getMessage());
                    }
                }
            }
        });
    }

    private void initViews() {
        // Needs the views bound by ButterKnife first, because it uses rv and refreshLayout.
        courseList = new ArrayList<>();
        adapter = new CourseMineSystemAdapter(context, courseList, com.bumptech.glide.Glide.with(context));
        rv.addItemDecoration(new DefaultItemDecoration(getColorSafe(R.color.divider)));
        rv.setLayoutManager(new MyLinearLayoutManager(context));
        rv.setAdapter(adapter);

        refreshLayout.setEnableLoadMore(true);//启用加载更多
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Starts the first load through onRefresh.
        refreshLayout.autoRefresh();
    }

    @Override
    @Nullable
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.course_mine_live_fragment, container, false);

        // Must come before initViews, which uses the bound view fields.
        unbinder = ButterKnife.bind(this, root);
        initViews();

        return root;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadData(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        loadData(false);
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        onPageEndStat("课程-我的-系统课");
    }

    @Override
    public void onVisible() {
        super.onVisible();
        onPageStartStat("课程-我的-系统课");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending response from reaching the callbacks in loadData.
        disposeSafely(request);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls rv and refreshLayout, which is why loadData checks refreshLayout for null.
        unbinder.unbind();
    }
}
