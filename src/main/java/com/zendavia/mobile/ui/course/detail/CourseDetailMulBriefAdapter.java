/*
 * Turns the course list for the brief tab into rows and adds one footer row after the last course.
 * Item rows show each course's name and knowledge-point brief, and the footer row shows a fixed
 * layout and binds nothing. The view type is chosen by position, so creating and binding rows both
 * depend on the footer being last.
 */
package com.zendavia.mobile.ui.course.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.CourseMulDetailBean;
import com.zendavia.mobile.ui.base.BaseRvAdapter;

import java.util.List;

class CourseDetailMulBriefAdapter extends BaseRvAdapter<RecyclerView.ViewHolder> {
  private List<CourseMulDetailBean.DataBean.CourseListBean> datas;
  private static final int TYPE_ITEM = 0;
  private static final int TYPE_FOOTER = 1;

  public CourseDetailMulBriefAdapter(Context mContext, List<CourseMulDetailBean.DataBean.CourseListBean> datas) {
    super(mContext, datas);
    this.datas = datas;
  }

  /** One extra row for the footer. */
  @Override
  protected int getItemTotal() {
    // The footer is shown even with no list: null gives 1 row, and three courses give 4.
    if (datas == null) {
      return 1;
    }
    return datas.size() + 1;
  }

  @Override
  public int getItemViewType(int position) {
    // For example, if getItemCount reports 4 for three courses, position 3 is the footer and
    // positions 0 to 2 are items.
    if (position == getItemCount() - 1) {
      return TYPE_FOOTER;
    } else {
      return TYPE_ITEM;
    }
  }

  @Override
  protected void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
    // This check stops datas.get from being called with the footer position, which equals
    // datas.size() and would be out of range.
    if (getItemViewType(position) == TYPE_ITEM){
      CourseMulDetailBean.DataBean.CourseListBean bean = datas.get(position);
      // A null entry is skipped, so the row keeps whatever text it was last bound with.
      if (bean != null) {
        MulDetailBriefVH vh = (MulDetailBriefVH) holder;

        // Each text is passed to pickTextOrTips together with a fallback string.
        vh.tvTitle.setText(pickTextOrTips(bean.getName(), "未知课程名"));
        vh.tvKnowledgeBrief.setText(pickTextOrTips(bean.getKp_brief(), "未知知识点"));
      }
    }
  }

  @Override
  protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
    if (viewType == TYPE_ITEM) {
      return new MulDetailBriefVH(inflateViewWithParent(R.layout.course_detail_brief_mul_item, parent));
    } else {
      return new FooterVH(inflateViewWithParent(R.layout.course_detail_brief_mul_footer_item, parent));
    }
  }

  /**
   * Replaces the list and redraws every row; a null list leaves only the footer.
   */
  public void setDatas(List<CourseMulDetailBean.DataBean.CourseListBean> datas) {
    this.datas = datas;

    notifyDataSetChanged();
  }

  static class MulDetailBriefVH extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_knowledge_brief) TextView tvKnowledgeBrief;

    public MulDetailBriefVH(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  static class FooterVH extends RecyclerView.ViewHolder {

    public FooterVH(View itemView) {
      super(itemView);
    }
  }
}
