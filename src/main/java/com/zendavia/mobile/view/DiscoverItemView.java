/*
 * A FrameLayout tile built entirely in code. It holds a centre-cropped background that fills the
 * tile, a rank badge image and a rank label at the top right, and a 46dp type icon in the centre.
 * setRank shows the badge for ranks 1 to 3 and the label for higher ranks, and ignores zero or
 * negative ranks. setType switches the centre icon between the music and play drawables. getBgView
 * gives callers the background ImageView to fill.
 */
package com.zendavia.mobile.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavia.mobile.R;
import com.zendavia.mobile.util.DpUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 发现栏头部的列表项封装
 */

public class DiscoverItemView extends FrameLayout {
    private ImageView bgImage, rankIcon, typeIcon;
    private TextView rankText;

    public static final int TYPE_MUSIC = 0, TYPE_PLAY = 1;

    /**
     * SOURCE retention means this annotation only guides lint and is gone at runtime, so other
     * ints can still be passed.
     */
    @IntDef({TYPE_MUSIC, TYPE_PLAY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DiscoverItemType {
    }

    public DiscoverItemView(@NonNull Context context) {
        this(context, null);
    }

    public DiscoverItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscoverItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * 初始化所有的视图,会在内部增加排名标记和类型标记
     */
    private void initViews(Context context) {
        //1.添加背景图
        bgImage = new ImageView(context);
        bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(bgImage);
        // addView without params gives the child default FrameLayout.LayoutParams. That is why
        // this cast holds and why the params are read after addView.
        FrameLayout.LayoutParams bgImageLayoutParams = (LayoutParams) bgImage.getLayoutParams();
        bgImageLayoutParams.width = LayoutParams.MATCH_PARENT;
        bgImageLayoutParams.height = LayoutParams.MATCH_PARENT;
        bgImage.setLayoutParams(bgImageLayoutParams);
        //2.添加排行图标
        rankIcon = new ImageView(context);
        // Both rank widgets start GONE, so a tile that never gets setRank shows no rank.
        rankIcon.setVisibility(GONE);
        rankIcon.setPadding(0, DpUtils.dpToPx(2), DpUtils.dpToPx(2), 0);
        addView(rankIcon);
        FrameLayout.LayoutParams rankIconLayoutParams = (LayoutParams) rankIcon.getLayoutParams();
        rankIconLayoutParams.width = DpUtils.dpToPx(26);
        rankIconLayoutParams.height = DpUtils.dpToPx(36);
        rankIconLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        rankIcon.setLayoutParams(rankIconLayoutParams);
        //3.添加文字排行图标
        rankText = new TextView(context);
        rankText.setVisibility(GONE);
        rankText.setPadding(0, DpUtils.dpToPx(2), DpUtils.dpToPx(6), 0);
        rankText.setGravity(Gravity.RIGHT);
        rankText.setTextColor(Color.WHITE);
        rankText.setTextSize(14);
        addView(rankText);
        FrameLayout.LayoutParams rankTextLayoutParams = (LayoutParams) rankText.getLayoutParams();
        rankIconLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        // The label spans the full width and right-aligns its text through setGravity, which puts
        // the rank text at the top right.
        rankTextLayoutParams.width = LayoutParams.MATCH_PARENT;
        rankTextLayoutParams.height = LayoutParams.WRAP_CONTENT;
        rankText.setLayoutParams(rankTextLayoutParams);
        //4.添加类型图标
        typeIcon = new ImageView(context);
        typeIcon.setImageResource(R.drawable.global_music);
        addView(typeIcon);
        FrameLayout.LayoutParams typeIconLayoutParams = (LayoutParams) typeIcon.getLayoutParams();
        typeIconLayoutParams.gravity = Gravity.CENTER;
        typeIconLayoutParams.width = DpUtils.dpToPx(46);
        typeIconLayoutParams.height = DpUtils.dpToPx(46);
        typeIcon.setLayoutParams(typeIconLayoutParams);
    }

    /**
     * 更新排行图标或者文字的可见性
     *
     * @param rank 排名
     */
    private void updateRankVisibility(int rank) {
        // Zero and negative ranks leave both widgets as they were. For example, they stay hidden
        // if no rank was set before.
        if (rank <= 0) {
            return;
        }
        // For example, rank 2 shows the badge and hides the label, and rank 7 does the reverse.
        if (rank <= 3) {
            //前三名
            rankIcon.setVisibility(VISIBLE);
            rankText.setVisibility(GONE);
        } else {
            //四名以上
            rankIcon.setVisibility(GONE);
            rankText.setVisibility(VISIBLE);
        }
    }

    public ImageView getBgView() {
        return bgImage;
    }

    public void setRank(int rank) {
        // setRank repeats this check so that no image or text is set for an invalid rank.
        if (rank <= 0) {
            return;
        }
        updateRankVisibility(rank);
        switch (rank) {
            case 1:
                rankIcon.setImageResource(R.drawable.discover_no1);
                break;
            case 2:
                rankIcon.setImageResource(R.drawable.discover_no2);
                break;
            case 3:
                rankIcon.setImageResource(R.drawable.discover_no3);
                break;
            default:
                // For rank 12 the label reads "NO.12". Ranks 1 to 3 never change the label, so any
                // old text stays but is hidden.
                rankText.setText("NO." + rank);
                break;
        }
    }

    public void setType(@DiscoverItemType int type) {
        switch (type) {
            case TYPE_MUSIC:
                typeIcon.setImageResource(R.drawable.global_music);
                break;
            case TYPE_PLAY:
            // Any unknown type falls through to the play icon, the same as TYPE_PLAY.
            default:
                typeIcon.setImageResource(R.drawable.global_play);
                break;
        }
    }
}
