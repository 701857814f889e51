/*
 * Connects the activity's annotated view fields and its click handler to the views of the inflated
 * layout, and disconnects them again. The constructor looks up every required view by id, assigns
 * it to the activity's field, and attaches a click listener that forwards to onViewClicked for
 * each of the six clickable views. Those views are also kept here so that unbind can detach their
 * listeners. unbind clears the target first, so a second call fails.
 */
package com.zendavia.mobile.ui.home.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.ActionBarView;

public class HomeSearchGlobalActivity_ViewBinding implements Unbinder {
    /**
     * Set to null at the start of unbind, which is how a repeated unbind is detected.
     */
    private HomeSearchGlobalActivity target;

    /**
     * These six clickable views are stored here because unbind must remove their listeners, and
     * the three "go" views have no field in the activity.
     */
    private View viewTvAccompanyMore;

    private View viewTvGoAccompany;

    private View viewTvGoCourse;

    private View viewTvUserMore;

    private View viewTvCourseMore;

    private View viewTvGoUser;

    /**
     * Binds against the activity's decor view, so the layout must already have been set with
     * setContentView.
     */
    @UiThread
    public HomeSearchGlobalActivity_ViewBinding(HomeSearchGlobalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeSearchGlobalActivity_ViewBinding(final HomeSearchGlobalActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is missing from the layout or the view has a
        // different type, so every bound id must exist in the layout.
        target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBarView.class);
        target.llGo = Utils.findRequiredViewAsType(source, R.id.ll_go, "field 'llGo'", LinearLayout.class);
        target.svData = Utils.findRequiredViewAsType(source, R.id.sv_data, "field 'svData'", ScrollView.class);
        target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
        target.rvUser = Utils.findRequiredViewAsType(source, R.id.rv_user, "field 'rvUser'", RecyclerView.class);
        // The view is looked up once, then cast for the field and given the click listener, so the
        // field and the click handler point to the same view.
        view = Utils.findRequiredView(source, R.id.tv_user_more, "field 'tvUserMore' and method 'onViewClicked'");
        target.tvUserMore = Utils.castView(view, R.id.tv_user_more, "field 'tvUserMore'", TextView.class);
        viewTvUserMore = view;
        // The debouncing listener drops a click that follows another too quickly, which keeps fast
        // double taps from opening a page twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvAccompany = Utils.findRequiredViewAsType(source, R.id.tv_accompany, "field 'tvAccompany'", TextView.class);
        target.rvAccompany = Utils.findRequiredViewAsType(source, R.id.rv_accompany, "field 'rvAccompany'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_accompany_more, "field 'tvAccompanyMore' and method 'onViewClicked'");
        target.tvAccompanyMore = Utils.castView(view, R.id.tv_accompany_more, "field 'tvAccompanyMore'", TextView.class);
        viewTvAccompanyMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvCourse = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'rvCourse'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_course_more, "field 'tvCourseMore' and method 'onViewClicked'");
        target.tvCourseMore = Utils.castView(view, R.id.tv_course_more, "field 'tvCourseMore'", TextView.class);
        viewTvCourseMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCourse = Utils.findRequiredViewAsType(source, R.id.tv_course, "field 'tvCourse'", TextView.class);
        // The "go" views only receive clicks, so the activity never gets a reference to them.
        view = Utils.findRequiredView(source, R.id.tv_go_user, "method 'onViewClicked'");
        viewTvGoUser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_go_accompany, "method 'onViewClicked'");
        viewTvGoAccompany = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_go_course, "method 'onViewClicked'");
        viewTvGoCourse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears the target before anything else, so a second call throws instead of clearing fields
     * twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        HomeSearchGlobalActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionbar = null;
        target.llGo = null;
        target.svData = null;
        target.tvUser = null;
        target.rvUser = null;
        target.tvUserMore = null;
        target.tvAccompany = null;
        target.rvAccompany = null;
        target.tvAccompanyMore = null;
        target.rvCourse = null;
        target.tvCourseMore = null;
        target.tvCourse = null;

        // Each anonymous listener holds the activity through target, so removing them breaks the
        // link from the views back to the activity.
        viewTvUserMore.setOnClickListener(null);
        viewTvUserMore = null;
        viewTvAccompanyMore.setOnClickListener(null);
        viewTvAccompanyMore = null;
        viewTvCourseMore.setOnClickListener(null);
        viewTvCourseMore = null;
        viewTvGoUser.setOnClickListener(null);
        viewTvGoUser = null;
        viewTvGoAccompany.setOnClickListener(null);
        viewTvGoAccompany = null;
        viewTvGoCourse.setOnClickListener(null);
        viewTvGoCourse = null;
    }
}
