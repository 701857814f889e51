/*
 * Shows the timetable tab of a multi-course detail through the time adapter, and turns the
 * adapter's course action into a purchase on the host activity. setDatas and setBought reach the
 * adapter only once it exists. A list set earlier is picked up when the view is created, but
 * setBought has no effect before then. Visibility changes start and end a page statistic.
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

public class CourseDetailMulTimeFragment extends BaseFragment {
  Unbinder unbinder;
  @BindView(R.id.rv) RecyclerView rv;
  private List<CourseMulDetailBean.DataBean.CourseListBean> datas;
  private CourseDetailMulTimeAdapter adapter;

  private void initRecyclerView() {
    if (datas == null) datas = new ArrayList<>();
    adapter = new CourseDetailMulTimeAdapter(context, datas);
    adapter.setOnCourseActionListener(new CourseDetailMulTimeAdapter.OnCourseActionListener() {
      @Override public void onCourseAction() {
        // The host must be CourseDetailMulActivity, or the cast throws ClassCastException. A null
        // context skips the purchase.
        if(context != null){
          ((CourseDetailMulActivity)context).buyCourse();
        }
      }
    });
    rv.setLayoutManager(new MyLinearLayoutManager(context));
    rv.setAdapter(adapter);
  }

  @Override
  public void onInvisible() {
    super.onInvisible();
    onPageEndStat("多课详情-时间表");
  }

  @Nullable
  @Override
  protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.course_detail_time_mul_fragment, container, false);
    unbinder = ButterKnife.bind(this, view);
    initRecyclerView();
    return view;
  }

  public void setDatas(List<CourseMulDetailBean.DataBean.CourseListBean> datas) {
    this.datas = datas;
    if (adapter != null) {
      adapter.setDatas(datas);
    }
  }

  /**
   * Before createContentView this does nothing, so the flag has to be set again once the view
   * exists.
   */
  public void setBought(boolean isBought) {
    if (adapter != null) {
      adapter.setBought(isBought);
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
    onPageStartStat("多课详情-时间表");
  }
}
