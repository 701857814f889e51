/*
 * Lists live courses page by page in a pull-to-refresh list and reloads from the API each time the
 * fragment resumes. A refresh goes back to page 1 and replaces the list, while a load-more appends
 * the next page; the page counter advances only when the server reports that more pages remain.
 * The course list is one instance shared with the adapter: it is changed in place and handed back
 * to the adapter after each response. When a request ends, the refresh animations stop and a tip
 * appears if the list is still empty, and the pending request is disposed when the fragment is
 * destroyed.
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
import com.zendavia.mobile.bean.LivingBean;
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

public class CourseLivingFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {

    /**
     * Sent unchanged as the type argument of every living request.
     */
    private static final String liveType = "12";
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;
    private CourseTabAdapter adapter;
    private List<CourseListBean> courses;
    /**
     * Next page number to request; it starts at 1 and only the success callback advances it.
     */
    private int page = 1;
    /**
     * Latest request subscription, kept so that onDestroy can dispose it.
     */
    private Disposable request;

    private void loadData(final boolean refresh) {
        if (refresh) {
            // A refresh restarts at page 1 and turns load-more back on, because an earlier
            // last-page response may have switched it off.
            page = 1;
            // This null check, like those in the callbacks, covers the case where onDestroyView
            // has already unbound the views.
            if (refreshLayout != null) {
                refreshLayout.setEnableLoadMore(true);
            }
        }
        ApiManager.getInstance().getLiving(String.valueOf(page), liveType, new HttpCallback<LivingBean>() {
            @Override
            protected void onSubscribed(Disposable d) {
                request = d;
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore(500);
                    refreshLayout.finishRefresh(500);
                }
                // The list is checked after every finished request, so the tip reflects what the
                // list holds at that moment.
                if (courses == null || courses.size() <= 0) {
                    showTips("老师正在赶在直播的路上~", "若是已购买课程，请前往[课程-我的课程-直播]进去！");
                } else {
                    hideTips();
                }
            }

            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(@NonNull LivingBean resultBean) {
                if (resultBean.getCode() == 200) {
                    LivingBean.DataBean data = resultBean.getData();
                    if (data != null) {
                        // The list is cleared only once new data has arrived, so the old items
                        // stay on screen while the refresh runs.
                        if (refresh) {
                            courses.clear();
                        }
                        LivingBean.DataBean.LvbLessonBean lvbLesson = data.getLvbLesson();
                        if (lvbLesson != null) {
                            // Example: if page 1 is not the last, page becomes 2 and the next
                            // load-more asks for page 2; a last page leaves page unchanged and
                            // disables load-more.
                            if (lvbLesson.isLastPage()) {
                                if (refreshLayout != null) {
                                    refreshLayout.setEnableLoadMore(false);
                                }
                            } else {
                                page++;
                            }
                            List<CourseListBean> list = lvbLesson.getList();
                            if (list != null && list.size() > 0) {
                                courses.addAll(list);
                            }
                        }
                        // courses is the same list the adapter received in setupViews, so this
                        // hands back its updated contents.
                        adapter.setCourses(courses);
                    }
                } else {
                    showToast(resultBean.getMessage());
                }
            }
        });
    }

    private void setupViews() {
        courses = new ArrayList<>();
        // The adapter gets this exact list instance, which loadData later clears and fills in
        // place.
        adapter = new CourseTabAdapter(context, courses, com.bumptech.glide.Glide.with(context));
        rv.addItemDecoration(new DefaultItemDecoration(getColorSafe(R.color.divider)));
        rv.setLayoutManager(new MyLinearLayoutManager(context));
        rv.setAdapter(adapter);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        // With auto load-more on, scrolling to the end triggers onLoadMore without needing a pull.
        refreshLayout.setEnableAutoLoadMore(true);
    }

    @Override
    @Nullable
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.course_living_fragment, null);
        // Binding must happen before setupViews, which uses rv and refreshLayout.
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposeSafely(request);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, which is why loadData and its callbacks check
        // refreshLayout for null.
        unbinder.unbind();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        onPageStartStat("正在直播列表页面");

    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        loadData(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (refreshLayout != null) {
            // autoRefresh plays the refresh animation and calls onRefresh, so every resume reloads
            // from page 1.
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        onPageStartStat("正在直播列表页面");
    }
}
