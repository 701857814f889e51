package com.zendavia.mobile.ui.custom;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments. The adapter reads the list it was given, so pages the caller appends show
 * after notifyDataSetChanged.
 */
public class CustomPagerAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> fragments;

    public CustomPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public void setFragments(List<? extends Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    /**
     * The page of this class that the fragment manager restored, else the fallback. After a
     * restore the adapter shows the restored pages, so callers must hold and feed those.
     */
    public static <T extends Fragment> T findPage(FragmentManager fm, Class<T> pageClass, T fallback) {
        for (Fragment fragment : fm.getFragments()) {
            if (pageClass.isInstance(fragment)) {
                return pageClass.cast(fragment);
            }
        }
        return fallback;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
