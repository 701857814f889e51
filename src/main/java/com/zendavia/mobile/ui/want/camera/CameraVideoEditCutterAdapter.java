/*
 * Supplies thumbnail bitmaps to a RecyclerView, one centre-cropped ImageView per bitmap, sized so
 * ten fit across the screen inside the side margins. The adapter recycles the bitmaps it holds
 * when they are replaced or recycled, so callers must not draw them afterwards. Clearing only
 * drops them from the list.
 */
package com.zendavia.mobile.ui.want.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zendavia.mobile.R;

import java.util.ArrayList;

/**
 * 视频剪切显示列表的适配器
 */
public class CameraVideoEditCutterAdapter extends RecyclerView.Adapter<CameraVideoEditCutterAdapter.ThumbnailViewHolder> {

    private final Context context;
    private ArrayList<Bitmap> thumbnails = new ArrayList<>();


    public CameraVideoEditCutterAdapter(Context context) {
        this.context = context;
    }

    public void addThumbnail(int index, Bitmap thumb) {
        thumbnails.add(thumb);
        notifyItemInserted(index);
    }

    /**
     * The previous bitmaps are recycled first, then the given ones are copied into the adapter's
     * own list.
     */
    public void setThumbnails(ArrayList<Bitmap> thumbnails) {
        recycleThumbnails();
        this.thumbnails.addAll(thumbnails);
        notifyDataSetChanged();
    }

    /**
     * Unlike recycleThumbnails, this drops the bitmaps without recycling them.
     */
    public void clearThumbnails() {
        this.thumbnails.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ThumbnailViewHolder thumbnailViewHolder, int index) {
        thumbnailViewHolder.thumbnailView.setImageBitmap(thumbnails.get(index));
    }

    @Override
    public ThumbnailViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // 一行显示的缩略图数量
        int countInRow = 10;
        int horizontalMargin = context.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
        // Example: a 1080 px wide screen with a 16 px margin gives (1080 - 32) / 10 = 104 px per
        // thumbnail.
        int width = (context.getResources().getDisplayMetrics().widthPixels - horizontalMargin * 2) / countInRow;
        int height = context.getResources().getDimensionPixelOffset(R.dimen.ugc_item_thumb_height);


        ImageView thumbnailItemView = new ImageView(viewGroup.getContext());
        thumbnailItemView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        thumbnailItemView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        return new ThumbnailViewHolder(thumbnailItemView);
    }

    public void recycleThumbnails() {
        for (Bitmap bitmap : thumbnails) {
            // Bitmaps that are already recycled are skipped.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        thumbnails.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return thumbnails.size();
    }

    static class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        private final ImageView thumbnailView;

        public ThumbnailViewHolder(View view) {
            super(view);
            thumbnailView = (ImageView) view;
        }
    }
}
