/*
 * Shows users from a search as a list, one row per UserListBean with avatar, nickname and ID, and
 * opens that user's profile page when the row is tapped. The base adapter asks getItemTotal for
 * the count, createItemHolder for a new row and bindItemHolder to fill it. setData swaps in a new
 * list and redraws every row.
 */
package com.zendavia.mobile.ui.home.search;

import com.bumptech.glide.RequestManager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.UserListBean;
import com.zendavia.mobile.util.ImageOptions;
import com.zendavia.mobile.util.UrlUtils;
import com.zendavia.mobile.ui.base.BaseRvAdapter;
import com.zendavia.mobile.ui.mine.MineOtherMsgActivity;
import com.zendavia.mobile.view.CustomImageView;

import java.util.List;

public class HomeSearchUserAdapter extends BaseRvAdapter<HomeSearchUserAdapter.UserSearchVH> {

    /**
     * The same list object handed to the base class at construction; setData replaces only this
     * reference.
     */
    private List<UserListBean> datas;

    public HomeSearchUserAdapter(Context context, List<UserListBean> data, RequestManager requestManager) {
        super(context, data, requestManager);
        datas = data;
    }

    @Override
    protected int getItemTotal() {
        // A null list counts as zero rows instead of failing.
        return datas == null ? 0 : datas.size();
    }

    @Override
    protected void bindItemHolder(UserSearchVH holder, int position) {
        final UserListBean user = datas.get(position);
        // A null entry leaves the row showing whatever it was last bound to.
        if (user == null) {
            return;
        }
        holder.tvId.setText("ID: " + user.getVocalist_id());
        holder.tvName.setText(getNickNameOrDefault(user.getNickname()));
        // Only http or https addresses are loaded; anything else, such as a blank or local path,
        // falls back to the built-in default avatar.
        if (UrlUtils.isHttpOrHttpsUrl(user.getAvatar_url())) {
            imageLoader.setDefaultRequestOptions(ImageOptions.create(R.drawable.global_default_avatar, R.drawable.global_default_avatar))
                    .load(user.getAvatar_url()).into(holder.civAvatar);
        } else {
            // Cancels any load still running for this recycled view, so an earlier user's image
            // cannot arrive after the default has been set.
            imageLoader.clear(holder.civAvatar);
            holder.civAvatar.setImageResource(R.drawable.global_default_avatar);
        }

        holder.rlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user is captured on each bind, so every reuse of the row replaces the
                // listener with one for the current user.
                MineOtherMsgActivity.startWithOrigin(context, String.valueOf(user.getId()), "搜索列表");
            }
        });

    }

    @Override
    protected UserSearchVH createItemHolder(ViewGroup parent, int viewType) {
        return new UserSearchVH(inflateView(R.layout.home_search_user_item));
    }
    public void setData(List<UserListBean> data) {
        this.datas = data;
        notifyDataSetChanged();
    }

    static class UserSearchVH extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_avatar)
        CustomImageView civAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_id)
        TextView tvId;
        @BindView(R.id.rl_layout)
        RelativeLayout rlLayout;

        public UserSearchVH(View itemView) {
            super(itemView);
            // Fills the four annotated fields through the matching binding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
