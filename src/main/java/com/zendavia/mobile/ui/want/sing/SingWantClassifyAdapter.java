/*
 * Renders one row per top-level tag: the tag's name, then a container filled at bind time with one
 * fixed-width, clickable text view per child tag. Tapping a child logs an analytics event with the
 * child's name and opens SingListActivity with that child's id and name. The adapter holds the tag
 * list by reference; updateData swaps the list and redraws all rows.
 */
package com.zendavia.mobile.ui.want.sing;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.WantSingClassifyBean;
import com.zendavia.mobile.ui.base.BaseRvAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class SingWantClassifyAdapter extends BaseRvAdapter<SingWantClassifyAdapter.ClassifyVH> {
    private List<WantSingClassifyBean.DataBean.TagListBean> tagList;
    private int itemWidth;
    private int itemPadding;

    public SingWantClassifyAdapter(Context mContext, List<WantSingClassifyBean.DataBean.TagListBean> datas) {
        super(mContext, datas);
        // Kept in a field so getItemTotal and bindItemHolder read the same list that updateData
        // can replace.
        tagList = datas;
        // Converted to pixels once here and reused for every child view.
        itemWidth = dpToPx(100);
        itemPadding = dpToPx(12);
    }

    @Override
    protected int getItemTotal() {
        // A null list counts as zero rows.
        return tagList == null ? 0 : tagList.size();
    }

    @Override
    protected void bindItemHolder(ClassifyVH holder, int position) {
        final WantSingClassifyBean.DataBean.TagListBean classifyBean = tagList.get(position);
        // A null entry leaves the holder as it was, including the text and children from its last
        // use.
        if (classifyBean == null) {
            return;
        }
        holder.tvClassifyMain.setText(classifyBean.getName());
        int childCount = holder.llClassifyChildren.getChildCount();
        // Holders are recycled, so the previous tag's child views are removed first. Without this,
        // a row would keep children from earlier positions.
        if (childCount > 0) {
            holder.llClassifyChildren.removeAllViews();
        }
        List<WantSingClassifyBean.DataBean.TagListBean.ChildrenListBean> childrenList = classifyBean.getChildrenList();
        for (final WantSingClassifyBean.DataBean.TagListBean.ChildrenListBean child : childrenList) {
            TextView tvChild = new TextView(context);
            tvChild.setText(child.getName());
            tvChild.setGravity(Gravity.CENTER);
            tvChild.setPadding(itemPadding, 0, itemPadding, 0);
            tvChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("分类类型", "" + child.getName());
                    MobclickAgent.onEvent(context, "5_1VocalCategorySelect", map);
                    // The child id goes over as a string, together with the child's name.
                    SingListActivity.start(context, String.valueOf(child.getId()),child.getName());
                }
            });
            tvChild.setGravity(Gravity.CENTER);
            // The view is added before sizing because it only has layout params once it has a
            // parent. The LinearLayout parent supplies LinearLayout.LayoutParams, which makes the
            // cast below valid.
            holder.llClassifyChildren.addView(tvChild);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvChild.getLayoutParams();
            // Each child is 100 dp wide, with 12 dp side padding, and fills the container's
            // height.
            params.width = itemWidth;
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            tvChild.setLayoutParams(params);
        }
    }

    @Override
    protected ClassifyVH createItemHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever the viewType.
        return new ClassifyVH(inflateView(R.layout.sing_classify_recycle_item));
    }

    static class ClassifyVH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_classify_main)
        TextView tvClassifyMain;
        @BindView(R.id.ll_classify_children)
        LinearLayout llClassifyChildren;

        public ClassifyVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void updateData(List<WantSingClassifyBean.DataBean.TagListBean> datas) {
        this.tagList = datas;
        notifyDataSetChanged();
    }
}
