/*
 * Supplies a looping image slider: the pager sees an effectively endless count, and each position
 * maps onto the image list by remainder. The same ImageView objects are reused for many positions,
 * so each one is detached from its old parent before it is added again.
 */
package com.zendavia.mobile.ui.home.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class HomeSliderAdapter extends PagerAdapter {
    private List<ImageView> images;

    public HomeSliderAdapter(List<ImageView> images) {
        this.images = images;
    }

    public void setImages(List<ImageView> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A non-null list, even an empty one, reports Integer.MAX_VALUE pages; only null gives
        // zero.
        return images == null ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (images != null && images.size() > 0) {
            try {
                // Example: with 5 images, position 12 shows index 2.
                ImageView view = images.get(position % images.size());
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view);
            } catch (Exception e) {
            }
            return images.get(position % images.size());
        }
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
