/*
 * Connects CourseTabFragment's view fields and its onViewClicked handler in ButterKnife's binding
 * pattern. The constructor looks up each required view in source, assigns six fields and attaches
 * a DebouncingOnClickListener to five clickable views that forwards to target.onViewClicked. The
 * clickable views are kept in fields so unbind can detach their listeners later. unbind clears
 * target first, so a second call throws, and then nulls every field it set.
 */
package com.zendavia.mobile.ui.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.ActionBarView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class CourseTabFragment_ViewBinding implements Unbinder {
  private CourseTabFragment target;

  private View demandView;

  private View liveView;

  private View recommendView;

  private View mineView;

  private View moreView;

  /**
   * findRequiredViewAsType and findRequiredView throw when the id is missing from source or has
   * the wrong type. The description strings name the field or method in that error.
   */
  @UiThread
  public CourseTabFragment_ViewBinding(final CourseTabFragment target, View source) {
    this.target = target;

    // One local is reused for each clickable view before it is stored in its own field.
    View view;
    target.rvBook = Utils.findRequiredViewAsType(source, R.id.rv_book, "field 'rvBook'", RecyclerView.class);
    target.rvCourse = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'rvCourse'", RecyclerView.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    target.flAd = Utils.findRequiredViewAsType(source, R.id.flAd, "field 'flAd'", FrameLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBarView.class);
    view = Utils.findRequiredView(source, R.id.ll_course_demand, "method 'onViewClicked'");
    demandView = view;
    // ButterKnife's debouncing listener ignores further clicks that arrive right after one is
    // handled, so a double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_course_live, "method 'onViewClicked'");
    liveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_course_recommend, "method 'onViewClicked'");
    recommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_course_mine, "method 'onViewClicked'");
    mineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onViewClicked'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseTabFragment target = this.target;
    // Guards against a second unbind, since target has already been cleared once the first call
    // finishes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These nulls are why the fragment's network callbacks must null-check refreshLayout after
    // onDestroyView.
    target.rvBook = null;
    target.rvCourse = null;
    target.rvRecommend = null;
    target.flAd = null;
    target.refreshLayout = null;
    target.actionbar = null;

    // The listeners are removed so the views no longer hold callbacks that reference the fragment.
    demandView.setOnClickListener(null);
    demandView = null;
    liveView.setOnClickListener(null);
    liveView = null;
    recommendView.setOnClickListener(null);
    recommendView = null;
    mineView.setOnClickListener(null);
    mineView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
