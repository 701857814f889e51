/*
 * Shows recharge options as selectable cards, with only one selected at a time. selections holds
 * one flag per entry of datas, and binding reads it to mark the card and its check icon. Clicking
 * an unselected card sets only its own flag, tells the listener the position, and redraws every
 * row. setDatas swaps in new options and resets all flags to false.
 */
package com.zendavia.mobile.ui.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.MoneyItemBean;
import com.zendavia.mobile.ui.base.BaseRvAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MineMoneyAdapter extends BaseRvAdapter<MineMoneyAdapter.MineMoneyVH> {

    private List<MoneyItemBean.DataBean.RechargeItemListBean> datas;

    /**
     * Kept the same length as datas by the constructor and setDatas; binding still guards against
     * a position past its end.
     */
    private List<Boolean> selections;

    private OnSelectListener listener;

    public interface OnSelectListener {
        void onSelect(int position);
    }

    /**
     * datas must not be null, because the loop reads its size to create one false flag per option.
     */
    public MineMoneyAdapter(Context mContext, List<MoneyItemBean.DataBean.RechargeItemListBean> datas) {
        super(mContext, datas);
        this.datas = datas;
        selections = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            selections.add(false);
        }
    }

    @Override
    protected int getItemTotal() {
        return null != datas ? datas.size() : 0;
    }

    @Override
    protected void bindItemHolder(final MineMoneyVH holder, final int position) {
        MoneyItemBean.DataBean.RechargeItemListBean rechargeItemListBean = datas.get(position);
        // Hidden again on every bind because holders are recycled; otherwise a card without a gift
        // could show the previous card's gift text.
        holder.tvGift.setVisibility(View.INVISIBLE);
        if (null != rechargeItemListBean) {
            DecimalFormat df = new DecimalFormat("0.00");
            // The price gets two decimals, so 6 shows as "￥6.00". The original amount is truncated
            // to an int, so 60.9 shows as "60".
            holder.tvPrice.setText("￥" + df.format(rechargeItemListBean.getPrice()));
            holder.tvAmount.setText(String.valueOf((int) rechargeItemListBean.getOriginal_amount()));
            double giftAmount = rechargeItemListBean.getGift_amount();
            if (giftAmount > 0) {
                // The gift amount uses the default double text, so 10 shows as "10.0".
                holder.tvGift.setText("赠送 " + giftAmount + " 钢镚");
                holder.tvGift.setVisibility(View.VISIBLE);
            }
        }

        if (selections.size() > position) {
            holder.rlLayout.setSelected(selections.get(position));
            holder.ivCheck.setSelected(selections.get(position));
        } else {
            holder.rlLayout.setSelected(false);
            holder.ivCheck.setSelected(false);
        }

        holder.rlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the card that is already selected does nothing, so a selection cannot be
                // cleared by tapping.
                if (!holder.rlLayout.isSelected()) {
                    for (int i = 0; i < selections.size(); i++) {
                        // 只能有一个被点击
                        selections.set(i, (position == i));
                    }
                    if (null != listener) listener.onSelect(position);
                    // Redraws every row, so the previously selected card loses its highlight.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected MineMoneyVH createItemHolder(ViewGroup parent, int viewType) {
        return new MineMoneyVH(inflateView(R.layout.mine_money_grid_item));
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Clears any selection without calling the listener. The new list must not be null.
     */
    public void setDatas(List<MoneyItemBean.DataBean.RechargeItemListBean> datas) {
        this.datas = datas;
        this.selections.clear();
        for (int i = 0; i < datas.size(); i++) {
            selections.add(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Binds its views in the constructor, so each holder is ready as soon as createItemHolder
     * returns it.
     */
    static class MineMoneyVH extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_amount)
        TextView tvAmount;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.iv_check)
        ImageView ivCheck;
        @BindView(R.id.rl_layout)
        RelativeLayout rlLayout;
        @BindView(R.id.tv_gift)
        TextView tvGift;

        public MineMoneyVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
