/*
 * Lists the teachers of a multi-course, one row each with avatar, name and brief. Rows are created
 * from one layout and bound by position straight from the list, with no header or footer. Avatars
 * load through the base adapter's image loader, and the RequestManager passed to the constructor
 * is handed to the superclass.
 */
package com.zendavia.mobile.ui.course.detail;

import com.bumptech.glide.RequestManager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.CourseMulDetailBean;
import com.zendavia.mobile.util.ImageOptions;
import com.zendavia.mobile.util.UrlUtils;
import com.zendavia.mobile.ui.base.BaseRvAdapter;
import com.zendavia.mobile.view.CustomImageView;

import java.util.List;

/** 多课 */
public class CourseDetailMulTeacherMsgAdapter extends BaseRvAdapter<CourseDetailMulTeacherMsgAdapter.MulDetailDiscussVH> {
  private List<CourseMulDetailBean.DataBean.UserListBean> datas;

  public CourseDetailMulTeacherMsgAdapter(Context mContext,
      List<CourseMulDetailBean.DataBean.UserListBean> datas,
      RequestManager requestManager) {
    super(mContext, datas, requestManager);
    this.datas = datas;
  }

  @Override
  protected int getItemTotal() {
    // A null list shows no rows at all, unlike the brief adapter, which still shows its footer.
    if (datas == null) {
      return 0;
    }
    return datas.size();
  }

  @Override
  protected void bindItemHolder(MulDetailDiscussVH holder, int position) {
    CourseMulDetailBean.DataBean.UserListBean bean = datas.get(position);
    if (bean != null) {
      String headAvatarUrl = bean.getUser_tavatar_url();
      // Only http or https addresses are loaded; any other value shows the default avatar instead.
      if (UrlUtils.isHttpOrHttpsUrl(headAvatarUrl)) {
        imageLoader.setDefaultRequestOptions(ImageOptions.create(R.drawable.global_default_avatar,
                R.drawable.global_default_avatar))
                .load(headAvatarUrl).into(holder.civAvatar);
      } else {
        // Clearing first cancels any load still pending for a recycled row, which could otherwise
        // replace the default avatar when it finishes.
        imageLoader.clear(holder.civAvatar);
        holder.civAvatar.setImageResource(R.drawable.global_default_avatar);
      }

      // The brief is set as is with no fallback, while the name below gets a fallback string.
      holder.tvUserBrief.setText(bean.getUser_tbrief());
      holder.tvName.setText(pickTextOrTips(bean.getUser_tname(), "未知教师名"));
    }
  }

  @Override
  protected MulDetailDiscussVH createItemHolder(ViewGroup parent, int viewType) {
    return new MulDetailDiscussVH(inflateViewWithParent(R.layout.course_detail_msg_mul_discuss_item, parent));
  }

  /**
   * Replaces the list and redraws every row; passing null empties the list.
   */
  public void setDatas(List<CourseMulDetailBean.DataBean.UserListBean> datas) {
    this.datas = datas;
    notifyDataSetChanged();
  }

  static class MulDetailDiscussVH extends RecyclerView.ViewHolder {
    @BindView(R.id.civ_avatar) CustomImageView civAvatar;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_user_brief) TextView tvUserBrief;

    public MulDetailDiscussVH(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
