/*
 * Shows a paged, pull-to-refresh list of upcoming live courses. Setters called before the view is
 * built pick one of three modes. Multi-course mode calls getLivingFirstPre. Show-all mode calls
 * getLivingPreByCat with a null id. Otherwise getLivingPreByCat is called for catId. Refresh and
 * load-more gestures both go through loadData. pageIndex is the next page to request, and
 * courseList accumulates results that are passed to the adapter. Each request's onFinish stops the
 * refresh animations and shows or hides the empty-state tips based on the accumulated list.
 */
package com.zendavia.mobile.ui.course.live;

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
import com.zendavia.mobile.bean.CourseLivingFirstPreBean;
import com.zendavia.mobile.bean.CourseLivingPreByCatBean;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.ui.base.BaseFragment;
import com.zendavia.mobile.ui.course.CourseTabAdapter;
import com.zendavia.mobile.view.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CourseLiveBookPreFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Sent as a string, like the page number, because the API methods take string arguments.
     */
    private static final String PAGE_SIZE = "12";
    Unbinder unbinder;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * The next page to request, starting at 1. It advances only when the server reports that the
     * current page is not the last.
     */
    private int pageIndex = 1;
    /**
     * Read only when neither isMulCourse nor showAll is set.
     */
    private int catId = -1;
    private boolean showAll;
    private boolean isMulCourse;
    private CourseTabAdapter adapter;
    private List<CourseListBean> courseList;
    private String catName;
    private Disposable liveDisposable;
    private Disposable courseDisposable;

    /**
     * Like the other setters, this must be called before the view is created, because the first
     * load starts from initView.
     */
    public void setCatId(int catId) {
        this.catId = catId;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    @Nullable
    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.course_live_book_pre_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public void setMulCourse(boolean isMulCourse) {
        this.isMulCourse = isMulCourse;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        loadData(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadData(true);
    }

    private void loadData(final boolean refresh) {
        if (refresh) {
            // A refresh restarts at page 1 and turns load-more back on, since an earlier last page
            // may have switched it off.
            pageIndex = 1;
            // The null checks are needed because a response can arrive after unbind has nulled
            // refreshLayout.
            if (refreshLayout != null) {
                refreshLayout.setEnableLoadMore(true);
            }
        }
        // Checked first, so multi-course mode takes precedence over showAll.
        if (isMulCourse) {
            ApiManager.getInstance().getLivingFirstPre(pageIndex + "", PAGE_SIZE, new HttpCallback<CourseLivingFirstPreBean>() {
                @Override
                protected void onSubscribed(Disposable d) {
                    courseDisposable = d;
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    if (refreshLayout != null) {
                        // Both animations are finished, because onFinish cannot tell whether a
                        // refresh or a load-more started the request.
                        refreshLayout.finishRefresh(500);
                        refreshLayout.finishLoadMore(500);
                    }
                    // Decided from the accumulated list. A failed load-more keeps the earlier
                    // items and their hidden tips, while an empty first page shows the tips.
                    if (courseList != null && courseList.size() > 0) {
                        hideTips();
                    } else {
                        showTips("暂时没有艺考系统课类型的直播预告哦~", "快去发现其他课程吧！");
                    }
                }

                @Override
                protected void onFailure(String msg) {
                    showToast(msg);
                }

                @Override
                public void onSuccess(@NonNull CourseLivingFirstPreBean resultBean) {
                    if (resultBean.getCode() == 200) {
                        CourseLivingFirstPreBean.DataBean data = resultBean.getData();
                        if (data != null) {
                            // Cleared only once a successful response with data arrives, so a
                            // failed refresh keeps the old items on screen.
                            if (refresh) {
                                courseList.clear();
                            }
                            CourseLivingFirstPreBean.DataBean.CurriculumPageBean curriculumPage = data.getCurriculumPage();
                            if (curriculumPage != null) {
                                // Example: a refresh requests page 1, which is not last, so
                                // pageIndex becomes 2. Load-more then requests page 2. If that
                                // page is last, pageIndex stays at 2 and load-more is switched
                                // off.
                                if (curriculumPage.isLastPage()) {
                                    if (refreshLayout != null) {
                                        refreshLayout.setEnableLoadMore(false);
                                    }
                                } else {
                                    pageIndex++;
                                }
                                List<CourseListBean> list = curriculumPage.getList();
                                if (list != null && list.size() > 0) {
                                    courseList.addAll(list);
                                }
                            }
                            // Called even when the page object is null, so a refresh with no page
                            // still pushes the cleared list.
                            adapter.setCourses(courseList);
                        }
                    } else {
                        showToast(resultBean.getMessage());
                    }
                }
            });
        } else {
            // Show-all sends a null id. Otherwise catId is sent as text, for example "5", or "-1"
            // if setCatId was never called.
            String id = showAll ? null : catId + "";
            ApiManager.getInstance().getLivingPreByCat(id, pageIndex + "", PAGE_SIZE, new HttpCallback<CourseLivingPreByCatBean>() {
                @Override
                protected void onSubscribed(Disposable d) {
                    liveDisposable = d;
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh(500);
                        refreshLayout.finishLoadMore(500);
                    }
                    if (courseList != null && courseList.size() > 0) {
                        hideTips();
                    } else {
                        // The empty message names the category unless this is the show-all page.
                        if (showAll) {
                            showTips("暂时没有直播预告哦~", "快去发现其他课程吧！");
                        } else {
                            showTips("暂时没有" + catName + "课类型的直播预告哦~", "快去发现其他课程吧！");
                        }
                    }
                }

                @Override
                protected void onFailure(String msg) {
                    showToast(msg);
                }

                @Override
                public void onSuccess(@NonNull CourseLivingPreByCatBean resultBean) {
                    if (resultBean.getCode() == 200) {
                        CourseLivingPreByCatBean.DataBean data = resultBean.getData();
                        if (data != null) {
                            if (refresh) {
                                courseList.clear();
                            }
                            CourseLivingPreByCatBean.DataBean.CoursePageBean coursePage = data.getCoursePage();
                            if (coursePage != null) {
                                if (coursePage.isLastPage()) {
                                    if (refreshLayout != null) {
                                        refreshLayout.setEnableLoadMore(false);
                                    }
                                } else {
                                    pageIndex++;
                                }
                                List<CourseListBean> list = coursePage.getList();
                                if (list != null && list.size() > 0) {
                                    courseList.addAll(list);
                                }
                            }
                            adapter.setCourses(courseList);
                        }
                    } else {
                        showToast(resultBean.getMessage());
                    }
                }
            });
        }

    }

    /**
     * courseList is shared with the adapter and later passed back via setCourses. Both callbacks
     * mutate this same list.
     */
    private void initView() {
        courseList = new ArrayList<>();
        adapter = new CourseTabAdapter(context, courseList, com.bumptech.glide.Glide.with(context));
        adapter.setJoinText("预订");
        rv.setLayoutManager(new MyLinearLayoutManager(context));
        rv.addItemDecoration(new DefaultItemDecoration(getColorSafe(R.color.divider)));
        rv.setAdapter(adapter);
        // This is the only trigger for the first page. It reaches loadData(true) through
        // onRefresh.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        // Calls onLoadMore when the list scrolls near its end, without the user pulling up.
        refreshLayout.setEnableAutoLoadMore(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both are disposed, because the mode decides which of the two subscriptions was used.
        disposeSafely(courseDisposable);
        disposeSafely(liveDisposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests are disposed only in onDestroy. A response that arrives between this unbind and
        // onDestroy is handled by the null checks on refreshLayout.
        unbinder.unbind();
    }
}
