/*
 * Connects the latest-news fragment to its layout: it looks up four widgets by id into the
 * fragment's fields and gives the two "more" labels click listeners that forward to onViewClicked.
 * The labels are kept so unbind can detach their listeners. Unbind also nulls the fragment fields
 * and throws if called a second time.
 */
package com.zendavia.mobile.ui.home.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeNewFragment_ViewBinding implements Unbinder {
  private HomeNewFragment target;

  /**
   * These label views are kept only so unbind can remove the listeners set on them.
   */
  private View viewCourseMore;

  private View viewAccompanyMore;

  @UiThread
  public HomeNewFragment_ViewBinding(final HomeNewFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvCourse = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'rvCourse'", RecyclerView.class);
    target.rvAccompany = Utils.findRequiredViewAsType(source, R.id.rv_accompany, "field 'rvAccompany'", RecyclerView.class);
    target.rvWorks = Utils.findRequiredViewAsType(source, R.id.rv_works, "field 'rvWorks'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_course_more, "method 'onViewClicked'");
    viewCourseMore = view;
    // The debouncing listener drops rapid repeated taps, so a double tap starts one screen instead
    // of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_accompany_more, "method 'onViewClicked'");
    viewAccompanyMore = view;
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
    HomeNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvCourse = null;
    target.rvAccompany = null;
    target.rvWorks = null;

    // Detaching the listeners drops the anonymous classes that still hold the fragment.
    viewCourseMore.setOnClickListener(null);
    viewCourseMore = null;
    viewAccompanyMore.setOnClickListener(null);
    viewAccompanyMore = null;
  }
}
