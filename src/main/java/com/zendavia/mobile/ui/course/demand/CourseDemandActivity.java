/*
 * Lists on-demand courses in a pull-to-refresh, load-more list filled by one of three paged
 * requests: all courses sorted by sortOrder, courses of a category, or courses of a knowledge
 * point. catId and byCategory choose which request runs. The category popup's adapter callbacks
 * set them, and its hot and new tabs clear them. All three requests share courseList and
 * pageIndex, so a refresh disposes every pending request before it asks for page 1. The first page
 * of all courses is cached as JSON and read back in initData. Categories are fetched once in
 * initData.
 */
package com.zendavia.mobile.ui.course.demand;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.CourseCatBean;
import com.zendavia.mobile.bean.CourseDemandAllBean;
import com.zendavia.mobile.bean.CourseDemandByCatBean;
import com.zendavia.mobile.bean.CourseListBean;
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
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseDemandActivity extends ActionBarActivity implements ActionBarView.ActionBarListener,
        OnLoadMoreListener, OnRefreshListener, CourseDemandCatAdapter.OnCategorySelectListener {

    @BindView(R.id.actionbar)
    ActionBarView actionbar;

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.tv_search_course)
    TextView tvSearchCourse;

    /**
     * Sent as a string because each ApiManager call here takes its paging arguments as strings.
     */
    private static final String PAGE_SIZE = "12";

    private CourseDemandAdapter adapter;
    /**
     * Next page that load more asks for. A successful refresh resets it to 1, and each page that
     * is not the last adds one, so after a refresh of a multi-page list it is 2.
     */
    private int pageIndex = 1;
    /**
     * Shared with the adapter and created in initData. A refresh clears it, and whichever request
     * answers appends to it.
     */
    private List<CourseListBean> courseList;

    /**
     * Chooses between the category and knowledge-point requests whenever catId is set: true after
     * onCategorySelected, false after onKnowSelected.
     */
    private boolean byCategory;
    /**
     * Null or empty means no filter, and onRefresh and onLoadMore then fetch all courses.
     */
    private String catId;
    private String knowId;

    private PopupWindow categoryPopup;
    private List<CourseCatBean.DataBean.CourseCatListBean> catList;
    private CourseDemandCatAdapter catAdapter;

    /**
     * Sort tabs inside the popup. They stay null until initCategoryPopup runs, which
     * setTabSelected tolerates.
     */
    private TextView hotTab, newTab;

    /**
     * Handles of pending requests, captured in onSubscribed so that a refresh or onDestroy can
     * dispose them.
     */
    private Disposable allCourseCall;
    private Disposable catListCall;
    private Disposable knowCourseCall;
    private Disposable catCourseCall;

    public static void launch(Context context) {
        Intent intent = new Intent(context, CourseDemandActivity.class);
        context.startActivity(intent);
    }

    /**
     * Label text handed to the search screen along with catId. It is empty when no category is
     * chosen.
     */
    private String catLabel = "";
    /**
     * Sort key for the all-courses request: the hot tab sets buyNum and the new tab sets rend.
     */
    private String sortOrder = "buyNum";

    /**
     * Reports a category menu click to Umeng, with the label stored under a single key.
     */
    private void trackCategoryClick(String label) {
        Map<String, String> data = new HashMap<>();
        data.put("分类类型", label);
        MobclickAgent.onEvent(context, "7_1ChooseVODClassify", data);
    }

    @OnClick(R.id.fl_search_course)
    public void onViewClicked() {
        // Search is limited to the current category when one is chosen; otherwise catLabel is
        // empty and catId is null.
        CourseSearchActivity.startByCategory(context, catLabel, catId);
    }

    /**
     * Returns to the unfiltered list. It clears the category, restores the hint, deselects the
     * tabs and category rows, and reloads page 1 of all courses using the current sortOrder.
     */
    private void resetFilter() {
        catId = null;
        catLabel = "";
        tvSearchCourse.setText("请输入课程关键字");
        resetTabs();
        loadAllCourses(true);

        if (categoryPopup != null && categoryPopup.isShowing())
            categoryPopup.dismiss();
    }

    /**
     * Records the chosen category for the search screen and hint text, then closes the popup. It
     * loads nothing itself, so each caller starts its own request.
     */
    private void selectCategory(String catId, String catName) {
        // Sort tabs only apply to the unfiltered list, so both are cleared whenever a category is
        // picked.
        setTabSelected(hotTab, false);
        setTabSelected(newTab, false);

        this.catId = String.valueOf(catId);
        this.catLabel = catName + "类型的";
        tvSearchCourse.setText("请输入" + catLabel + "课程关键字");

        if (categoryPopup != null && categoryPopup.isShowing())
            categoryPopup.dismiss();
    }

    private void resetTabs() {
        setTabSelected(hotTab, false);
        setTabSelected(newTab, false);
        // catAdapter exists only after initCategoryPopup. resetFilter, the only caller, runs from
        // popup tab clicks, so it is set by then.
        catAdapter.clearSelection();
    }

    @Override
    public void onCategorySelected(String catId, String catName) {
        // Set before the load so that later refresh and load-more calls also go to
        // loadCourseByCat.
        byCategory = true;
        selectCategory(catId, catName);
        loadCourseByCat(true);
    }

    @Override
    public void onKnowSelected(String catId, String knowId, String catName) {
        // knowId must be set before loadCourseByKnow sends it. byCategory false sends later
        // refresh and load-more calls here too.
        this.knowId = knowId;
        this.byCategory = false;
        selectCategory(catId, catName);
        loadCourseByKnow(true);
        trackCategoryClick(catName + "");
    }

    /**
     * Fetches one page of courses in catId. A refresh asks for page 1 and replaces the list;
     * otherwise it asks for pageIndex and appends.
     */
    private void loadCourseByCat(final boolean refresh) {
        if (refresh) {
            // Disposing all three kinds of request keeps a slower answer for an earlier filter
            // from merging into the new list. Load more disposes nothing.
            disposeSafely(allCourseCall);
            disposeSafely(knowCourseCall);
            disposeSafely(catCourseCall);
            // Re-enabled because an earlier last page may have switched load more off.
            if (refreshLayout != null)
                refreshLayout.setEnableLoadMore(true);
        }
        ApiManager.getInstance().getDemandCourseByCat(catId, String.valueOf(refresh ? 1 : pageIndex), PAGE_SIZE,
                new HttpCallback<CourseDemandByCatBean>() {

                    @Override
                    protected void onSubscribed(Disposable d) {
                        catCourseCall = d;
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        if (refreshLayout != null) {
                            // Both finish calls are made whichever gesture started the request,
                            // each delayed by 500 ms.
                            refreshLayout.finishLoadMore(500);
                            refreshLayout.finishRefresh(500);
                        }
                        // The empty-state tips look at the whole accumulated list, so a failed
                        // load more keeps the earlier rows and hides the tips.
                        if (courseList == null || courseList.size() <= 0) {
                            showTips("暂时没有此分类的点播课哦~", "快去发现新的课程吧！");
                        } else
                            hideTips();
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        showToast(errorMsg);
                    }

                    @Override
                    public void onSuccess(@NonNull CourseDemandByCatBean resultBean) {
                        if (resultBean.getCode() == 200) {
                            CourseDemandByCatBean.DataBean data = resultBean.getData();
                            if (data != null) {
                                if (refresh) {
                                    // The list is cleared only when the answer arrives, so old
                                    // rows stay visible while a refresh is pending.
                                    pageIndex = 1;
                                    courseList.clear();
                                }
                                CourseDemandByCatBean.DataBean.CoursePageBean coursePage = data.getCoursePage();
                                if (coursePage != null) {
                                    // Example: a refresh gets page 1 with isLastPage false, so
                                    // pageIndex becomes 2 and the next load more asks for page 2.
                                    // If that page is last, pageIndex stays 2 and load more stays
                                    // off until the next refresh.
                                    boolean lastPage = coursePage.isLastPage();
                                    if (lastPage) {
                                        if (refreshLayout != null)
                                            refreshLayout.setEnableLoadMore(false);
                                    } else
                                        pageIndex++;
                                    courseList.addAll(coursePage.getList());
                                }
                                adapter.setList(courseList);
                            }
                        } else
                            showToast(resultBean.getMessage());
                    }
                });
    }

    /**
     * Same paging, list handling and empty-state text as loadCourseByCat, but the request is keyed
     * by knowId.
     */
    private void loadCourseByKnow(final boolean refresh) {
        if (refresh) {
            disposeSafely(allCourseCall);
            disposeSafely(knowCourseCall);
            disposeSafely(catCourseCall);
            if (refreshLayout != null)
                refreshLayout.setEnableLoadMore(true);
        }
        ApiManager.getInstance().getDemandCourseByKp(knowId, String.valueOf(refresh ? 1 : pageIndex), PAGE_SIZE,
                new HttpCallback<CourseDemandByCatBean>() {

                    @Override
                    protected void onSubscribed(Disposable d) {
                        knowCourseCall = d;
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore(500);
                            refreshLayout.finishRefresh(500);
                        }
                        if (courseList == null || courseList.size() <= 0) {
                            showTips("暂时没有此分类的点播课哦~", "快去发现新的课程吧！");
                        } else
                            hideTips();
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        showToast(errorMsg);
                    }

                    @Override
                    public void onSuccess(@NonNull CourseDemandByCatBean resultBean) {
                        if (resultBean.getCode() == 200) {
                            CourseDemandByCatBean.DataBean data = resultBean.getData();
                            if (data != null) {
                                if (refresh) {
                                    pageIndex = 1;
                                    courseList.clear();
                                }
                                CourseDemandByCatBean.DataBean.CoursePageBean coursePage = data.getCoursePage();
                                if (coursePage != null) {
                                    boolean lastPage = coursePage.isLastPage();
                                    if (lastPage) {
                                        if (refreshLayout != null)
                                            refreshLayout.setEnableLoadMore(false);
                                    } else
                                        pageIndex++;
                                    courseList.addAll(coursePage.getList());
                                }
                                adapter.setList(courseList);
                            }
                        } else
                            showToast(resultBean.getMessage());
                    }
                });
    }

    /**
     * Fetches a page of all courses sorted by sortOrder. Unlike the filtered loads, it caches the
     * first page and answers a 401 code by opening the login screen.
     */
    private void loadAllCourses(final boolean refresh) {
        if (refresh) {
            disposeSafely(allCourseCall);
            disposeSafely(knowCourseCall);
            disposeSafely(catCourseCall);
            if (refreshLayout != null)
                refreshLayout.setEnableLoadMore(true);
        }
        ApiManager.getInstance().getDemandCourseAll(sortOrder, "1", String.valueOf(refresh ? 1 : pageIndex), PAGE_SIZE,
                new HttpCallback<CourseDemandAllBean>() {

                    @Override
                    protected void onSubscribed(Disposable d) {
                        allCourseCall = d;
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore(500);
                            refreshLayout.finishRefresh(500);
                        }
                        if (courseList == null || courseList.size() <= 0) {
                            showTips("暂时没有点播课哦~", "快去发现新的课程吧！");
                        } else
                            hideTips();
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        showToast(errorMsg);
                    }

                    @Override
                    public void onSuccess(@NonNull CourseDemandAllBean resultBean) {
                        if (resultBean.getCode() == 200) {
                            CourseDemandAllBean.DataBean data = resultBean.getData();
                            if (data != null) {
                                // Only refresh results are stored, so the cached data is a first
                                // page, which initData replays with refresh set.
                                if (app != null && refresh) {
                                    DataCache.getInstance(app).putString("DEMAND_COURSE_ALL", new Gson().toJson(data));
                                }
                                // showCourses applies the same reset, paging and append steps as
                                // the filtered loads.
                                showCourses(data, refresh);
                            }
                        } else if (resultBean.getCode() == 401) {
                            // Opens the login screen with 17 as its second argument; this screen
                            // stays open underneath.
                            LoginActivity.launch(context, 17);
                            showToast("请前往登录");
                        } else
                            showToast(resultBean.getMessage());
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // An empty catId, including null after resetFilter, means the unfiltered list; otherwise
        // byCategory picks which filtered request to repeat.
        if (TextUtils.isEmpty(catId)) {
            loadAllCourses(true);
        } else {
            if (byCategory)
                loadCourseByCat(true);
            else
                loadCourseByKnow(true);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Routes the same way as onRefresh, but asks for pageIndex and appends instead of starting
        // over.
        if (TextUtils.isEmpty(catId)) {
            loadAllCourses(false);
        } else {
            if (byCategory)
                loadCourseByCat(false);
            else
                loadCourseByKnow(false);
        }
    }

    private void showCategories(CourseCatBean.DataBean data) {
        List<CourseCatBean.DataBean.CourseCatListBean> courseCatList = data.getCourseCatList();
        // A missing or empty list leaves the categories already shown in place.
        if (courseCatList != null && courseCatList.size() > 0) {
            catList.clear();
            catList.addAll(courseCatList);
            catAdapter.setCatList(catList);
        }
    }

    /**
     * Used both by the network result and by the cached copy in initData. With refresh true, it
     * resets to page 1 before appending.
     */
    private void showCourses(CourseDemandAllBean.DataBean data, boolean refresh) {
        if (refresh) {
            pageIndex = 1;
            courseList.clear();
        }
        CourseDemandAllBean.DataBean.CoursePageBean coursePage = data.getCoursePage();
        // With a null page, a refresh still leaves the list cleared, so the adapter receives an
        // empty list.
        if (coursePage != null) {
            boolean lastPage = coursePage.isLastPage();
            if (lastPage) {
                if (refreshLayout != null)
                    refreshLayout.setEnableLoadMore(false);
            } else
                pageIndex++;
            courseList.addAll(coursePage.getList());
        }
        adapter.setList(courseList);
    }

    private void initCategoryPopup() {
        View popContent = inflateView(R.layout.pop_course_category_list);

        // -1 is MATCH_PARENT for width and height. The background is translucent black.
        categoryPopup = new PopupWindow(-1, -1);
        categoryPopup.setContentView(popContent);
        categoryPopup.setOutsideTouchable(true);
        categoryPopup.setFocusable(true);
        categoryPopup.setBackgroundDrawable(new ColorDrawable(0x55000000));

        View space;
        space = popContent.findViewById(R.id.space);

        // Tapping the layout's space view closes the popup.
        space.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (categoryPopup != null && categoryPopup.isShowing())
                    categoryPopup.dismiss();
            }
        });

        TextView tvHot, tvNew;
        tvHot = popContent.findViewById(R.id.tv_hot);
        hotTab = tvHot;
        tvHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortOrder = "buyNum";
                resetFilter();
                // resetFilter deselects both tabs, so the clicked tab must be selected after it.
                setTabSelected(hotTab, true);
                trackCategoryClick("热门");
            }
        });
        // Hot starts selected to match the default buyNum sortOrder.
        setTabSelected(hotTab, true);

        tvNew = popContent.findViewById(R.id.tv_new);
        newTab = tvNew;
        tvNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortOrder = "rend";
                resetFilter();
                setTabSelected(newTab, true);
                trackCategoryClick("最新");
            }
        });

        // catList and catAdapter are created here, so showCategories depends on this method having
        // run. initData calls it before requesting categories.
        catList = new ArrayList<>();
        RecyclerView rvCat = popContent.findViewById(R.id.rv);
        rvCat.setLayoutManager(new LinearLayoutManager(context));
        catAdapter = new CourseDemandCatAdapter(context, catList);
        catAdapter.setOnCategorySelectListener(this);
        rvCat.setAdapter(catAdapter);
    }

    private void initData() {
        courseList = new ArrayList<>();
        adapter = new CourseDemandAdapter(context, courseList, Glide.with(context));
        rv.setAdapter(adapter);
        rv.setLayoutManager(new MyLinearLayoutManager(context));
        rv.addItemDecoration(new DefaultItemDecoration(getColorSafe(R.color.divider)));

        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableAutoLoadMore(true);

        // Must run before the categories request below, whose result goes into catList and
        // catAdapter.
        initCategoryPopup();

        // Any cached first page fills the list at once. JSON that fails to parse is caught and
        // only logged.
        DataCache dataCache = DataCache.getInstance(app);
        String json;
        try {
            json = dataCache.getString("DEMAND_COURSE_ALL");
            if (!TextUtils.isEmpty(json)) {
                showCourses(new Gson().fromJson(json, CourseDemandAllBean.DataBean.class), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Categories are requested once per screen creation; refreshing the list does not reload
        // them.
        ApiManager.getInstance().getCourseCategories(new HttpCallback<CourseCatBean>() {

            @Override
            protected void onSubscribed(Disposable d) {
                catListCall = d;
            }

            @Override
            protected void onFailure(String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            public void onSuccess(@NonNull CourseCatBean resultBean) {
                if (resultBean.getCode() == 200) {
                    CourseCatBean.DataBean data = resultBean.getData();
                    if (data != null) {
                        if (app != null) {
                            DataCache.getInstance(app).putString("COURSE_CAT", new Gson().toJson(data));
                        }
                        showCategories(data);
                    }
                } else
                    showToast(resultBean.getMessage());
            }
        });
    }

    @Override
    protected void setupActionBar() {
        actionbar.setCenterText("点播课", getColorSafe(R.color.pink));
        actionbar.setLeftImage(R.drawable.global_back_black);
        actionbar.setRightTitle("分类", getColorSafe(R.color.pink));
        // Assumes the right view is a TextView so an icon can sit after its title. setBounds is
        // needed because setCompoundDrawables, unlike its WithIntrinsicBounds variant, uses the
        // drawable's bounds as they are.
        TextView rightView = (TextView) actionbar.getRightView();
        Drawable drawable = getDrawableCompat(R.drawable.course_category);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightView.setCompoundDrawables(null, null, drawable, null);
        // A 4 dp gap between title and icon, converted to pixels for this display.
        rightView.setCompoundDrawablePadding(dpToPx(4));
        actionbar.setOnActionBarClickListener(this);
        applyActionBar(actionbar);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.course_demand_activity);
        // Binding must come before initData, which uses rv and refreshLayout.
        ButterKnife.bind(this);

        initData();

        // The action bar is set up last; the popup it toggles already exists from initData.
        setupActionBar();
    }

    @Override
    public void onDestroy() {
        // All four handles are disposed so that no pending request callback runs after the screen
        // is destroyed.
        super.onDestroy();
        disposeSafely(allCourseCall);
        disposeSafely(catListCall);
        disposeSafely(knowCourseCall);
        disposeSafely(catCourseCall);
    }

    private void setTabSelected(TextView tab, boolean selected) {
        if (tab == null)
            return;
        tab.setSelected(selected);
        // Selected tabs get white text and the others get the normal text color, alongside the
        // view's selected state.
        tab.setTextColor(getColorSafe(selected ? R.color.white : R.color.text));
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    private void toggleCategoryPopup() {
        if (categoryPopup == null)
            return;
        if (categoryPopup.isShowing()) {
            categoryPopup.dismiss();
        } else {
            // From API 24 the popup is placed at the action bar's bottom edge in screen
            // coordinates instead of using showAsDropDown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                int[] loc = new int[2];
                actionbar.getLocationOnScreen(loc);
                int y = loc[1] + actionbar.getHeight();
                // On API 25 the height is set to the space below the action bar. Example: an
                // action bar at y 72 with height 144 gives y 216, and on a 1920 px screen the
                // height becomes 1704.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    int screenHeight = getScreenHeight();
                    categoryPopup.setHeight(screenHeight - y);
                }
                // Gravity 0 with x 0 puts the popup's top-left corner at the left edge, y pixels
                // down.
                categoryPopup.showAtLocation(actionbar, 0, 0, y);
            } else {
                categoryPopup.showAsDropDown(actionbar);
            }
        }
    }

    @Override
    public void onRightClick() {
        toggleCategoryPopup();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page statistics start here and end in onPause under the same page name, so the two calls
        // stay paired.
        onPageStartStat("点播课列表");
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPageEndStat("点播课列表");
    }
}
