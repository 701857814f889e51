/*
 * Binds a list of comment beans to rows and loads each avatar through the Glide RequestManager
 * held by the base adapter. Each row gets two taps: the avatar opens the commenter's profile, and
 * the row hands the comment id and raw nickname to the reply listener. Rows always read the
 * comments field, which setData replaces before redrawing every row.
 */
package com.zendavia.mobile.ui.radio_video;

import com.bumptech.glide.RequestManager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.CommentListBean;
import com.zendavia.mobile.ui.base.BaseRvAdapter;
import com.zendavia.mobile.ui.mine.MineOtherMsgActivity;
import com.zendavia.mobile.util.ImageOptions;
import com.zendavia.mobile.util.UrlUtils;
import com.zendavia.mobile.view.CustomImageView;

import java.util.List;

/**
 * Comments of a work: avatar (opens the commenter's profile), nickname, time and text; a tap on
 * the row replies to the comment through the ReplyListener.
 */
public class RadioVideoPlayAdapter extends BaseRvAdapter<RadioVideoPlayAdapter.CommentVH> {
    private List<CommentListBean> comments;
    private ReplyListener replyListener;

    public RadioVideoPlayAdapter(Context context, List<CommentListBean> datas, RequestManager requestManager) {
        super(context, datas, requestManager);
        // Kept as its own field because setData replaces only this reference, and every row count
        // and bind reads it.
        this.comments = datas;
    }

    @Override
    protected int getItemTotal() {
        // A null list shows zero rows instead of failing.
        return comments == null ? 0 : comments.size();
    }

    @Override
    protected CommentVH createItemHolder(ViewGroup parent, int viewType) {
        return new CommentVH(inflateViewWithParent(R.layout.radio_video_comment_item, parent));
    }

    @Override
    protected void bindItemHolder(CommentVH holder, int position) {
        final CommentListBean comment = comments.get(position);
        // A null entry returns early, so a recycled row keeps whatever it showed last.
        if (comment == null) {
            return;
        }
        holder.tvName.setText(getNickNameOrDefault(comment.getUser_nickname()));
        holder.tvTime.setText(comment.getCreate_time());
        holder.tvComment.setText(comment.getComment());
        // Only http or https URLs go to Glide; anything else falls back to the default avatar.
        if (UrlUtils.isHttpOrHttpsUrl(comment.getUser_avatar_url())) {
            imageLoader.setDefaultRequestOptions(ImageOptions.create(R.drawable.global_default_avatar, R.drawable.global_default_avatar))
                    .load(comment.getUser_avatar_url()).into(holder.civAvatar);
        } else {
            // Clearing cancels any pending load on this recycled view, so a late image from an
            // earlier position cannot replace the default avatar.
            imageLoader.clear(holder.civAvatar);
            holder.civAvatar.setImageResource(R.drawable.global_default_avatar);
        }
        // The listeners are recreated on every bind so they capture this position's comment and
        // not a recycled one.
        holder.civAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineOtherMsgActivity.start(context, String.valueOf(comment.getUser_id()));
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replyListener != null) {
                    // The reply receives the raw nickname, not the defaulted one shown in the row,
                    // so it may be null.
                    replyListener.onReply(String.valueOf(comment.getId()), comment.getUser_nickname());
                }
            }
        });
    }

    public void setData(List<CommentListBean> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    public void setOnReplyListener(ReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    static class CommentVH extends RecyclerView.ViewHolder {
        CustomImageView civAvatar;
        TextView tvName;
        TextView tvTime;
        TextView tvComment;

        CommentVH(View itemView) {
            super(itemView);
            civAvatar = itemView.findViewById(R.id.civ_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvComment = itemView.findViewById(R.id.tv_comment);
        }
    }
}
