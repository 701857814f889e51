/*
 * Drives the recommend tab of the home screen: a banner slider with dot indicators, course and
 * accompaniment lists, recommended works and a paged two-column grid of hot works with ad cells
 * mixed in. createContentView binds the views and calls initViews, which builds every list and
 * adapter, starts a refresh and shows the last cached response right away. Pull-to-refresh and
 * load-more both go through requestHomeData, and a successful response is handed to bindHomeData.
 * A refresh asks for four items of each section and overwrites the cache, while load-more sends
 * zero for those counts and only moves the hot-works page forward. Each page of hot works that
 * binds with items is followed by at most one ad cell, drawn from a pool that is refilled from the
 * ad feed when it is empty.
 */
package com.zendavia.mobile.ui.home.recommend;

import com.bumptech.glide.request.RequestOptions;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.zendavia.mobile.R;
import com.zendavia.mobile.application.BaseApplication;
import com.zendavia.mobile.bean.CourseListBean;
import com.zendavia.mobile.bean.HomeRecommendBean;
import com.zendavia.mobile.bean.HomeSongListBean;
import com.zendavia.mobile.bean.WorkListBean;
import com.zendavia.mobile.util.AppRouter;
import com.zendavia.mobile.util.DpUtils;
import com.zendavia.mobile.util.ImageOptions;
import com.zendavia.mobile.util.PreferenceUtils;
import com.zendavia.mobile.util.UrlUtils;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.DataCache;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.ui.base.BaseFragment;
import com.zendavia.mobile.ui.course.detail.CourseDetailMulActivity;
import com.zendavia.mobile.ui.course.detail.CourseDetailSingleActivity;
import com.zendavia.mobile.ui.course.recommend.CourseRecommendActivity;
import com.zendavia.mobile.ui.custom.HtmlActivity;
import com.zendavia.mobile.ui.home.adapter.HomeAccompanyAdapter;
import com.zendavia.mobile.ui.home.adapter.HomeCourseAdapter;
import com.zendavia.mobile.ui.home.adapter.HomeSliderAdapter;
import com.zendavia.mobile.ui.home.adapter.HomeWorkAdapter;
import com.zendavia.mobile.ui.login.LoginActivity;
import com.zendavia.mobile.ui.radio_video.RadioVideoPlayActivity;
import com.zendavia.mobile.ui.want.sing.SingWantActivity;
import com.zendavia.mobile.view.CustomGridLayoutManager;
import com.zendavia.mobile.view.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

import pro.dxys.ad.AdSdkFeed;
import pro.dxys.ad.listener.OnLoadAdSdkExpressListener;

/**
 * 功能描述：首页（推荐）
 */
public class HomeRecommendFragment extends BaseFragment implements ViewPager.OnPageChangeListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * Sent unchanged as the type argument of every home request.
     */
    private static final String recommendType = "16";
    @BindView(R.id.vp_slider)
    ViewPager vpSlider;
    @BindView(R.id.ll_point_layout)
    LinearLayout llPointLayout;
    /**
     * Index of the dot currently drawn as selected, always kept in the range of the banner count
     * by onPageSelected.
     */
    private int selectedPoint = 0;
    private HomeSliderAdapter sliderAdapter;
    /**
     * Holds the banner image views, not the dots, and is the same list instance handed to the
     * slider adapter.
     */
    private List<ImageView> pointViews;
    Unbinder unbinder;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_free_course_card)
    RelativeLayout rlFreeCourseCard;
    @BindView(R.id.rv_recommend_works)
    RecyclerView rvRecommendWorks;
    private List<CourseListBean> courseList;
    private HomeCourseAdapter courseAdapter;
    private List<HomeSongListBean> songList;
    private HomeAccompanyAdapter accompanyAdapter;
    @BindView(R.id.rv_accompany)
    RecyclerView rvAccompany;
    @BindView(R.id.rv_course)
    RecyclerView rvCourse;
    @BindView(R.id.rv_hot_works)
    RecyclerView rvHotWorks;
    private List<WorkListBean> recommendWorks;
    private HomeWorkAdapter recommendWorkAdapter;
    private List<WorkListBean> hotWorks;
    private HomeWorkAdapter hotWorkAdapter;
    /**
     * Subscription of the latest home request, kept so onDestroy can dispose it.
     */
    private Disposable disposable;

    /**
     * Set to null in onDestroy, which is why every use checks it first; a null handler also stops
     * the auto-scroll task from posting itself again.
     */
    private Handler handler = new Handler();
    /**
     * Page of hot works sent with the next request; a refresh resets it to 1 and each non-last
     * page bumps it, so after the first refresh the next load-more asks for page 2.
     */
    private int page = 2;
    /**
     * Moves the slider one page forward every 4000 ms by posting itself again, for as long as the
     * pager view and the handler both exist.
     */
    private Runnable autoScrollTask = new Runnable() {

        @Override
        public void run() {
            if (vpSlider != null) {
                int currentItem = vpSlider.getCurrentItem();
                vpSlider.setCurrentItem(currentItem + 1);
                if (handler != null) {
                    handler.postDelayed(this, 4000);
                }
            }
        }
    };
    /**
     * Guards startAutoScroll so later refreshes do not post a second copy of the task and double
     * the scroll speed.
     */
    private boolean autoScrollStarted = false;
    /**
     * Item counts per section sent to the server; requestHomeData sets all five to 4 on refresh
     * and to 0 on load-more.
     */
    private int bannerCount = 4;
    private int lessonCount = 4;
    private int songCount = 4;
    private int audioCount = 4;
    private int videoCount = 4;
    /**
     * Ads already loaded but not yet placed in the hot-works grid; loadNextAd takes from the
     * front.
     */
    private List<AdSdkFeed.AdSdkFeedHolder> adHolders = new ArrayList<>();

    /**
     * Slider height as a fixed fraction of screen height, for example a 2000 px tall screen gives
     * a 738 px slider.
     */
    private int getSliderHeight() {
        return (int) (getScreenHeight() * 0.36910569105691055);
    }

    /**
     * Copies each section of a response into its list and adapter. A section that is null or empty
     * leaves what is already shown, which is how load-more responses keep the banners, courses and
     * songs. Recommended works are rebuilt only when isRefresh is true, and hot works are appended
     * unless isRefresh clears them first.
     */
    private void bindHomeData(HomeRecommendBean.DataBean dataBean, boolean isRefresh) {
        //绑定轮播图
        HomeRecommendBean.DataBean.BannerPageBean bannerPageBean = dataBean.getBannerPage();
        if (bannerPageBean != null) {
            List<HomeRecommendBean.DataBean.BannerPageBean.ListBean> bannerList = bannerPageBean.getList();
            if (bannerList != null && bannerList.size() > 0) {
                // The old banners and dots are dropped first so a refresh with three banners after
                // one with four does not leave a stale fourth dot.
                pointViews.clear();
                if (llPointLayout != null && llPointLayout.getChildCount() > 0) {
                    llPointLayout.removeAllViews();
                }

                int pointPadding = dpToPx(4);
                RequestOptions options = ImageOptions.create(R.drawable.slider_default, R.drawable.slider_default)
                        .override(getScreenHeight(), getSliderHeight());
                // Each banner gets a matching dot at the same index, so dot i is llPointLayout
                // child i, which onPageSelected relies on.
                for (int i = 0; i < bannerList.size(); i++) {
                    ImageView ivSlider = new ImageView(context);
                    ivSlider.setImageResource(R.drawable.slider_default);
                    ivSlider.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    HomeRecommendBean.DataBean.BannerPageBean.ListBean item = bannerList.get(i);
                    ivSlider.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Banner types 1 to 4 open a work player, a single course, a
                            // multi-part course or a web page; any other type makes the banner do
                            // nothing when tapped.
                            int type = item.getType();
                            switch (type) {
                                case 1://音视频
                                    RadioVideoPlayActivity.startActivity(context, String.valueOf(item.getWork_id()),
                                            item.getWork_type(), null, null);
                                    break;
                                case 2:
                                    CourseDetailSingleActivity.startWithId(context, String.valueOf(item.getCourse_id()));
                                    break;
                                case 3:
                                    CourseDetailMulActivity.start(context, String.valueOf(item.getCurr_id()));
                                    break;
                                case 4:
                                    HtmlActivity.start(context, item.getName(), item.getWeb_url());
                                    break;
                            }
                        }
                    });
                    String imgUrl = item.getUrl();
                    // Glide is only started while the fragment is attached and the URL is http or
                    // https; otherwise the default slider image stays.
                    if (isAdded() && UrlUtils.isHttpOrHttpsUrl(imgUrl)) {
                        com.bumptech.glide.Glide.with(context).setDefaultRequestOptions(options).load(imgUrl).into(ivSlider);
                    } else {
                        ivSlider.setImageResource(R.drawable.slider_default);
                    }
                    pointViews.add(ivSlider);

                    ImageView ivPoint = new ImageView(context);
                    ivPoint.setPadding(0, 0, pointPadding, 0);
                    // The first dot starts selected to match page 0 of a newly filled slider.
                    ivPoint.setImageResource(i == 0 ? R.drawable.slider_point_sel : R.drawable.slider_point_nor);
                    if (llPointLayout != null) {
                        llPointLayout.addView(ivPoint);
                    }
                }

                sliderAdapter.setImages(pointViews);
                // Auto-scroll is only started once a non-empty banner list has been bound.
                startAutoScroll();
            }
        }

        //绑定课程推荐
        HomeRecommendBean.DataBean.LessonPageBean lessonPageBean = dataBean.getLessonPage();
        if (lessonPageBean != null) {
            List<CourseListBean> list = lessonPageBean.getList();
            if (list != null && list.size() > 0) {
                // Courses and songs are replaced, not appended, each time a non-empty list
                // arrives.
                courseList.clear();
                courseList.addAll(list);
                courseAdapter.updateData(courseList);
            }
        }

        //绑定伴奏大厅推荐
        HomeRecommendBean.DataBean.SongPageBean songPageBean = dataBean.getSongPage();
        if (songPageBean != null) {
            List<HomeSongListBean> list = songPageBean.getList();
            if (list != null && list.size() > 0) {
                songList.clear();
                songList.addAll(list);
                accompanyAdapter.updateData(songList);
            }
        }

        //绑定推荐作品
        if (isRefresh) {
            // Audio works come first and video works follow in the recommended grid.
            recommendWorks.clear();
            HomeRecommendBean.DataBean.AudioPageBean audioPageBean = dataBean.getAudioPage();
            if (audioPageBean != null) {
                List<WorkListBean> list = audioPageBean.getList();
                if (list != null && list.size() > 0) {
                    recommendWorks.addAll(list);
                }
            }

            HomeRecommendBean.DataBean.VideoPageBean videoPageBean = dataBean.getVideoPage();
            if (videoPageBean != null) {
                List<WorkListBean> list = videoPageBean.getList();
                if (list != null && list.size() > 0) {
                    recommendWorks.addAll(list);
                }
            }
            recommendWorkAdapter.setWorks(recommendWorks);
        }

        //绑定火爆作品
        HomeRecommendBean.DataBean.WorkPageBean workPageBean = dataBean.getWorkPage();
        if (workPageBean != null) {
            if (isRefresh) {
                hotWorks.clear();
            }
            // A last page turns load-more off, and requestHomeData turns it back on for the next
            // refresh; any other page advances the page counter.
            if (workPageBean.isLastPage()) {
                if (refreshLayout != null) {
                    refreshLayout.setEnableLoadMore(false);
                }
            } else {
                page++;
            }
            List<WorkListBean> list = workPageBean.getList();
            // With items, the adapter update happens inside loadNextAd so the ad cell is already
            // in the list; with no items the adapter is refreshed here, so a cleared list also
            // shows.
            if (list != null && list.size() > 0) {
                hotWorks.addAll(list);
                loadNextAd();//加载下一条广告
            } else {
                hotWorkAdapter.setWorks(hotWorks);
            }
        }
    }

    /**
     * Must run after ButterKnife binding because it uses the bound views, and it must create the
     * lists and adapters before the cached data is bound at the end.
     */
    private void initViews() {
        //轮播图
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) vpSlider.getLayoutParams();
        if (lp != null) {
            lp.height = getSliderHeight();
            vpSlider.setLayoutParams(lp);
        }

        CustomGridLayoutManager worksLayoutManager = new CustomGridLayoutManager(context, 2);
        worksLayoutManager.setScrollEnabled(false);
        recommendWorks = new ArrayList<>();
        recommendWorkAdapter = new HomeWorkAdapter(context, recommendWorks, com.bumptech.glide.Glide.with(context));
        rvRecommendWorks.setLayoutManager(worksLayoutManager);
        rvRecommendWorks.setAdapter(recommendWorkAdapter);
        rvRecommendWorks.setNestedScrollingEnabled(false);

        //课程
        courseList = new ArrayList<>();
        courseAdapter = new HomeCourseAdapter(context, courseList, com.bumptech.glide.Glide.with(context));
        rvCourse.setAdapter(courseAdapter);
        rvCourse.setLayoutManager(new MyLinearLayoutManager(context));
        rvCourse.addItemDecoration(new DefaultItemDecoration(getColorSafe(R.color.divider)));
        rvCourse.setNestedScrollingEnabled(false);

        //火爆作品
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(context, 2);
        // Ad cells fill both grid columns and work cells fill one; the size check keeps an empty
        // list from throwing.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //广告占满两列
                int sum = 1;
                if (hotWorks.size() > 0 && hotWorks.get(position).getAdHolder() != null) {
                    sum = 2;
                }
                return sum;
            }
        });
        layoutManager.setScrollEnabled(false);
        hotWorks = new ArrayList<>();
        hotWorkAdapter = new HomeWorkAdapter(context, hotWorks, com.bumptech.glide.Glide.with(context));
        rvHotWorks.setLayoutManager(layoutManager);
        rvHotWorks.setAdapter(hotWorkAdapter);
        rvHotWorks.setNestedScrollingEnabled(false);

        //伴奏大厅
        songList = new ArrayList<>();
        rvAccompany.setLayoutManager(new MyLinearLayoutManager(context));
        accompanyAdapter = new HomeAccompanyAdapter(context, songList, com.bumptech.glide.Glide.with(context));
        rvAccompany.setAdapter(accompanyAdapter);
        rvAccompany.addItemDecoration(new DefaultItemDecoration(getColorSafe(R.color.divider)));
        rvAccompany.setNestedScrollingEnabled(false);

        pointViews = new ArrayList<>();
        sliderAdapter = new HomeSliderAdapter(pointViews);
        vpSlider.setAdapter(sliderAdapter);
        vpSlider.addOnPageChangeListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Auto load-more asks for the next page when the list is scrolled to the end.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.autoRefresh();


        // The cache only ever holds a full refresh response, so it is bound as a refresh. A
        // missing entry or JSON that fails to parse leaves the views empty until the network
        // answers.
        DataCache dataCache = DataCache.getInstance(app);
        try {
            String jsonData = dataCache.getString("HOME_RECOMMEND_V5");
            if (!TextUtils.isEmpty(jsonData)) {
                HomeRecommendBean.DataBean dataBean = new Gson().fromJson(jsonData, HomeRecommendBean.DataBean.class);
                bindHomeData(dataBean, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one ad cell after the page just added. When the pool is empty, it shows the works at
     * once and then loads more ads from the feed; when that load succeeds it adds one and queues
     * the rest.
     */
    private void loadNextAd() {
        if (adHolders.size() > 0) {
            WorkListBean workListBean = new WorkListBean();
            workListBean.setAdHolder(adHolders.remove(0));
            hotWorks.add(workListBean);
            hotWorkAdapter.setWorks(hotWorks);
        } else {
            hotWorkAdapter.setWorks(hotWorks);
            // Ads are limited to the screen height minus 20 dp.
            int maxHeight = getScreenHeight() - DpUtils.dpToPx(20.0F);
            new AdSdkFeed(getActivity(), 6, maxHeight, new OnLoadAdSdkExpressListener() {

                @Override
                public void onError(String msg) {
                    hotWorkAdapter.setWorks(hotWorks);
                }

                @Override
                public void onLoaded(List<AdSdkFeed.AdSdkFeedHolder> mAdHolders) {
                    // An empty result only refreshes the adapter; the works were already shown
                    // before the load began.
                    if (mAdHolders.size() > 0) {
                        adHolders.addAll(mAdHolders);
                        WorkListBean workListBean = new WorkListBean();
                        workListBean.setAdHolder(adHolders.remove(0));
                        hotWorks.add(workListBean);
                    }
                    hotWorkAdapter.setWorks(hotWorks);
                }
            }).load();
        }
    }

    /**
     * The first move comes 2000 ms after the banners bind, and later moves every 4000 ms from the
     * task itself.
     */
    private void startAutoScroll() {
        if (handler != null && !autoScrollStarted) {
            autoScrollStarted = true;
            handler.postDelayed(autoScrollTask, 2000);
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        onPageStartStat("");
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        onPageEndStat("");
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_recommend_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    /**
     * A refresh re-enables load-more, resets the page to 1 and asks for four items in every
     * section. A load-more sends zero for every section count together with the current page.
     */
    public void requestHomeData(final boolean isRefresh) {
        if (isRefresh) {
            if (refreshLayout != null) {
                refreshLayout.setEnableLoadMore(true);
            }
            page = 1;
            bannerCount = 4;
            lessonCount = 4;
            songCount = 4;
            audioCount = 4;
            videoCount = 4;
        } else {
            bannerCount = 0;
            lessonCount = 0;
            songCount = 0;
            audioCount = 0;
            videoCount = 0;
        }
        ApiManager.getInstance().getHomeRecommend(String.valueOf(bannerCount), String.valueOf(lessonCount),
                String.valueOf(songCount), String.valueOf(audioCount), String.valueOf(videoCount), String.valueOf(page),
                recommendType, new HttpCallback<HomeRecommendBean>() {
                    @Override
                    protected void onSubscribed(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        if (refreshLayout != null) {
                            // Both indicators are finished whichever kind of request ran, after
                            // 500 ms, and this also happens on failure.
                            refreshLayout.finishRefresh(500);
                            refreshLayout.finishLoadMore(500);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(@io.reactivex.annotations.NonNull HomeRecommendBean resultBean) {
                        // Only code 200 is bound. A null data object does nothing, 401 opens the
                        // login screen, and any other code shows the server message.
                        if (resultBean.getCode() == 200) {
                            HomeRecommendBean.DataBean dataBean = resultBean.getData();
                            if (dataBean == null) {
                                return;
                            }

                            // Only refresh responses are cached, since load-more responses carry
                            // zero counts for the other sections.
                            if (app != null && isRefresh) {
                                DataCache.getInstance(app).putString("HOME_RECOMMEND_V5", new Gson().toJson(dataBean));
                            }

                            //绑定数据
                            bindHomeData(dataBean, isRefresh);
                        } else {
                            if (resultBean.getCode() == 401) {
                                LoginActivity.launch(HomeRecommendFragment.this.context, 17);
                                showToast("");
                            } else {
                                showToast(resultBean.getMessage());
                            }
                        }
                    }
                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        requestHomeData(false);
    }

    /**
     * Stops the accompaniment adapter, disposes the pending request and clears the handler so no
     * posted task outlives the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (accompanyAdapter != null) {
            accompanyAdapter.cancelPendingMessages();
        }
        disposeSafely(disposable);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, which is why callbacks that can arrive
        // later check refreshLayout, vpSlider and llPointLayout first.
        unbinder.unbind();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The pager position can grow past the banner count, so it is reduced modulo that count before
     * it is used as a dot index; with three banners, position 4 selects dot 1.
     */
    @Override
    public void onPageSelected(int position) {
        if (selectedPoint >= 0) {
            ImageView oldPoint = (ImageView) llPointLayout.getChildAt(selectedPoint);
            if (oldPoint != null) {
                oldPoint.setImageResource(R.drawable.slider_point_nor);
            }
        }
        if (pointViews != null && pointViews.size() > 0) {
            ImageView newPoint = (ImageView) llPointLayout.getChildAt(position % pointViews.size());
            if (newPoint != null) {
                newPoint.setImageResource(R.drawable.slider_point_sel);
            }
            selectedPoint = position % pointViews.size();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (rlFreeCourseCard != null) {
            // The free course card is shown unless the stored flag is false, and shown when the
            // flag was never stored.
            boolean isShow = (boolean) PreferenceUtils.get(BaseApplication.getInstance(), "IS_SHOW_COURSE_CARD", true);
            rlFreeCourseCard.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (accompanyAdapter != null) {
            // Playback in the accompaniment list stops whenever the fragment pauses.
            accompanyAdapter.stopPlayback();
        }
    }

    /**
     * Routes the two more links and the free course card, and all three are wired through the
     * binding class.
     */
    @OnClick({R.id.tv_course_more, R.id.tv_accompany_more, R.id.rl_free_course_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_course_more:
                CourseRecommendActivity.start(context);
                break;
            case R.id.tv_accompany_more:
                SingWantActivity.start(context);
                break;
            case R.id.rl_free_course_card:
                AppRouter.open(context, "");
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        requestHomeData(true);
    }

}
