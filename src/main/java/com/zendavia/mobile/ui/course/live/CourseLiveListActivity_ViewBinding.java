/*
 * Connects the activity's annotated fields and click method to the views in its layout, and undoes
 * that on unbind. The constructor looks up each required view by id, stores it in the target's
 * fields, and routes clicks on both tabs to onViewClicked through debouncing listeners. unbind
 * nulls those fields and removes the listeners, and it can run only once.
 */
package com.zendavia.mobile.ui.course.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.ActionBarView;

public class CourseLiveListActivity_ViewBinding implements Unbinder {
    private CourseLiveListActivity target;
    private View bookView;
    private View livingView;

    @UiThread
    public CourseLiveListActivity_ViewBinding(CourseLiveListActivity target) {
        // Without an explicit root, views are looked up under the window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseLiveListActivity_ViewBinding(final CourseLiveListActivity target, View source) {
        this.target = target;

        target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'",
                ActionBarView.class);
        // The same view is both a field and a click source, so it is found once and then cast; a
        // missing id makes the lookup throw, with this description in the message.
        View view = Utils.findRequiredView(source, R.id.tv_book, "field 'tvBook' and method 'onViewClicked'");
        target.tvBook = Utils.castView(view, R.id.tv_book, "field 'tvBook'", TextView.class);
        // Kept so that unbind can remove the click listener.
        bookView = view;
        // The debouncing listener drops a click that follows right after one it has just handled,
        // so a quick double tap selects the tab only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_living, "field 'tvLiving' and method 'onViewClicked'");
        target.tvLiving = Utils.castView(view, R.id.tv_living, "field 'tvLiving'", TextView.class);
        livingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'",
                FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseLiveListActivity target = this.target;
        // A second unbind finds the target already cleared and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.actionbar = null;
            target.tvBook = null;
            target.tvLiving = null;
            target.flContent = null;
            this.bookView.setOnClickListener(null);
            this.bookView = null;
            this.livingView.setOnClickListener(null);
            this.livingView = null;
        }
    }
}
