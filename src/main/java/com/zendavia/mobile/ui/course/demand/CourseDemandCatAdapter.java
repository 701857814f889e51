/*
 * A single list mixes category rows with knowledge-point rows. selected holds the category index
 * whose points are expanded and selectedKnow the point within it, with -1 meaning nothing chosen.
 * getItemTotal and bindItemHolder derive the row count and each row's meaning from that pair, and
 * a tap sets the pair, rebinds every row and tells the listener.
 */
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
 * to the listener; the knowledge points (ids from 1, as the teacher's publish screen numbers them)
 * follow it as rows that report the category with the point.
 */
public class CourseDemandCatAdapter extends BaseRvAdapter<CourseDemandCatAdapter.CatVH> {

    public interface OnCategorySelectListener {
        void onCategorySelected(String catId, String catName);

        void onKnowSelected(String catId, String knowId, String catName);
    }

    private List<CourseCatBean.DataBean.CourseCatListBean> catList;
    private OnCategorySelectListener listener;
    /**
     * Index into catList, not an adapter position; -1 when nothing is expanded.
     */
    private int selected = -1;
    /**
     * Index into knows; -1 when the category row itself is chosen.
     */
    private int selectedKnow = -1;
    /**
     * Loaded once from resources; the same points follow whichever category is selected.
     */
    private final String[] knows;

    public CourseDemandCatAdapter(Context context, List<CourseCatBean.DataBean.CourseCatListBean> catList) {
        super(context, catList);
        this.catList = catList;
        this.knows = context.getResources().getStringArray(R.array.teach_knowledge_points);
    }

    public void setOnCategorySelectListener(OnCategorySelectListener listener) {
        this.listener = listener;
    }

    public void setCatList(List<CourseCatBean.DataBean.CourseCatListBean> catList) {
        this.catList = catList;
        // Positions shift with the selection, so it is cleared whenever the list changes.
        selected = selectedKnow = -1;
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selected = selectedKnow = -1;
        notifyDataSetChanged();
    }

    @Override
    protected int getItemTotal() {
        // Point rows are counted only while a category is selected: 3 categories and 2 points with
        // one selected give 5 rows.
        return catList == null ? 0 : catList.size() + (selected >= 0 ? knows.length : 0);
    }

    @Override
    protected CatVH createItemHolder(ViewGroup parent, int viewType) {
        return new CatVH(inflateViewWithParent(R.layout.course_demand_cat_item, parent));
    }

    @Override
    protected void bindItemHolder(final CatVH holder, int position) {
        // A position is a point when it falls in the block right after the selected row: with
        // selected 1 and 2 points, positions 2 and 3 give points 0 and 1, and positions 0, 1 and 4
        // give -1.
        final int know = selected >= 0 && position > selected && position <= selected + knows.length ? position - selected - 1 : -1;
        // Rows below the block subtract its length, so position 4 maps to category 2; rows at or
        // above the selected one keep their position.
        final int index = know >= 0 ? selected : selected >= 0 && position > selected ? position - knows.length : position;
        final CourseCatBean.DataBean.CourseCatListBean cat = catList.get(index);
        if (cat == null) {
            return;
        }
        // When a point is chosen only that point's row is highlighted, not its category.
        boolean chosen = know >= 0 ? know == selectedKnow : index == selected && selectedKnow < 0;
        holder.tvName.setText(know >= 0 ? "    " + knows[know] : pickTextOrTips(cat.getName(), "未知分类"));
        holder.tvName.setSelected(chosen);
        holder.tvName.setTextColor(getColorSafe(chosen ? R.color.pink : R.color.text));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a category row moves the expansion to it; tapping a point keeps its
                // category expanded.
                selected = index;
                selectedKnow = know;
                notifyDataSetChanged();
                if (listener != null && know >= 0) {
                    // Point ids sent are 1-based: the first entry of the array reports "1".
                    listener.onKnowSelected(String.valueOf(cat.getId()), String.valueOf(know + 1), cat.getName());
                } else if (listener != null) {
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
