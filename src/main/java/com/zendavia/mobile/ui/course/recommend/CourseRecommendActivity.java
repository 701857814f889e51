/*
 * Shows a paged list of courses of one fixed type, first from a cached copy of the last refreshed
 * page, then from the network through pull-to-refresh and load-more. Both gestures call
 * loadCourses, which sends the current page number and hands the reply to bindCourseData. That
 * method advances the page, turns load-more off on the last page, and either replaces or appends
 * to courseList, the same list the adapter holds. Only a refresh writes its reply back into the
 * cache.
 */
package com.zendavia.mobile.ui.course.recommend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.CourseListBean;
import com.zendavia.mobile.bean.RecommendCourseBean;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.DataCache;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.ui.base.ActionBarActivity;
import com.zendavia.mobile.view.ActionBarView;
import com.zendavia.mobile.view.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐课程和系列课
 */
public class CourseRecommendActivity extends ActionBarActivity implements ActionBarView.ActionBarListener, OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.actionbar)
    ActionBarView actionbar;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private static final String RECOMMEND_TYPE_ID = "12";

    private List<CourseListBean> courseList;
    private CourseRecommendAdapter adapter;
    /**
     * Holds the latest request so onDestroy can dispose it; each new request replaces it.
     */
    private Disposable request;
    /**
     * 1-based number of the next page to ask for; bindCourseData advances it after each page that
     * is not the last.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_recommend_activity);

        ButterKnife.bind(this);

        initViews();
        setupActionBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposeSafely(request);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The same label string goes to the start call in onResume, so each visible span is
        // paired.
        onPageEndStat("\u63a8\u8350\u8bfe\u7a0b");
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageStartStat("\u63a8\u8350\u8bfe\u7a0b");
    }

    private void initViews() {
        courseList = new ArrayList<>();

        rv.addItemDecoration(new DefaultItemDecoration(getColorSafe(R.color.divider)));
        rv.setLayoutManager(new MyLinearLayoutManager(context));
        adapter = new CourseRecommendAdapter(context, courseList, com.bumptech.glide.Glide.with(context));
        rv.setAdapter(adapter);

        //缓存
        DataCache cache = DataCache.getInstance(app);
        // A malformed cached string only logs its exception, and the list stays empty until the
        // network reply.
        try {
            String json = cache.getString("RECOMMEND_COURSE");
            if (!TextUtils.isEmpty(json)) {
                RecommendCourseBean.DataBean dataBean = new Gson().fromJson(json, RecommendCourseBean.DataBean.class);
                // Binding the cache as a refresh can move page to 2, but the refresh started below
                // goes through loadCourses(true), which resets page to 1 before requesting.
                bindCourseData(dataBean, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);//开启上拉加载
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(this);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CourseRecommendActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setupActionBar() {
        actionbar.setCenterText("\u7cfb\u5217\u8bfe", getColorSafe(R.color.pink));
        actionbar.setLeftImage(R.drawable.global_back_black);
        actionbar.setOnActionBarClickListener(this);
        applyActionBar(actionbar);
        actionbar.setBottomLineVisible(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadCourses(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        loadCourses(false);
    }

    public void loadCourses(final boolean isRefresh) {
        // A refresh restarts at page 1 and reopens load-more, which an earlier last page may have
        // turned off.
        if (isRefresh) {
            page = 1;
            if (null != refreshLayout) {
                refreshLayout.setEnableLoadMore(true);
            }
        }
        ApiManager.getInstance().getRecommendCourse(String.valueOf(page), RECOMMEND_TYPE_ID, new HttpCallback<RecommendCourseBean>() {
            @Override
            protected void onSubscribed(Disposable disposable) {
                request = disposable;
            }

            @Override
            protected void onFinish() {
                super.onFinish();

                if (refreshLayout != null) {
                    // Both gestures are closed here whichever one started the request, each after
                    // a 500 ms delay.
                    refreshLayout.finishLoadMore(500);
                    refreshLayout.finishRefresh(500);
                }

                // The tips depend only on what courseList holds at this point, cached rows
                // included.
                if (courseList != null && courseList.size() > 0) {
                    hideTips();
                } else {
                    showTips("\u6682\u65f6\u6ca1\u6709\u7cfb\u5217\u8bfe\u54e6~",
                            "\u5feb\u53bb\u53d1\u73b0\u5176\u4ed6\u8bfe\u7a0b\u5427\uff01");
                }
            }

            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(@NonNull RecommendCourseBean resultBean) {
                // Any code other than 200 shows the server's message; a 200 with null data changes
                // nothing.
                if (resultBean.getCode() == 200) {
                    RecommendCourseBean.DataBean data = resultBean.getData();
                    if (data != null) {
                        // Only refreshed replies are cached, and a refresh always asks for page 1.
                        if (null != app && isRefresh) {
                            DataCache dataCache = DataCache.getInstance(app);
                            dataCache.putString("RECOMMEND_COURSE", new Gson().toJson(data));
                        }
                        bindCourseData(data, isRefresh);
                    }
                } else {
                    showToast(resultBean.getMessage());
                }
            }
        });
    }

    /**
     * Example: a refresh reply that is not the last page moves page from 1 to 2 and clears and
     * refills courseList; a later load-more reply marked last keeps page at 2, appends its rows
     * and turns load-more off. A null page bean leaves everything unchanged.
     */
    private void bindCourseData(RecommendCourseBean.DataBean bean, boolean isRefresh) {
        RecommendCourseBean.DataBean.CurriculumPageBean curriculumPageBean = bean.getCurriculumPage();
        if (curriculumPageBean != null) {
            if (curriculumPageBean.isLastPage()) {
                if (refreshLayout != null) {
                    refreshLayout.setEnableLoadMore(false);
                }
            } else {
                page++;
            }

            if (isRefresh) {
                courseList.clear();
            }
            // courseList is the list object the adapter was built with, and updateData hands it
            // over again before redrawing.
            courseList.addAll(curriculumPageBean.getList());

            adapter.updateData(courseList);
        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }
}
