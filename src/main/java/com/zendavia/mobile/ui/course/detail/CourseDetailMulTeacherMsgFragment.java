/*
 * Shows the teacher tab: a list of teachers with dividers, plus a free course-card link that opens
 * the card rules screen. The link is shown unless the stored IS_SHOW_COURSE_CARD preference is
 * false, and it is shown when nothing is stored. setDatas stores the list and forwards it once the
 * adapter exists, and initRecyclerView picks up any list stored earlier. Visibility changes start
 * and end a page statistic.
 */
package com.zendavia.mobile.ui.course.detail;

import com.bumptech.glide.Glide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.CourseMulDetailBean;
import com.zendavia.mobile.util.PreferenceUtils;
import com.zendavia.mobile.ui.base.BaseFragment;
import com.zendavia.mobile.ui.course.card.CourseCardRuleActivity;
import com.zendavia.mobile.view.MyLinearLayoutManager;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailMulTeacherMsgFragment extends BaseFragment {
  Unbinder unbinder;
  @BindView(R.id.rv) RecyclerView rv;
  @BindView(R.id.tv_free_course_card) TextView tvFreeCourseCard;
  private CourseDetailMulTeacherMsgAdapter adapter;
  private List<CourseMulDetailBean.DataBean.UserListBean> datas;
  /**
   * Set in createContentView and released in onDestroyView.
   */
  Unbinder teacherUnbinder;

  private void initRecyclerView() {
    if (datas == null) {
      datas = new ArrayList<>();
    }
    rv.addItemDecoration(new DefaultItemDecoration(getColorSafe(R.color.divider)));
    rv.setLayoutManager(new MyLinearLayoutManager(context));
    adapter = new CourseDetailMulTeacherMsgAdapter(context, datas, Glide.with
        (context));

    rv.setAdapter(adapter);

    // The cast expects a Boolean to be stored under this key; the default of true shows the link
    // when no value exists.
    boolean isShowCourseCard = (boolean) PreferenceUtils.get(context, "IS_SHOW_COURSE_CARD", true);
    tvFreeCourseCard.setVisibility(isShowCourseCard ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onInvisible() {
    super.onInvisible();
    onPageEndStat("多课详情-教师介绍");
  }

  @Nullable
  @Override
  protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Inflated without a parent, so layout parameters on the XML root are not applied.
    View view = inflater.inflate(R.layout.course_detail_teacher_msg_mul_fragment, null);
    teacherUnbinder = ButterKnife.bind(this, view);
    initRecyclerView();
    return view;
  }

  /**
   * Before the view is created, the list is only stored; initRecyclerView later hands it to the
   * adapter.
   */
  public void setDatas(List<CourseMulDetailBean.DataBean.UserListBean> datas) {
    this.datas = datas;
    if (adapter != null) {
      adapter.setDatas(datas);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    teacherUnbinder.unbind();
  }


  @Override
  public void onVisible() {
    super.onVisible();
    onPageStartStat("多课详情-教师介绍");
  }

  @OnClick(R.id.tv_free_course_card)
  public void onViewClicked() {
    CourseCardRuleActivity.launch(context);
  }
}
