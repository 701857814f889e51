/*
 * Shows the course brief tab: it inflates a list layout, binds its RecyclerView and fills it
 * through the brief adapter. Data may arrive before or after the view exists. setDatas stores the
 * list and forwards it once the adapter exists, and initRecyclerView picks up any list stored
 * earlier. Visibility changes start and end a page statistic under one page name.
 */
package com.zendavia.mobile.ui.course.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.CourseMulDetailBean;
import com.zendavia.mobile.ui.base.BaseFragment;
import com.zendavia.mobile.view.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailMulBriefFragment extends BaseFragment {
  Unbinder unbinder;
  @BindView(R.id.rv) RecyclerView rv;
  private List<CourseMulDetailBean.DataBean.CourseListBean> datas;
  private CourseDetailMulBriefAdapter adapter;

  private void initRecyclerView() {
    // Starts with an empty list when no data is set yet, so the adapter shows only its footer.
    if (datas == null) {
      datas = new ArrayList<>();
    }
    adapter = new CourseDetailMulBriefAdapter(context, datas);
    rv.setLayoutManager(new MyLinearLayoutManager(context));
    rv.setAdapter(adapter);
  }

  @Override
  public void onInvisible() {
    super.onInvisible();
    onPageEndStat("多课详情-课程简介");
  }

  @Nullable
  @Override
  protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.course_detail_brief_mul_fragment, container, false);
    unbinder = ButterKnife.bind(this, view);
    initRecyclerView();
    return view;
  }

  /**
   * Before the view is created, the list is only stored; initRecyclerView later hands it to the
   * adapter.
   */
  public void setDatas(List<CourseMulDetailBean.DataBean.CourseListBean> datas) {
    this.datas = datas;
    if (adapter != null) {
      adapter.setDatas(datas);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // unbinder is set only in createContentView, so this relies on the view having been created.
    unbinder.unbind();
  }

  @Override
  public void onVisible() {
    super.onVisible();
    onPageStartStat("多课详情-课程简介");
  }
}
