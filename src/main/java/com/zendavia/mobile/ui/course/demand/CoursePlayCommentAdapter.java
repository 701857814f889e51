/*
 * Each comment bean is bound to a row holder, and taps go to one RadioVideoCallback set from
 * outside. setData swaps the list and redraws all rows. The avatar comes from Glide when its URL
 * is http or https and a loader exists; otherwise any load tied to the recycled view is cancelled
 * and the default avatar is shown.
 */
package com.zendavia.mobile.ui.course.demand;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.CommentListBean;
import com.zendavia.mobile.ui.base.BaseRvAdapter;
import com.zendavia.mobile.ui.radio_video.RadioVideoCallback;
import com.zendavia.mobile.util.ImageOptions;
import com.zendavia.mobile.util.UrlUtils;
import com.zendavia.mobile.view.CustomImageView;

import java.util.List;

/**
 * Comments of an on-demand course: avatar, nickname, time and text. Tapping a comment reports its
 * id and author to the reply listener, which starts a reply.
 */
public class CoursePlayCommentAdapter extends BaseRvAdapter<CoursePlayCommentAdapter.CommentVH> {
    /**
     * Typed list the rows read; the base's datas keeps the constructor's list and is not updated
     * by setData.
     */
    private List<CommentListBean> comments;
    /**
     * Optional; without it taps do nothing.
     */
    private RadioVideoCallback replyListener;

    public CoursePlayCommentAdapter(Context context, List<CommentListBean> datas, RequestManager imageLoader) {
        super(context, datas, imageLoader);
        this.comments = datas;
    }

    public void setOnReplyListener(RadioVideoCallback replyListener) {
        this.replyListener = replyListener;
    }

    public void setData(List<CommentListBean> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    @Override
    protected int getItemTotal() {
        // A null list means zero rows.
        return comments == null ? 0 : comments.size();
    }

    @Override
    protected CommentVH createItemHolder(ViewGroup parent, int viewType) {
        return new CommentVH(inflateViewWithParent(R.layout.course_play_comment_item, parent));
    }

    @Override
    protected void bindItemHolder(CommentVH holder, int position) {
        final CommentListBean comment = comments.get(position);
        if (comment == null) {
            return;
        }
        // Blank nicknames display the default nickname, but a tap still reports the raw value.
        holder.tvName.setText(getNickNameOrDefault(comment.getUser_nickname()));
        // Shown exactly as the bean holds it, with no formatting.
        holder.tvTime.setText(comment.getCreate_time());
        holder.tvContent.setText(comment.getComment());
        if (UrlUtils.isHttpOrHttpsUrl(comment.getUser_avatar_url()) && imageLoader != null) {
            // The placeholder is set on the request manager before the load, so it shows while the
            // avatar loads.
            imageLoader.setDefaultRequestOptions(ImageOptions.withPlaceholder(R.drawable.global_default_avatar))
                    .load(comment.getUser_avatar_url()).into(holder.civAvatar);
        } else {
            // Clearing cancels any avatar still loading into this recycled view, so it cannot
            // overwrite the default.
            if (imageLoader != null) imageLoader.clear(holder.civAvatar);
            holder.civAvatar.setImageResource(R.drawable.global_default_avatar);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replyListener != null) {
                    // The id goes out as a string; the nickname may be null or blank here, since
                    // it does not pass through the default.
                    replyListener.onResult(String.valueOf(comment.getId()), comment.getUser_nickname());
                }
            }
        });
    }

    static class CommentVH extends RecyclerView.ViewHolder {
        CustomImageView civAvatar;
        TextView tvName, tvTime, tvContent;

        CommentVH(View itemView) {
            super(itemView);
            civAvatar = itemView.findViewById(R.id.civ_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
