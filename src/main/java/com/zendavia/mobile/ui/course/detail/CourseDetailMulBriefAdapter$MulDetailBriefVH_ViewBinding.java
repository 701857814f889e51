/*
 * Binds a brief-list row holder's title and knowledge-brief text views from its item view, and
 * releases them in unbind. Both views are required, so a row layout missing either id fails at
 * bind time. The target is nulled on the first unbind, so a second call throws.
 */
package com.zendavia.mobile.ui.course.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;

public class CourseDetailMulBriefAdapter$MulDetailBriefVH_ViewBinding implements Unbinder {
  private CourseDetailMulBriefAdapter.MulDetailBriefVH target;

  @UiThread
  public CourseDetailMulBriefAdapter$MulDetailBriefVH_ViewBinding(CourseDetailMulBriefAdapter.MulDetailBriefVH target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvKnowledgeBrief = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_brief, "field 'tvKnowledgeBrief'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailMulBriefAdapter.MulDetailBriefVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvKnowledgeBrief = null;
  }
}
