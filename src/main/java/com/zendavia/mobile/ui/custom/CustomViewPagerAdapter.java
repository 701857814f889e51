/*
 * Serves a fixed list of views that are already built as ViewPager pages, using each View itself
 * as the page key so that isViewFromObject is a plain identity check.
 */
package com.zendavia.mobile.ui.custom;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of plain views.
 */
public class CustomViewPagerAdapter extends PagerAdapter {

    private final List<? extends View> views;

    public CustomViewPagerAdapter(List<? extends View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        // A view still attached to an earlier container is detached first, because addView fails
        // on a child that already has a parent.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key returned by instantiateItem is the view itself, so this cast holds, and the view
        // stays in the list for the next time the page is shown.
        container.removeView((View) object);
    }
}
