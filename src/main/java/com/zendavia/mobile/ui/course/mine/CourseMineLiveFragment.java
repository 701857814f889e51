/*
 * Shows the user's live courses as a paged list with pull-to-refresh. createContentView binds the
 * views, and initView builds the adapter around the shared courseList and calls autoRefresh to
 * start the first load. Both refresh and load-more go through requestData, which asks the API for
 * page 1 or for pageIndex. The success callback clears or appends courseList, advances pageIndex,
 * turns off load-more on the last page and pushes the list to the adapter. onFinish then stops the
 * spinners and toggles the empty tips, and a 401 reply opens the login screen.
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
import com.zendavia.mobile.bean.CourseMineLiveBean;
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

public class CourseMineLiveFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {


    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;

    private Disposable disposable;
    private CourseMineLiveAdapter adapter;
    /**
     * Shared with the adapter from initView; only the network callbacks change its contents.
     */
    private List<CourseListBean> courseList;
    /**
     * Next page for load-more; a successful refresh resets it to 1, and it advances after each
     * page that is not the last.
     */
    private int pageIndex = 1; // 页数
    private static final String courseType = "8";


    @Nullable
    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.course_mine_live_fragment, container, false);
        // Views must be bound before initView, which uses rv and refreshLayout; the unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        courseList = new ArrayList<>();
        adapter = new CourseMineLiveAdapter(context, courseList, com.bumptech.glide.Glide.with(context));
        rv.addItemDecoration(new DefaultItemDecoration(getColorSafe(R.color.divider)));
        rv.setLayoutManager(new MyLinearLayoutManager(context));
        rv.setAdapter(adapter);

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Both listeners are set before autoRefresh, so the first load runs through onRefresh and
        // requestData(true).
        refreshLayout.autoRefresh();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        onPageStartStat("课程-我的-直播课");

    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        onPageEndStat("课程-我的-直播课");
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        requestData(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        requestData(false);
    }

    private void requestData(final boolean refresh) {
        // A refresh always asks for page 1 without touching pageIndex here. pageIndex is reset
        // only once the reply succeeds, so a failed refresh leaves paging as it was. Example:
        // after pages 1 and 2 pageIndex is 3; a refresh requests page 1, and on success pageIndex
        // becomes 1, then 2 if that page is not the last.
        final int page = refresh ? 1 : pageIndex;
        ApiManager.getInstance()
                .getMineLive(String.valueOf(page),courseType ,new HttpCallback<CourseMineLiveBean>() {
                    @Override
                    protected void onSubscribed(Disposable d) {
                        // Holds only the latest subscription, which onDestroy disposes.
                        disposable = d;
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // refreshLayout is null once the views are unbound, and the reply may
                        // arrive after onDestroyView.
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore(500);
                            refreshLayout.finishRefresh(500);
                        }
                        // The empty tips depend on the accumulated list, not on this reply, so
                        // they also show after a failure when nothing was loaded before.
                        if(courseList != null && courseList.size() > 0){
                            hideTips();
                        } else {
                            showTips("您还没有直播课哦~", "快去发现新课程吧！");
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                    }


                    @Override
                    public void onSuccess(@NonNull CourseMineLiveBean resultBean) {
                        if (resultBean.getCode() == 200) {
                            CourseMineLiveBean.DataBean data = resultBean.getData();
                            if (data != null) {
                                // Clearing waits for a successful reply, so a failed refresh keeps
                                // the old rows. Load-more is turned back on because an earlier
                                // last page may have turned it off.
                                if (refresh) {
                                    courseList.clear();
                                    pageIndex = 1;
                                    if (refreshLayout != null) {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                }
                                CourseMineLiveBean.DataBean.CoursePageBean coursePage = data.getCoursePage();
                                if (coursePage != null) {
                                    // On the last page pageIndex stays put and load-more is
                                    // switched off; otherwise it advances, so the next load-more
                                    // asks for the following page.
                                    if (coursePage.isLastPage()) {
                                        if (refreshLayout != null) {
                                            refreshLayout.setEnableLoadMore(false);
                                        }
                                    } else {
                                        pageIndex++;
                                    }
                                    List<CourseListBean> list = coursePage.getList();
                                    if (list != null) {
                                        courseList.addAll(list);
                                    }
                                }
                                // Passes the same list object the adapter already holds, so the
                                // call mainly triggers a full redraw.
                                adapter.updateData(courseList);
                            }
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
    public void onDestroy() {
        super.onDestroy();
        disposeSafely(disposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


}
