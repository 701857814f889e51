/*
 * Binds course rows for a RecyclerView: each row shows up to four avatars from getTavatar_url in a
 * two-by-two grid, plus the course name, start date, price and participant count, and opens the
 * course detail screen on tap. The list it draws is the one the activity owns; updateData swaps
 * the reference and redraws every row.
 */
package com.zendavia.mobile.ui.course.recommend;

import com.bumptech.glide.RequestManager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.CourseListBean;
import com.zendavia.mobile.util.ImageOptions;
import com.zendavia.mobile.util.TimeUtils;
import com.zendavia.mobile.util.UrlUtils;
import com.zendavia.mobile.ui.base.BaseRvAdapter;
import com.zendavia.mobile.ui.course.detail.CourseDetailMulActivity;
import com.zendavia.mobile.view.CustomImageView;

import java.util.List;

public class CourseRecommendAdapter extends BaseRvAdapter<CourseRecommendAdapter.CourseRecommendVH> {
    /**
     * Also handed to the base class; kept here for counting and binding, and replaced by
     * updateData.
     */
    private List<CourseListBean> dataList;

    public CourseRecommendAdapter(Context mContext, List<CourseListBean> datas, RequestManager requestManager) {
        super(mContext, datas, requestManager);
        dataList = datas;
    }

    @Override
    protected int getItemTotal() {
        // A null list counts as empty.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    protected void bindItemHolder(CourseRecommendVH holder, int position) {
        final CourseListBean course = dataList.get(position);
        if (course == null) return;

        // The label and single cover image are always hidden and the avatar grid always shown, so
        // every row uses the grid layout.
        holder.tvLable.setVisibility(View.GONE);
        holder.rlMulImages.setVisibility(View.VISIBLE);
        holder.civPic.setVisibility(View.GONE);
        List<String> tavatarUrlList = course.getTavatar_url();
        // All four slots are hidden first so a recycled holder does not keep avatars from an
        // earlier row, even when this row has none. Only slots that get a URL are shown again.
        holder.civLeftTop.setVisibility(View.INVISIBLE);
        holder.civRightTop.setVisibility(View.INVISIBLE);
        holder.civLeftBottom.setVisibility(View.INVISIBLE);
        holder.civRightBottom.setVisibility(View.INVISIBLE);
        if (tavatarUrlList != null && tavatarUrlList.size() > 0) {
            // Indices 0 to 3 map to left-top, right-top, left-bottom and right-bottom; with six
            // URLs the last two get no slot and the null check skips them.
            for (int i = 0; i < tavatarUrlList.size(); i++) {
                CustomImageView civ = null;
                if (i == 0) {
                    civ = holder.civLeftTop;
                } else if (i == 1) {
                    civ = holder.civRightTop;
                } else if (i == 2) {
                    civ = holder.civLeftBottom;
                } else if (i == 3) {
                    civ = holder.civRightBottom;
                }
                if (civ != null) {
                    civ.setVisibility(View.VISIBLE);
                    String url = tavatarUrlList.get(i);
                    if (UrlUtils.isHttpOrHttpsUrl(url)) {
                        // Loads at 32 dp square with a placeholder shown while the image arrives.
                        imageLoader.setDefaultRequestOptions(ImageOptions.withPlaceholder(R.drawable.real).override(dpToPx(32), dpToPx(32)))
                                .load(url)
                                .into(civ);
                    } else {
                        // Clearing first cancels any Glide load still aimed at this recycled view,
                        // so it cannot replace the placeholder later.
                        imageLoader.clear(civ);
                        civ.setImageResource(R.drawable.real);
                    }
                }
            }
        }

        holder.tvName.setText(pickTextOrTips(course.getName(), "\u672a\u77e5\u8bfe\u7a0b"));

        // The cast drops any fractional part, so a price of 19.9 shows as 19.
        holder.tvMoney.setText("" + (int) course.getPrice());

        holder.tvTime.setText(TimeUtils.formatDateCn(course.getStart()));

        holder.tvBook.setText("\u5df2\u6709" + course.getBuy_num() + "\u4eba\u53c2\u4e0e\u8bfe\u7a0b");

        // A new listener is set on every bind so a recycled row opens the course it now shows; the
        // id goes over as a string.
        holder.llLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseDetailMulActivity.start(context, String.valueOf(course.getId()));
            }
        });
    }

    @Override
    protected CourseRecommendVH createItemHolder(ViewGroup parent, int viewTypes) {
        View view = inflateViewWithParent(R.layout.course_single_item, parent);
        return new CourseRecommendVH(view);
    }

    /**
     * The activity passes the same list it built the adapter with, so here the call serves to
     * redraw every row.
     */
    public void updateData(List<CourseListBean> dataList) {
        this.dataList = dataList;
        this.notifyDataSetChanged();
    }

    /**
     * Holds one row's views; ButterKnife fills the fields in the constructor, so they are ready
     * before the first bind.
     */
    class CourseRecommendVH extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_pic)
        CustomImageView civPic;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_label)
        TextView tvLable;
        @BindView(R.id.tv_book)
        TextView tvBook;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.ll_layout)
        LinearLayout llLayout;
        @BindView(R.id.civ_left_top)
        CustomImageView civLeftTop;
        @BindView(R.id.civ_right_top)
        CustomImageView civRightTop;
        @BindView(R.id.civ_left_bottom)
        CustomImageView civLeftBottom;
        @BindView(R.id.civ_right_bottom)
        CustomImageView civRightBottom;
        @BindView(R.id.rl_mul_images)
        RelativeLayout rlMulImages;

        public CourseRecommendVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
