/*
 * Runs a combined search across three result categories (users, accompaniment songs and courses)
 * from the text in the action bar's input field, and shows each category in its own list. Pressing
 * Enter or the right title calls performSearch, which checks the keyword, swaps the placeholder
 * panel for the results scroll view and calls requestSearch. The response callback clears and
 * refills the three lists shared with their adapters and shows or hides each section's header and
 * "more" link. The click handlers open the per-category search pages, and the "more" links pass
 * along the last keyword. onDestroy closes the progress dialog and cancels any request still
 * running.
 */
package com.zendavia.mobile.ui.home.search;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.CourseListBean;
import com.zendavia.mobile.bean.SearchAllBean;
import com.zendavia.mobile.bean.SearchSongListBean;
import com.zendavia.mobile.bean.UserListBean;
import com.zendavia.mobile.util.KeyboardUtils;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.ui.base.ActionBarActivity;
import com.zendavia.mobile.ui.course.demand.CourseSearchActivity;
import com.zendavia.mobile.ui.course.demand.CourseSearchAdapter;
import com.zendavia.mobile.ui.login.LoginActivity;
import com.zendavia.mobile.ui.want.sing.SingListAdapter;
import com.zendavia.mobile.view.ActionBarView;
import com.zendavia.mobile.view.MyLinearLayoutManager;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchGlobalActivity extends ActionBarActivity implements ActionBarView.ActionBarListener {
    @BindView(R.id.actionbar)
    ActionBarView actionbar;
    @BindView(R.id.ll_go)
    LinearLayout llGo;
    @BindView(R.id.sv_data)
    ScrollView svData;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.rv_user)
    RecyclerView rvUser;
    @BindView(R.id.tv_user_more)
    TextView tvUserMore;
    @BindView(R.id.tv_accompany)
    TextView tvAccompany;
    @BindView(R.id.rv_accompany)
    RecyclerView rvAccompany;
    @BindView(R.id.tv_accompany_more)
    TextView tvAccompanyMore;
    @BindView(R.id.rv_course)
    RecyclerView rvCourse;
    @BindView(R.id.tv_course_more)
    TextView tvCourseMore;
    @BindView(R.id.tv_course)
    TextView tvCourse;
    /**
     * Set by performSearch to the text that was submitted. It stays null until the first search,
     * and the "more" links read it to pass the same query on.
     */
    private String keyword;
    /**
     * These three strings are sent unchanged as the search-type arguments of searchAll, one per
     * category, and nothing in this class reassigns them.
     */
    private String userSearchType = "3";
    private String songSearchType = "4";
    private String courseSearchType = "4";
    private HomeSearchUserAdapter userAdapter;
    private SingListAdapter songAdapter;
    private CourseSearchAdapter courseAdapter;
    /**
     * Each list is the same instance handed to its adapter in initRecyclerViews, and onSuccess
     * clears and refills it in place, so initRecyclerViews must run before any response arrives.
     */
    private List<UserListBean> userList;
    private List<SearchSongListBean> songList;
    private List<CourseListBean> courseList;
    /**
     * Kept in a field so that onFinish's delayed task and onDestroy can close the dialog that
     * requestSearch opened.
     */
    private ProgressDialog progressDialog = null;

    private Handler handler = new Handler();
    /**
     * Captured in onSubscribed and disposed in onDestroy, so a request still in flight stops
     * delivering callbacks to a destroyed activity.
     */
    private Disposable searchCall;

    /**
     * Shows a blocking progress dialog, then sends one request for the current keyword. The
     * callback closes the dialog, shows failures as toasts and fills all three sections from a
     * single response.
     */
    private void requestSearch() {
        progressDialog = ProgressDialog.show(this, "", "正在搜索...");
        progressDialog.show();
        ApiManager.getInstance().searchAll(keyword, userSearchType, songSearchType, courseSearchType, new HttpCallback<SearchAllBean>() {
            @Override
            protected void onSubscribed(Disposable disposable) {
                searchCall = disposable;
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // The dismiss runs 500 ms later, and run repeats the check because by then
                // onDestroy may already have dismissed the dialog and set it to null.
                if (progressDialog != null && progressDialog.isShowing() && handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }, 500);
                }
            }

            @Override
            protected void onFailure(String errorMessage) {
                showToast(errorMessage);
            }

            @Override
            public void onSuccess(@NonNull SearchAllBean resultBean) {
                // Only code 200 fills the lists. Code 401 opens the login screen with request code
                // 17, and any other code shows the server's message.
                if (resultBean.getCode() == 200) {
                    SearchAllBean.DataBean dataBean = resultBean.getData();
                    if (dataBean == null) {
                        showToast("搜索内容为空");
                        return;
                    }
                    SearchAllBean.DataBean.UserPageBean userPageBean = dataBean.getUserPage();
                    // The old results are cleared before the null check, so a response with no
                    // user page leaves the list empty while the header and "more" views keep
                    // whatever visibility they had before.
                    userList.clear();
                    if (userPageBean != null) {
                        List<UserListBean> data = userPageBean.getList();
                        // The header and "more" link are shown only when the section has at least
                        // one entry; an empty or null list hides both.
                        if (data != null && data.size() > 0) {
                            tvUser.setVisibility(View.VISIBLE);
                            tvUserMore.setVisibility(View.VISIBLE);
                            userList.addAll(data);
                        } else {
                            tvUser.setVisibility(View.GONE);
                            tvUserMore.setVisibility(View.GONE);
                        }
                    }
                    userAdapter.setData(userList);


                    SearchAllBean.DataBean.SongPageBean songPageBean = dataBean.getSongPage();
                    songList.clear();
                    if (songPageBean != null) {
                        List<SearchSongListBean> data = songPageBean.getList();
                        if (data != null && data.size() > 0) {
                            tvAccompany.setVisibility(View.VISIBLE);
                            tvAccompanyMore.setVisibility(View.VISIBLE);
                            songList.addAll(data);
                        } else {
                            tvAccompany.setVisibility(View.GONE);
                            tvAccompanyMore.setVisibility(View.GONE);
                        }
                    }
                    // The song adapter is updated through refreshData instead of setData, but it
                    // is given the same shared list as the others.
                    songAdapter.refreshData(songList);

                    SearchAllBean.DataBean.CoursePageBean coursePageBean = dataBean.getCoursePage();
                    courseList.clear();
                    if (coursePageBean != null) {
                        List<CourseListBean> data = coursePageBean.getList();
                        if (data != null && data.size() > 0) {
                            tvCourse.setVisibility(View.VISIBLE);
                            tvCourseMore.setVisibility(View.VISIBLE);
                            courseList.addAll(data);
                        } else {
                            tvCourse.setVisibility(View.GONE);
                            tvCourseMore.setVisibility(View.GONE);
                        }
                    }
                    courseAdapter.setData(courseList);

                    // The empty-result toast appears only when all three sections are empty. For
                    // example, 0 users, 2 songs and 0 courses shows the two songs and no toast.
                    if (userList.size() == 0 && songList.size() == 0 && courseList.size() == 0) {
                        showToast("搜索内容为空");
                    }
                } else if (resultBean.getCode() == 401) {
                    //去登录
                    LoginActivity.launch(context, 17);
                    showToast("请前往登录");
                } else {
                    showToast(resultBean.getMessage());
                }
            }
        });
    }

    /**
     * Builds each list and adapter pair with the same vertical layout and divider. Nested
     * scrolling is turned off so that the three lists move with the surrounding ScrollView instead
     * of scrolling on their own.
     */
    private void initRecyclerViews() {
        userList = new ArrayList<>();
        userAdapter = new HomeSearchUserAdapter(context, userList, com.bumptech.glide.Glide.with(context));
        rvUser.setAdapter(userAdapter);
        rvUser.setLayoutManager(new MyLinearLayoutManager(context));
        rvUser.addItemDecoration(new DefaultItemDecoration(getColorSafe(R.color.divider)));
        rvUser.setNestedScrollingEnabled(false);

        songList = new ArrayList<>();
        songAdapter = new SingListAdapter(context, songList);
        rvAccompany.setAdapter(songAdapter);
        rvAccompany.setLayoutManager(new MyLinearLayoutManager(context));
        rvAccompany.addItemDecoration(new DefaultItemDecoration(getColorSafe(R.color.divider)));
        rvAccompany.setNestedScrollingEnabled(false);

        courseList = new ArrayList<>();
        courseAdapter = new CourseSearchAdapter(context, courseList, com.bumptech.glide.Glide.with(context));
        rvCourse.setAdapter(courseAdapter);
        rvCourse.setLayoutManager(new MyLinearLayoutManager(context));
        rvCourse.addItemDecoration(new DefaultItemDecoration(getColorSafe(R.color.divider)));
        rvCourse.setNestedScrollingEnabled(false);
    }

    /**
     * Starts the page with no extras, so it opens with an empty input field and no results.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HomeSearchGlobalActivity.class);
        context.startActivity(intent);
    }

    /**
     * An empty or null input shows a toast and sends no request. Otherwise the keyboard is hidden
     * and the results area replaces the placeholder panel before the request goes out.
     */
    private void performSearch() {
        keyword = actionbar.getCenterInputValue();
        if (!TextUtils.isEmpty(keyword)) {
            llGo.setVisibility(View.GONE);
            svData.setVisibility(View.VISIBLE);
            KeyboardUtils.hideSoftInput(actionbar.getCenterEditText(), context);
            requestSearch();
        } else {
            showToast("请输入搜索内容");
        }
    }

    @Override
    protected void setupActionBar() {
        actionbar.setLeftImage(R.drawable.global_back_black);
        actionbar.setCenterEditTextHint("请输入搜索内容");
        actionbar.setRightTitle("搜索", getColorSafe(R.color.pink));
        actionbar.setOnActionBarClickListener(this);
        applyActionBar(actionbar);
        EditText editText = actionbar.getCenterEditText();
        // This sets only the keyboard's action label. The key listener below is what actually
        // starts the search.
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        KeyboardUtils.showSoftInput(editText, context);
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter produces both a down and an up event, so reacting only to ACTION_UP runs
                // one search per press, and returning true consumes that event.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * ButterKnife.bind has to come first because initRecyclerViews and setupActionBar both use the
     * bound views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_search_global_activity);
        ButterKnife.bind(this);

        initRecyclerViews();
        setupActionBar();
    }

    /**
     * Releases the song adapter, dismisses the dialog so its window does not outlive the activity,
     * and disposes the pending request so no callback touches the views afterwards.
     */
    @Override
    public void onDestroy() {
        if (songAdapter != null) {
            songAdapter.release();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        progressDialog = null;
        disposeSafely(searchCall);
    }

    @Override
    public void onRightClick() {
        performSearch();
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The same page name is passed to the start and end statistics calls, so each resume is
        // paired with a pause.
        onPageEndStat("全局搜索页面");
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageStartStat("全局搜索页面");
    }

    /**
     * The "go" entries open each category's own search page with no query. The "more" entries
     * carry the keyword from the last search into that page.
     */
    @OnClick({R.id.tv_go_user, R.id.tv_user_more, R.id.tv_go_accompany, R.id.tv_accompany_more, R.id.tv_go_course, R.id.tv_course_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_go_user:
                HomeSearchUserActivity.start(context);
                break;
            case R.id.tv_go_accompany:
                HomeSearchGlobalSongActivity.start(context);
                break;
            case R.id.tv_go_course:
                CourseSearchActivity.startByCategory(context, "", null);
                break;
            case R.id.tv_user_more:
                HomeSearchUserActivity.startWithKeyword(context, keyword);
                break;
            case R.id.tv_accompany_more:
                HomeSearchGlobalSongActivity.startWithKeyword(context, keyword);
                break;
            case R.id.tv_course_more:
                CourseSearchActivity.startByKeyword(context, "", null, keyword);
                break;
            default:
                break;
        }
    }
}
