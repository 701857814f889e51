/*
 * Shows the user's on-demand courses in a paged list with pull-to-refresh and load-more.
 * initRecyclerView builds the adapter over courseList and starts a refresh. onRefresh asks for
 * page 1 and onLoadMore asks for pageIndex; loadCourses then adds each successful page to
 * courseList, advances pageIndex, and turns load-more off on the last page. In onFinish the
 * spinners stop and the empty-state tips are shown or hidden. A 401 code sends the user to login,
 * and since disposal waits until onDestroy, a response can arrive after onDestroyView has cleared
 * the views, so the callbacks check refreshLayout for null.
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
import com.zendavia.mobile.bean.CourseMineDemandBean;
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

public class CourseMineDemandFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;

    /**
     * The same fixed course type value is sent with every request.
     */
    private static final String courseType = "8";

    private Disposable disposable;
    /**
     * The next page to request on load-more; pages start at 1.
     */
    private int pageIndex = 1;
    /**
     * One list instance is shared with the adapter and never replaced, so clearing it or adding to
     * it here changes what the adapter shows.
     */
    private List<CourseListBean> courseList;
    private CourseMineDemandAdapter adapter;

    @Override
    @Nullable
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.course_mine_demand_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        initRecyclerView();
        return view;
    }

    private void initRecyclerView() {
        courseList = new ArrayList<>();
        adapter = new CourseMineDemandAdapter(context, courseList, com.bumptech.glide.Glide.with(context));
        rv.addItemDecoration(new DefaultItemDecoration(getColorSafe(R.color.divider)));
        rv.setLayoutManager(new MyLinearLayoutManager(context));
        rv.setAdapter(adapter);

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableAutoLoadMore(true);
        // autoRefresh leads to onRefresh, so the first page loads as soon as the view is created.
        refreshLayout.autoRefresh();
    }

    private void loadCourses(final boolean isRefresh) {
        // Walkthrough: a refresh asks for page 1, and on success pageIndex is reset to 1 and then
        // raised to 2 if that page is not the last. A later load-more asks for page 2; if that is
        // the last page, load-more is switched off and pageIndex stays at 2.
        ApiManager.getInstance().getMineDemand(String.valueOf(isRefresh ? 1 : pageIndex), courseType, new HttpCallback<CourseMineDemandBean>() {

            @Override
            protected void onSubscribed(Disposable disposable) {
                // Only the latest request's disposable is kept, and onDestroy disposes it.
                CourseMineDemandFragment.this.disposable = disposable;
            }

            @Override
            public void onSuccess(@NonNull CourseMineDemandBean resultBean) {
                if (resultBean.getCode() == 200) {
                    CourseMineDemandBean.DataBean data = resultBean.getData();
                    if (data != null) {
                        // Old rows are cleared only after new data arrives, so a failed refresh
                        // keeps the previous list. Load-more is turned back on in case an earlier
                        // last page switched it off.
                        if (isRefresh) {
                            courseList.clear();
                            pageIndex = 1;
                            if (refreshLayout != null) {
                                refreshLayout.setEnableLoadMore(true);
                            }
                        }
                        CourseMineDemandBean.DataBean.CoursePageBean coursePage = data.getCoursePage();
                        if (coursePage != null) {
                            // On the last page pageIndex does not advance, and with load-more
                            // disabled no further page is requested until the next refresh.
                            if (coursePage.isLastPage()) {
                                if (refreshLayout != null)
                                    refreshLayout.setEnableLoadMore(false);
                            } else {
                                pageIndex++;
                            }
                            // Items are added even on the last page; only the page counter is held
                            // back.
                            courseList.addAll(coursePage.getList());
                        }
                        adapter.updateData(courseList);
                    }
                } else if (resultBean.getCode() == 401) {
                    LoginActivity.launch(context, 17);
                    showToast("请前往登录");
                } else {
                    // Any code other than 200 or 401 shows the server's message as a toast.
                    showToast(resultBean.getMessage());
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                if (refreshLayout != null) {
                    // Both spinners are stopped, each after 500 ms, whichever action started the
                    // request.
                    refreshLayout.finishLoadMore(500);
                    refreshLayout.finishRefresh(500);
                }
                // The empty-state check looks at the whole list rather than this response, so a
                // failed load-more keeps the rows already shown visible.
                if (courseList != null && courseList.size() > 0) {
                    hideTips();
                } else {
                    showTips("您还没有点播课哦~", "快去发现新课程吧！");
                }
            }

            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        loadCourses(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadCourses(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposeSafely(disposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets rv and refreshLayout to null, which is why the request callbacks check
        // refreshLayout before using it.
        unbinder.unbind();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The start stat here and the end stat in onInvisible use the same page name, so each
        // visible period is recorded as a pair.
        onPageStartStat("课程-我的-点播课");
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        onPageEndStat("课程-我的-点播课");
    }
}
