/*
 * Shows the home "latest" tab as three lists filled from one paged request: accompaniment songs,
 * courses and a two-column grid of works with sponsored feed entries mixed in. Creating the view
 * binds the widgets, builds the adapters, starts an automatic refresh and right away shows the
 * last cached refresh response, if there is one. Pull-to-refresh and load-more both go through
 * loadData. Its callback caches refresh results and passes the data to bindData, which replaces
 * songs and courses, appends works, adds an ad entry and moves the page counter forward. The page
 * counter, the request handle, the ad pool and the three lists are state shared across these
 * calls.
 */
package com.zendavia.mobile.ui.home.news;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.CourseListBean;
import com.zendavia.mobile.bean.HomeNewBean;
import com.zendavia.mobile.bean.HomeSongListBean;
import com.zendavia.mobile.bean.WorkListBean;
import com.zendavia.mobile.util.DpUtils;
import com.zendavia.mobile.http.DataCache;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.ui.base.BaseFragment;
import com.zendavia.mobile.ui.course.recommend.CourseRecommendActivity;
import com.zendavia.mobile.ui.home.adapter.HomeAccompanyAdapter;
import com.zendavia.mobile.ui.home.adapter.HomeCourseAdapter;
import com.zendavia.mobile.ui.home.adapter.HomeWorkAdapter;
import com.zendavia.mobile.ui.login.LoginActivity;
import com.zendavia.mobile.ui.want.sing.SingWantActivity;
import com.zendavia.mobile.view.CustomGridLayoutManager;
import com.zendavia.mobile.view.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

import pro.dxys.ad.AdSdkFeed;
import pro.dxys.ad.listener.OnLoadAdSdkExpressListener;

/**
 * 最新模块
 */
public class HomeNewFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_course)
    RecyclerView rvCourse;
    @BindView(R.id.rv_works)
    RecyclerView rvWorks;
    /**
     * Set in createContentView and released in onDestroyView; the bound views are usable only
     * between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.rv_accompany)
    RecyclerView rvAccompany;

    private HomeAccompanyAdapter accompanyAdapter;
    /**
     * The backing lists are created in initViews and handed to the adapters, and bindData refills
     * them in place instead of replacing them.
     */
    private List<HomeSongListBean> songList;
    private List<WorkListBean> workList;
    private List<CourseListBean> courseList;
    private HomeCourseAdapter courseAdapter;
    /**
     * The next works page to request: reset to 1 on refresh and increased by bindData only when
     * the server reports that more pages remain.
     */
    private int page;
    /**
     * Holds the subscription of the latest request so onDestroy can pass it to disposeSafely.
     */
    private Disposable request;
    private HomeWorkAdapter workAdapter;

    /**
     * Song and lesson counts sent with each request: 4 on refresh and 0 on load-more. Paging
     * therefore fetches only more works, and bindData leaves the song and course lists alone when
     * no items come back.
     */
    private int songPageSize = 4;
    private int lessonPageSize = 4;
    private static final String PAGE_SIZE = "16";

    /**
     * Ad entries that have loaded but are not shown yet. loadAd takes one per call and asks the
     * SDK for more only when this pool is empty.
     */
    private List<AdSdkFeed.AdSdkFeedHolder> adHolders = new ArrayList<>();

    @Override
    public void onInvisible() {
        super.onInvisible();
        //埋点统计
        onPageEndStat("首页-最新");
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_new_fragment, null);
        // Binding has to come before initViews, because initViews uses the bound recycler views
        // and refresh layout.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        songList = new ArrayList<>();
        accompanyAdapter = new HomeAccompanyAdapter(context, songList, com.bumptech.glide.Glide.with(context));
        rvAccompany.setAdapter(accompanyAdapter);
        rvAccompany.setLayoutManager(new MyLinearLayoutManager(context));
        rvAccompany.addItemDecoration(new DefaultItemDecoration(getColorSafe(R.color.divider)));
        rvAccompany.setNestedScrollingEnabled(false);

        courseList = new ArrayList<>();
        courseAdapter = new HomeCourseAdapter(context, courseList, com.bumptech.glide.Glide.with(context));
        rvCourse.setAdapter(courseAdapter);
        rvCourse.setLayoutManager(new MyLinearLayoutManager(context));
        rvCourse.addItemDecoration(new DefaultItemDecoration(getColorSafe(R.color.divider)));
        rvCourse.setNestedScrollingEnabled(false);

        workList = new ArrayList<>();
        workAdapter = new HomeWorkAdapter(context, workList, com.bumptech.glide.Glide.with(context));
        workAdapter.enableShowTime();

        rvWorks.setAdapter(workAdapter);
        CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager(context, 2);
        // An ad entry spans both columns of the two-span grid and a normal work takes one. For
        // example, four works followed by one ad lay out as two rows of two and then a full-width
        // ad. The size check keeps an empty list from being indexed.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (workList.size() > 0) {
                    WorkListBean listBean = workList.get(position);
                    if (listBean.getAdHolder() != null) {
                        return 2;
                    } else {
                        return 1;
                    }
                } else {
                    return 1;
                }
            }
        });
        gridLayoutManager.setScrollEnabled(false);
        rvWorks.setLayoutManager(gridLayoutManager);

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableAutoLoadMore(true);
        // Starting the refresh calls onRefresh, which calls loadData(true). The cache read below
        // fills the lists while that request is still running.
        refreshLayout.autoRefresh();

        // Only refresh responses are written under this key, so the cache always holds the first
        // page. If the stored JSON can't be parsed, the catch only logs the error.
        DataCache dataCache = DataCache.getInstance(app);
        try {
            String string = dataCache.getString("HOME_NEW_V5");
            if (!TextUtils.isEmpty(string)) {
                HomeNewBean.DataBean result = new Gson().fromJson(string, HomeNewBean.DataBean.class);
                bindData(result, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadData(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
            // A previous last page may have turned load-more off, so a refresh turns it back on.
            if (refreshLayout != null) refreshLayout.setEnableLoadMore(true);
            lessonPageSize = 4;
            songPageSize = 4;
        } else {
            lessonPageSize = 0;
            songPageSize = 0;
        }

        ApiManager.getInstance().getHomeNew(String.valueOf(lessonPageSize), String.valueOf(songPageSize), String.valueOf(page), PAGE_SIZE, new HttpCallback<HomeNewBean>() {
            @Override
            protected void onSubscribed(Disposable d) {
                request = d;
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                if (refreshLayout != null) {
                    // Both finish calls run whichever gesture started the request, each with a 500
                    // ms delay.
                    refreshLayout.finishRefresh(500);
                    refreshLayout.finishLoadMore(500);
                }
            }

            @Override
            protected void onFailure(String message) {
                showToast(message);
            }

            @Override
            public void onSuccess(@NonNull HomeNewBean resultBean) {
                if (resultBean.getCode() == 200) {
                    HomeNewBean.DataBean data = resultBean.getData();
                    if (data == null) return;
                    if (app != null) {
                        // Caching only on refresh keeps appended pages out of the cache. After
                        // reaching page 3 and restarting, the tab first shows page 1 again.
                        if (isRefresh) DataCache.getInstance(app).putString("HOME_NEW_V5", new Gson().toJson(data));
                    }
                    bindData(data, isRefresh);
                } else if (resultBean.getCode() == 401) {
                    // A 401 code sends the user to login, and the data stays as it was.
                    LoginActivity.launch(context, 17);
                    showToast("请前往登录");
                } else {
                    showToast(resultBean.getMessage());
                }
            }
        });
    }

    private void bindData(HomeNewBean.DataBean data, boolean isRefresh) {
        HomeNewBean.DataBean.SongPageBean songPage = data.getSongPage();
        if (songPage != null) {
            List<HomeSongListBean> list = songPage.getList();
            // The song and course lists are replaced only when the response has items, so a
            // load-more with count 0 keeps what is on screen.
            if (list != null && list.size() > 0) {
                songList.clear();
                songList.addAll(list);
                accompanyAdapter.updateData(songList);
            }
        }

        HomeNewBean.DataBean.LessonPageBean lessonPage = data.getLessonPage();
        if (lessonPage != null) {
            List<CourseListBean> list = lessonPage.getList();
            if (list != null && list.size() > 0) {
                courseList.clear();
                courseList.addAll(list);
                courseAdapter.updateData(courseList);
            }
        }
        HomeNewBean.DataBean.WorkPageBean workPage = data.getWorkPage();
        if (workPage != null) {
            // A refresh clears the works and a load-more appends to them. For example, 16 works
            // plus one ad, followed by a load-more of 16, gives 33 entries.
            if (isRefresh) workList.clear();
            workList.addAll(workPage.getList());
            loadAd();
            // On the last page, load-more is switched off and the page stays the same. Otherwise
            // the page moves forward, so a refresh that left page at 1 makes the next load-more
            // ask for page 2.
            if (workPage.isLastPage()) {
                if (refreshLayout != null) refreshLayout.setEnableLoadMore(false);
            } else {
                page++;
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        loadData(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (accompanyAdapter != null) {
            accompanyAdapter.cancelPendingMessages();
        }
        // Disposing the request here stops its callbacks from touching the views or lists after
        // the fragment is destroyed.
        disposeSafely(request);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This releases the views bound in createContentView.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (accompanyAdapter != null) {
            accompanyAdapter.stopPlayback();
        }
    }

    @OnClick({R.id.tv_course_more, R.id.tv_accompany_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_course_more:
                CourseRecommendActivity.start(context);
                break;
            case R.id.tv_accompany_more:
                SingWantActivity.start(context);
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadData(true);
    }

    private void loadAd() {
        // If the pool has an entry, it is appended and the list is pushed to the adapter at once,
        // with no SDK call.
        if (adHolders.size() > 0) {
            WorkListBean workListBean = new WorkListBean();
            workListBean.setAdHolder(adHolders.remove(0));
            workList.add(workListBean);
            workAdapter.setWorks(workList);
        } else {
            // The works are pushed to the adapter before the ad request, so they appear without
            // waiting for the ad.
            workAdapter.setWorks(workList);
            int screenHeight = getScreenHeight();
            // The size passed to the SDK is the screen height less 20 dp. On a 1920 px screen at
            // density 3, that is 1920 - 60 = 1860.
            int adSize = screenHeight - DpUtils.dpToPx(20.0F);
            AdSdkFeed adSdkFeed = new AdSdkFeed(getActivity(), 6, adSize, new OnLoadAdSdkExpressListener() {
                @Override
                public void onLoaded(List<AdSdkFeed.AdSdkFeedHolder> list) {
                    // Only the first loaded entry is shown now. The rest stay in the pool for
                    // later pages, and an empty result still refreshes the adapter.
                    if (list.size() > 0) {
                        adHolders.addAll(list);
                        WorkListBean workListBean = new WorkListBean();
                        workListBean.setAdHolder(adHolders.remove(0));
                        workList.add(workListBean);
                    }
                    workAdapter.setWorks(workList);

                }

                @Override
                public void onError(String str) {
                    // If the ad fails to load, the works are shown without an ad entry.
                    workAdapter.setWorks(workList);
                }
            });
            adSdkFeed.load();
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        //埋点统计
        onPageStartStat("首页-最新");
    }
}
