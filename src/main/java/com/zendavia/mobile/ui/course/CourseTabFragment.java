/*
 * Runs the course tab: three RecyclerViews (booked, featured and recommended courses), each with
 * its own CourseTabAdapter over its own ArrayList, plus a banner ad in flAd and a dialog ad.
 * createContentView binds the views and then calls initViews. initViews shows any home data cached
 * under "TAB_COURSE", starts a refresh and requests recommendations once. A refresh reaches
 * loadHome through onRefresh; it replaces the booked and featured lists and rewrites the cache.
 * loadMoreCourses appends further featured pages, sharing the page counter and the load-more
 * switch with loadHome, and the request Disposables are kept so onDestroy can dispose them.
 */
package com.zendavia.mobile.ui.course;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.CourseHomeBean;
import com.zendavia.mobile.bean.CourseHomeMoreBean;
import com.zendavia.mobile.bean.CourseListBean;
import com.zendavia.mobile.bean.ExcellentCourseBean;
import com.zendavia.mobile.bean.RecommendCourseBean;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.DataCache;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.ui.MainActivity;
import com.zendavia.mobile.ui.base.ActionBarFragment;
import com.zendavia.mobile.ui.course.demand.CourseDemandActivity;
import com.zendavia.mobile.ui.course.live.CourseLiveListActivity;
import com.zendavia.mobile.ui.course.mine.CourseMineActivity;
import com.zendavia.mobile.ui.course.recommend.CourseRecommendActivity;
import com.zendavia.mobile.ui.login.LoginActivity;
import com.zendavia.mobile.view.ActionBarView;
import com.zendavia.mobile.view.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

import pro.dxys.ad.AdSdkBanner;
import pro.dxys.ad.AdSdkDialog;
import pro.dxys.ad.listener.OnAdSdkBannerListener;
import pro.dxys.ad.listener.OnAdSdkDialogListener;

/**
 * 课程管理主界面
 */
public class CourseTabFragment extends ActionBarFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.rv_book)
    RecyclerView rvBook;
    @BindView(R.id.rv_course)
    RecyclerView rvCourse;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    @BindView(R.id.actionbar)
    ActionBarView actionbar;
    @BindView(R.id.flAd)
    FrameLayout flAd;
    /**
     * Set by ButterKnife.bind in createContentView and released in onDestroyView, which nulls the
     * bound view fields.
     */
    Unbinder unbinder;
    /**
     * Disposable of the latest home request, set in onSubscribed; each new refresh overwrites it,
     * so onDestroy disposes only the most recent one.
     */
    private Disposable call;
    /**
     * Each adapter wraps the list declared after it and is handed that same list again through
     * setCourses after every change; the lists exist only after initViews, so every load and show
     * method depends on initViews having run.
     */
    private CourseTabAdapter bookAdapter;
    private List<CourseListBean> bookList;
    private CourseTabAdapter courseAdapter;
    private List<CourseListBean> courseList;
    private CourseTabAdapter recommendAdapter;
    private List<CourseListBean> recommendList;
    private Disposable recommendCall;
    private Disposable moreCall;
    /**
     * Passed unchanged to getCourseHome as string parameters; the more-courses request does not
     * send them.
     */
    private String tabType = "8";
    private String subType = "2";
    private String pageSize = "8"; //分页请求课程，每页大小 8

    /**
     * Next page number for loadMoreCourses. It starts at 2 because the home response already fills
     * the first page; a non-last page then bumps it, e.g. 2 then 3.
     */
    private int page = 2;

    /**
     * Requests page `page` with pageSize items and appends the featured courses to courseList,
     * while loadHome replaces that list.
     */
    private void loadMoreCourses() {
        ApiManager.getInstance().getCourseHomeMore(String.valueOf(page), pageSize, new HttpCallback<CourseHomeMoreBean>() {

            @Override
            protected void onSubscribed(Disposable d) {
                // Kept so onDestroy can dispose a load-more request that is still running.
                CourseTabFragment.this.moreCall = d;
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // The refresh layout is nulled by unbind in onDestroyView, so a reply that arrives
                // after the view is gone skips the footer update.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore(500);
                }
            }

            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(@NonNull CourseHomeMoreBean resultBean) {
                // Code 200 carries data, 401 sends the user to log in, and any other code shows
                // the server message.
                if (resultBean.getCode() == 200) {
                    CourseHomeMoreBean.DataBean data = resultBean.getData();
                    if (data != null) {
                        //课程展示
                        ExcellentCourseBean excellentCourse = data.getExcellentCourse();
                        if (excellentCourse != null) {
                            //更新课程列表
                            courseList.addAll(excellentCourse.getList());
                            courseAdapter.setCourses(courseList);

                            // On the last page, page stays as it is; loadHome later resets it
                            // together with setEnableLoadMore(true).
                            if (excellentCourse.isLastPage()) {
                                if (refreshLayout != null) {
                                    refreshLayout.setEnableLoadMore(false);
                                }
                            } else {
                                page++;
                            }
                        }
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

    private void loadRecommend() {
        // Always asks for page "1" with 20 items. It runs only from initViews, so recommendations
        // load once per view creation and pull-to-refresh does not reload them.
        ApiManager.getInstance().getRecommendCourse(String.valueOf(1), String.valueOf(20), new HttpCallback<RecommendCourseBean>() {
            @Override
            protected void onSubscribed(Disposable d) {
                CourseTabFragment.this.recommendCall = d;
            }

            @Override
            protected void onFinish() {
                // Only calls super: the recommend request has no refresh or load-more indicator to
                // close.
                super.onFinish();
            }

            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(@NonNull RecommendCourseBean resultBean) {
                // Codes other than 200 are dropped silently here, unlike the home and more
                // requests.
                if (resultBean.getCode() == 200) {
                    RecommendCourseBean.DataBean data = resultBean.getData();
                    if (data != null) {
                        showRecommend(data);
                    }
                }
            }
        });
    }

    /**
     * Reloads the first page of the home data. It runs only from the refresh callback onRefresh(), and
     * success also overwrites the cache that initViews reads.
     */
    private void loadHome() {

        // Back to 2 because this request returns the first page itself.
        page = 2;//页码重置

        if (refreshLayout != null) {
            // Paired with the setEnableLoadMore(false) calls made on a last page, since paging starts over here.
            refreshLayout.setEnableLoadMore(true);
        }

        //课程列表展示
        ApiManager.getInstance().getCourseHome(tabType, subType, new HttpCallback<CourseHomeBean>() {

            @Override
            protected void onSubscribed(Disposable d) {
                // Kept so onDestroy can dispose an unfinished home request.
                CourseTabFragment.this.call = d;
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                if (refreshLayout != null) {
                    // Ends the pull-to-refresh animation after a 500 ms delay; the null check
                    // covers a view already unbound.
                    refreshLayout.finishRefresh(500);
                }
            }

            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(@NonNull CourseHomeBean resultBean) {
                if (resultBean.getCode() == 200) {
                    CourseHomeBean.DataBean data = resultBean.getData();
                    if (data != null) {
                        // When app is null the cache write is skipped, but the data is still
                        // shown.
                        if (app != null) {
                            // Serialized with Gson under the same key and class that initViews
                            // reads back, so the cached copy round-trips into showHomeData.
                            DataCache.getInstance(app).putString("TAB_COURSE", new Gson().toJson(data));
                        }

                        showHomeData(data);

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

    /**
     * Shared by the cache path in initViews and the network path in loadHome. It replaces the
     * booked and featured lists and can turn load-more off, but it never turns it on again;
     * loadHome and initViews do that.
     */
    private void showHomeData(CourseHomeBean.DataBean dataBean) {
        List<CourseListBean> preLesson = dataBean.getPreLesson();
        //预约课程
        //更新预约列表
        bookList.clear();
        bookList.addAll(preLesson);
        bookAdapter.setCourses(bookList);
        //课程展示
        ExcellentCourseBean excellentCourse = dataBean.getExcellentCourse();
        if (excellentCourse != null) {
            //更新课程列表
            courseList.clear();
            courseList.addAll(excellentCourse.getList());
            courseAdapter.setCourses(courseList);

            if (excellentCourse.isLastPage()) {
                if (refreshLayout != null) {
                    refreshLayout.setEnableLoadMore(false);
                }
            }
        }
    }

    /**
     * Replaces the recommended list from curriculumPage. A null page leaves the current rows in
     * place.
     */
    private void showRecommend(RecommendCourseBean.DataBean dataBean) {
        RecommendCourseBean.DataBean.CurriculumPageBean curriculumPage = dataBean.getCurriculumPage();
        if (curriculumPage != null) {
            //更新课程列表
            recommendList.clear();
            recommendList.addAll(curriculumPage.getList());
            recommendAdapter.setCourses(recommendList);

        }

    }

    /**
     * The order matters: the lists and adapters must exist before the cached data is shown, and
     * the cache is shown before autoRefresh so the screen has content while the network reply is
     * pending.
     */
    private void initViews() {

        //Banner广告
        new AdSdkBanner(getActivity(), new OnAdSdkBannerListener() {
            @Override
            public void onLoaded() {
                //广告加载成功
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onAdClick() {
            }
        }).showIn(flAd);
        //弹窗广告
        AdSdkDialog adSdkDialog = new AdSdkDialog(getActivity(), 280, new OnAdSdkDialogListener() {
            @Override
            public void onLoaded() {

            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onAdClick() {
            }
        });
        // The dialog ad is muted, then shown; it is shown again on each view creation because
        // initViews runs from createContentView.
        adSdkDialog.setHasVoice(false);
        adSdkDialog.show();


        bookList = new ArrayList<>();
        // Each adapter receives a Glide request manager tied to context for loading its images.
        bookAdapter = new CourseTabAdapter(context, bookList, com.bumptech.glide.Glide.with(context));
        // Only the booked list gets this join text; the other two adapters keep whatever default
        // CourseTabAdapter has.
        bookAdapter.setJoinText("预订");

        rvBook.addItemDecoration(new DefaultItemDecoration(getColorSafe(R.color.divider)));
        rvBook.setLayoutManager(new MyLinearLayoutManager(context));
        rvBook.setAdapter(bookAdapter);
        rvBook.setNestedScrollingEnabled(false);

        recommendList = new ArrayList<>();
        recommendAdapter = new CourseTabAdapter(context, recommendList, com.bumptech.glide.Glide.with(context));

        rvRecommend.addItemDecoration(new DefaultItemDecoration(getColorSafe(R.color.divider)));
        rvRecommend.setLayoutManager(new MyLinearLayoutManager(context));
        rvRecommend.setAdapter(recommendAdapter);
        rvRecommend.setNestedScrollingEnabled(false);

        courseList = new ArrayList<>();
        courseAdapter = new CourseTabAdapter(context, courseList, com.bumptech.glide.Glide.with(context));

        rvCourse.addItemDecoration(new DefaultItemDecoration(getColorSafe(R.color.divider)));
        rvCourse.setLayoutManager(new MyLinearLayoutManager(context));
        rvCourse.setAdapter(courseAdapter);
        rvCourse.setNestedScrollingEnabled(false);

        //优先展示缓存
        DataCache dataCache = DataCache.getInstance(app);
        // If the cached JSON fails to parse or display, the exception is printed and ignored, and
        // the lists stay empty until the network reply.
        try {
            String homeCache = dataCache.getString("TAB_COURSE");
            if (!TextUtils.isEmpty(homeCache)) {
                showHomeData(new Gson().fromJson(homeCache, CourseHomeBean.DataBean.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Needed after the cache step, because showHomeData may have disabled load-more when the
        // cached featured page was the last one.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.autoRefresh();

        //注册刷新和加载监听
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        // With auto load-more on, reaching the bottom of the list calls onLoadMore without a
        // manual pull.
        refreshLayout.setEnableAutoLoadMore(true);

        //推荐
        loadRecommend();

    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        onPageStartStat("课程");
    }

    @Override
    @Nullable
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent; the returned view is handed back to the base class from this
        // method.
        View view = inflater.inflate(R.layout.course_tab_fragment, null);
        // Must come before initViews and setupActionBar, since both use the bound fields.
        unbinder = ButterKnife.bind(this, view);

        initViews();

        setupActionBar();

        return view;
    }

    @Override
    protected void setupActionBar() {
        actionbar.setCenterText("课程", getColorSafe(R.color.pink));
        actionbar.setLeftVisible(false);
        applyActionBar(actionbar);
        // The cast requires the host context to be MainActivity; any other host would throw
        // ClassCastException.
        if (context != null) {
            ((MainActivity) context).setStatusBarIconDark(true);
        }
    }

    /**
     * Relies on page having been reset to 2 by loadHome, or left at its initial 2.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        //加载更多 从第2页开始
        loadMoreCourses();
    }

    @Override
    public void onDestroy() {
        // disposeSafely comes from the base fragment and is applied to all three request handles,
        // so an unfinished request is disposed when the fragment is destroyed.
        super.onDestroy();
        disposeSafely(call);
        disposeSafely(recommendCall);
        disposeSafely(moreCall);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, every bound view field is null. That is why the async callbacks check
        // refreshLayout before using it.
        unbinder.unbind();
    }

    @OnClick({R.id.ll_course_demand, R.id.ll_course_live, R.id.ll_course_recommend, R.id.ll_course_mine, R.id.tv_more})
    public void onViewClicked(View view) {
        // Both ll_course_live and tv_more open the live course list.
        switch (view.getId()) {
            case R.id.ll_course_demand://点播课
                CourseDemandActivity.launch(context);
                break;
            case R.id.ll_course_live://直播课
                CourseLiveListActivity.start(context);
                break;
            case R.id.ll_course_recommend://推荐课
                CourseRecommendActivity.start(context);
                break;
            case R.id.ll_course_mine://我自己的课
                CourseMineActivity.start(context);
                break;
            case R.id.tv_more://更多
                CourseLiveListActivity.start(context);
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //刷新 重新请求首页数据
        loadHome();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The dark status-bar icons are set again each time the tab becomes visible, so the tab
        // keeps its look after switching from other tabs.
        onPageStartStat("课程");
        if (context != null) {
            ((MainActivity) context).setStatusBarIconDark(true);
        }
    }
}
