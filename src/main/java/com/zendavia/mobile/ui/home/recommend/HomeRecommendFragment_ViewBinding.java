/*
 * Binds the home recommend fragment to its layout: it looks up each annotated view by id and
 * stores it in the fragment's fields, then connects the three clickable views to the fragment's
 * onViewClicked. unbind undoes both steps and may be called only once.
 */
package com.zendavia.mobile.ui.home.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Keeps the clickable views itself so unbind can remove their listeners after the fragment fields
 * are cleared.
 */
public class HomeRecommendFragment_ViewBinding implements Unbinder {
    private HomeRecommendFragment target;

    private View freeCourseCardView;
    private View courseMoreView;
    private View accompanyMoreView;

    /**
     * Each required lookup throws if the id is missing or the view has the wrong type, so a layout
     * change shows up at bind time rather than as a later null.
     */
    @UiThread
    public HomeRecommendFragment_ViewBinding(final HomeRecommendFragment target, View source) {
        this.target = target;

        target.vpSlider = Utils.findRequiredViewAsType(source, R.id.vp_slider, "field 'vpSlider'", ViewPager.class);
        target.llPointLayout = Utils.findRequiredViewAsType(source, R.id.ll_point_layout, "field 'llPointLayout'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rvAccompany = Utils.findRequiredViewAsType(source, R.id.rv_accompany, "field 'rvAccompany'", RecyclerView.class);
        target.rvRecommendWorks = Utils.findRequiredViewAsType(source, R.id.rv_recommend_works, "field 'rvRecommendWorks'", RecyclerView.class);
        target.rvHotWorks = Utils.findRequiredViewAsType(source, R.id.rv_hot_works, "field 'rvHotWorks'", RecyclerView.class);
        View view;
        // One lookup fills both the card field and its click target.
        view = Utils.findRequiredView(source, R.id.rl_free_course_card, "field 'rlFreeCourseCard' and method 'onViewClicked'");
        target.rlFreeCourseCard = Utils.castView(view, R.id.rl_free_course_card, "field 'rlFreeCourseCard'", RelativeLayout.class);
        freeCourseCardView = view;
        // Debouncing listeners drop rapid repeat taps before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.rvCourse = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'rvCourse'", RecyclerView.class);

        view = Utils.findRequiredView(source, R.id.tv_course_more, "method 'onViewClicked'");
        courseMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_accompany_more, "method 'onViewClicked'");
        accompanyMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears every bound field on the fragment and detaches the click listeners so the views no
     * longer point back to it.
     */
    @Override
    @CallSuper
    public void unbind() {
        HomeRecommendFragment target = this.target;
        // A second call throws because the target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpSlider = null;
        target.llPointLayout = null;
        target.refreshLayout = null;
        target.rvAccompany = null;
        target.rvRecommendWorks = null;
        target.rvHotWorks = null;
        target.rlFreeCourseCard = null;
        target.rvCourse = null;

        // The listeners are removed before the stored views are dropped, since only this class
        // still holds those views.
        freeCourseCardView.setOnClickListener(null);
        freeCourseCardView = null;

        courseMoreView.setOnClickListener(null);
        courseMoreView = null;

        accompanyMoreView.setOnClickListener(null);
        accompanyMoreView = null;
    }
}
