/*
 * Searches on-demand courses, either by a typed keyword or within one category, and lists the
 * results in a RecyclerView that loads further pages on scroll. onCreate binds the views,
 * initViews reads the category extras, setupActionBar builds the search field, and
 * applyIntentKeyword starts a search when a keyword was passed. performSearch and onLoadMore
 * choose searchByCategory when a category title is present and searchByKeyword otherwise. Both
 * search methods share page, courseList, request and loadingDialog. A clearing search restarts at
 * page 1 and replaces the list, while a load-more request appends the next page.
 */
package com.zendavia.mobile.ui.course.demand;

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

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.CourseDemandSearchBean;
import com.zendavia.mobile.bean.CourseDemandSearchByCatBean;
import com.zendavia.mobile.bean.CourseListBean;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.ui.base.ActionBarActivity;
import com.zendavia.mobile.ui.login.LoginActivity;
import com.zendavia.mobile.util.KeyboardUtils;
import com.zendavia.mobile.view.ActionBarView;
import com.zendavia.mobile.view.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CourseSearchActivity extends ActionBarActivity
    implements ActionBarView.ActionBarListener, OnLoadMoreListener {
  /**
   * Page size, sent as a string with each request next to the page number.
   */
  private static final String PAGE_SIZE = "12";
  private String keyword;
  @BindView(R.id.actionbar)
  ActionBarView actionbar;
  @BindView(R.id.rv)
  RecyclerView rv;
  @BindView(R.id.refresh_layout)
  SmartRefreshLayout refreshLayout;
  private CourseSearchAdapter adapter;
  private List<CourseListBean> courseList;
  private String categoryTitle;
  private String categoryId;
  /**
   * Disposable of the latest request, stored by onSubscribed so that a clearing search and
   * onDestroy can dispose it.
   */
  private Disposable request;
  /**
   * Number of the next page to request. A clearing search resets it to 1, and each successful
   * response that is not the last page advances it.
   */
  private int page = 1;
  private ProgressDialog loadingDialog = null;
  private Handler handler = new Handler();

  /**
   * Writes the passed keyword into the action bar field rather than into the keyword field,
   * because performSearch reads the query back from the action bar. An absent or empty extra
   * starts no search.
   */
  private void applyIntentKeyword() {
    String keyword = getIntent().getStringExtra("KEY_WORD");
    if(!TextUtils.isEmpty(keyword)) {
      actionbar.setCenterEditText(keyword);
      performSearch();
    }
  }

  /**
   * Must run after ButterKnife.bind, since it uses rv and refreshLayout. The categoryTitle read
   * here decides which search method is used from then on.
   */
  private void initViews() {
    Intent intent = getIntent();
    categoryId = intent.getStringExtra("CATEGORY_ID");
    categoryTitle = intent.getStringExtra("TITLE");
    courseList = new ArrayList<>();
    // The adapter receives the same courseList instance that the search callbacks clear and fill.
    adapter = new CourseSearchAdapter(context, courseList, com.bumptech.glide.Glide.with(context));
    rv.addItemDecoration(
        new DefaultItemDecoration(getColorSafe(R.color.divider))
    );
    rv.setLayoutManager(new MyLinearLayoutManager(context));
    rv.setAdapter(adapter);
    // Pull-to-refresh is off. Only load-more, triggered automatically near the end of the list,
    // reaches onLoadMore.
    refreshLayout.setEnableLoadMore(true);
    refreshLayout.setEnableRefresh(false);
    refreshLayout.setEnableAutoLoadMore(true);
    refreshLayout.setOnLoadMoreListener(this);
  }

  /**
   * Passes no KEY_WORD, so the screen opens with an empty field and runs no search until the user
   * submits one. The extra keys must match the ones initViews reads.
   */
  public static void startByCategory(
      Context context, String categoryTitle, String categoryId) {
    Intent intent = new Intent(context, CourseSearchActivity.class);
    intent.putExtra("TITLE",categoryTitle);
    intent.putExtra("CATEGORY_ID",categoryId);
    context.startActivity(intent);
  }

  /**
   * Passes KEY_WORD as well, which makes onCreate run a search straight away.
   */
  public static void startByKeyword(
      Context context, String categoryTitle, String categoryId, String keyword) {
    Intent intent = new Intent(context, CourseSearchActivity.class);
    intent.putExtra("TITLE",categoryTitle);
    intent.putExtra("CATEGORY_ID",categoryId);
    intent.putExtra("KEY_WORD",keyword);
    context.startActivity(intent);
  }
  /**
   * With isClear true, starts a fresh search from page 1 behind a loading dialog; with false, it
   * fetches the next page into the current list. For example, a clearing search sends page "1"; a
   * non-last response raises page to 2, so the next onLoadMore sends "2".
   */
  private void searchByKeyword(final boolean isClear) {
    // A load-more request shows no dialog. Clearing the field means its onFinish finds no
    // dialog to dismiss.
    loadingDialog = null;
    if(isClear) {
      // Disposes the earlier request before paging restarts, so the new search does not run
      // alongside the old one.
      disposeSafely(request);
      page = 1;
      if (refreshLayout != null) {
        // Re-enables load-more, which a previous search may have turned off when it reached its
        // last page.
        refreshLayout.setEnableLoadMore(true);
      }
      loadingDialog = ProgressDialog.show(this, "", "正在搜索...");
      loadingDialog.show();
    }
    ApiManager
        .getInstance()
        .searchDemandCourse(
            keyword,
            String.valueOf(page),
            PAGE_SIZE,
            new HttpCallback<CourseDemandSearchBean>() {
              @Override
              protected void onSubscribed(Disposable d) {
                // Keeps the subscription so the next clearing search or onDestroy can dispose it.
                request = d;
              }

              @Override
              protected void onFinish() {
                super.onFinish();
                if(refreshLayout != null) {
                  // Ends the load-more indicator after a 500 ms delay.
                  refreshLayout.finishLoadMore(500);
                }
                // Dismisses the dialog 500 ms later. The runnable checks the dialog again because
                // a later search or onDestroy may have cleared or dismissed it in the meantime.
                if (loadingDialog != null && loadingDialog.isShowing() && handler != null) {
                  handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                      if(loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                      }
                    }
                  }, 500);
                }
              }

              @Override
              protected void onFailure(String msg) {
                showToast(msg);
              }

              @Override
              public void onSuccess(@NonNull CourseDemandSearchBean resultBean) {
                // Handles only code 200 as a result. On a last page, page keeps its value and
                // load-more is disabled; otherwise page is advanced for the next request.
                if (resultBean.getCode() == 200) {
                  CourseDemandSearchBean.DataBean data = resultBean.getData();
                  if (isClear) {//新的搜索，清空旧结果
                    courseList.clear();
                  }
                  // A null data object, null page object or empty list each produce only a toast.
                  // The adapter is still refreshed, so a clearing search with no hits leaves an
                  // empty list on screen.
                  if (data != null) {
                    CourseDemandSearchBean.DataBean.CoursePageBean coursePage = data.getCoursePage();
                    if(coursePage != null) {
                      if (coursePage.isLastPage()) {
                        if (refreshLayout != null) {
                          refreshLayout.setEnableLoadMore(false);
                        }
                      } else {
                        page++;
                      }
                      List<CourseListBean> dataList = coursePage.getList();
                      if(dataList != null && dataList.size() > 0) {
                        showToast("搜索成功");
                        courseList.addAll(dataList);
                      }else {
                        showToast("搜索内容为空");
                      }
                    }else {
                      showToast("搜索内容为空");
                    }
                  }else{
                    showToast("搜索内容为空");
                  }
                  adapter.refreshData(courseList);
                } else {
                  // Code 401 opens LoginActivity and returns before refreshing the adapter. Any
                  // other code shows the server message and leaves the list as it was.
                  if (resultBean.getCode() == 401) {
                    LoginActivity.launch(context, 17);
                    showToast("请前往登录");
                    return;
                  }
                  showToast(resultBean.getMessage());
                }
              }
            }
        );
  }

  /**
   * Follows the same paging, dialog and list rules as searchByKeyword, but sends categoryId
   * together with keyword and parses CourseDemandSearchByCatBean.
   */
  private void searchByCategory(final boolean isClear) {
    loadingDialog = null;
    if(isClear) {
      disposeSafely(request);
      page = 1;
      if (refreshLayout != null) {
        refreshLayout.setEnableLoadMore(true);
      }
      loadingDialog = ProgressDialog.show(this, "", "正在搜索...");
      loadingDialog.show();
    }
    ApiManager
        .getInstance()
        .searchDemandCourseByCat(
            categoryId, keyword,
            String.valueOf(page),
            PAGE_SIZE,
            new HttpCallback<CourseDemandSearchByCatBean>() {
              @Override
              protected void onSubscribed(Disposable d) {
                request = d;
              }
              @Override
              protected void onFinish() {
                super.onFinish();
                if(refreshLayout != null) {
                  refreshLayout.finishLoadMore(500);
                }
                // Delays the dismiss by 500 ms, re-checking the dialog when the runnable runs, as
                // in searchByKeyword.
                if (loadingDialog != null && loadingDialog.isShowing() && handler != null) {
                  handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                      if(loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                      }
                    }
                  }, 500);
                }
              }
              @Override
              protected void onFailure(String msg) {
                showToast(msg);
              }
              @Override
              public void onSuccess(@NonNull CourseDemandSearchByCatBean resultBean) {
                // As in searchByKeyword: page advances only when this is not the last page, and
                // the list is cleared only for a clearing search.
                if (resultBean.getCode() == 200) {
                  CourseDemandSearchByCatBean.DataBean data = resultBean.getData();
                  if (isClear) {//新的搜索，清空旧结果
                    courseList.clear();
                  }
                  if (data != null) {
                    CourseDemandSearchByCatBean.DataBean.CoursePageBean coursePage = data.getCoursePage();
                    if(coursePage != null) {
                      if (coursePage.isLastPage()) {
                        if (refreshLayout != null) {
                          refreshLayout.setEnableLoadMore(false);
                        }
                      } else {
                        page++;
                      }
                      List<CourseListBean> dataList = coursePage.getList();
                      if(dataList != null && dataList.size() > 0) {
                        showToast("搜索成功");
                        courseList.addAll(dataList);
                      }else {
                        showToast("搜索内容为空");
                      }
                    }else {
                      showToast("搜索内容为空");
                    }
                  }else{
                    showToast("搜索内容为空");
                  }
                  adapter.refreshData(courseList);
                } else {
                  if (resultBean.getCode() == 401) {
                    LoginActivity.launch(context, 17);
                    showToast("请前往登录");
                    return;
                  }
                  showToast(resultBean.getMessage());
                }
              }
            }
        );
  }
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
    loadingDialog = null;
    disposeSafely(request);
    // Removing pending callbacks stops a delayed dismiss from running after destroy. Setting
    // handler to null makes later onFinish calls skip the post.
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
      handler = null;
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The order matters: views are bound before initViews uses them, initViews sets categoryTitle
    // before setupActionBar builds the hint from it, and the action bar exists before
    // applyIntentKeyword writes into it.
    setContentView(R.layout.course_search_activity);
    ButterKnife.bind(this);
    initViews();
    setupActionBar();
    applyIntentKeyword();
  }


  @Override
  protected void onResume() {
    super.onResume();
    // Paired with onPageEndStat in onPause under the same page name.
    onPageStartStat("搜索课程页面");
  }

  @Override
  protected void onPause() {
    super.onPause();
    onPageEndStat("搜索课程页面");
  }

  @Override
  protected void setupActionBar() {
    actionbar.setLeftImage(R.drawable.global_back_black);
    // The hint includes the category title.
    actionbar.setCenterEditTextHint("请输入"+ categoryTitle +"课程关键字");
    actionbar.setRightTitle("搜索", getColorSafe(R.color.pink));
    actionbar.setOnActionBarClickListener(this);
    applyActionBar(actionbar);

    EditText editText = actionbar.getCenterEditText();
    // Shows a search action on the soft keyboard and opens the keyboard on the field straight
    // away.
    editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    KeyboardUtils.showSoftInput(editText, context);

    editText.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Reacts only to ACTION_UP of Enter, so one key press starts one search; returning true
        // consumes the event.
        if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
          performSearch();
          return true;
        }
        return false;
      }
    });
  }

  private void performSearch() {
    // Copies the current text into keyword. Load-more keeps using this value, so edits made
    // without submitting do not change the query of later pages.
    keyword = actionbar.getCenterInputValue();
    // Empty input only shows a toast, and the previous results stay.
    if(TextUtils.isEmpty(keyword)) {
      showToast("请输入搜索内容");
    }else {
      if(TextUtils.isEmpty(categoryTitle)) {
        // Only the keyword path hides the soft keyboard.
        KeyboardUtils.hideSoftInput(actionbar.getCenterEditText(), context);
        searchByKeyword(true);
      }else {
        searchByCategory(true);
      }
    }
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
  public void onLoadMore(RefreshLayout refreshlayout) {
    // Branches on categoryTitle in the same way as performSearch, so extra pages come from the
    // same kind of search as the first one.
    if(TextUtils.isEmpty(categoryTitle)) {
      searchByKeyword(false);
    }else {
      searchByCategory(false);
    }
  }
}
