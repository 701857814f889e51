package com.zendavia.mobile.ui.course.demand;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.CourseCatBean;
import com.zendavia.mobile.ui.base.BaseRvAdapter;

import java.util.List;

/**
 * The category rows of the on-demand catalogue's popup. The chosen row is highlighted and reported
 * to the listener.
 */
public class CourseDemandCatAdapter extends BaseRvAdapter<CourseDemandCatAdapter.CatVH> {

    public interface OnCategorySelectListener {
        void onCategorySelected(String catId, String catName);

        void onKnowSelected(String catId, String knowId, String catName);
    }

    private List<CourseCatBean.DataBean.CourseCatListBean> catList;
    private OnCategorySelectListener listener;
    private int selected = -1;

    public CourseDemandCatAdapter(Context context, List<CourseCatBean.DataBean.CourseCatListBean> catList) {
        super(context, catList);
        this.catList = catList;
    }

    public void setOnCategorySelectListener(OnCategorySelectListener listener) {
        this.listener = listener;
    }

    public void setCatList(List<CourseCatBean.DataBean.CourseCatListBean> catList) {
        this.catList = catList;
        selected = -1;
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selected = -1;
        notifyDataSetChanged();
    }

    @Override
    protected int getItemTotal() {
        return catList == null ? 0 : catList.size();
    }

    @Override
    protected CatVH createItemHolder(ViewGroup parent, int viewType) {
        return new CatVH(inflateViewWithParent(R.layout.course_demand_cat_item, parent));
    }

    @Override
    protected void bindItemHolder(final CatVH holder, int position) {
        final CourseCatBean.DataBean.CourseCatListBean cat = catList.get(position);
        if (cat == null) {
            return;
        }
        holder.tvName.setText(pickTextOrTips(cat.getName(), "未知分类"));
        holder.tvName.setSelected(position == selected);
        holder.tvName.setTextColor(getColorSafe(position == selected ? R.color.pink : R.color.text));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = holder.getAdapterPosition();
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onCategorySelected(String.valueOf(cat.getId()), cat.getName());
                }
            }
        });
    }

    static class CatVH extends RecyclerView.ViewHolder {
        TextView tvName;

        CatVH(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
