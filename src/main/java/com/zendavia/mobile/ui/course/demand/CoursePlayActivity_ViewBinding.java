/*
 * Finds CoursePlayActivity's views by id under a root view and assigns them to its fields, then
 * sets debounced click listeners on five views that all call the activity's onViewClicked. The
 * constructor fills the fields and keeps a reference to each clickable view. unbind uses those
 * references to remove the listeners and then nulls every field. unbind can run only once per
 * binding, because a second call throws.
 */
package com.zendavia.mobile.ui.course.demand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.ActionBarView;
import com.zendavia.mobile.view.super_video_player.SuperVideoPlayer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CoursePlayActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs. Once it is null, the bindings count as cleared.
   */
  private CoursePlayActivity target;

  /**
   * These view fields exist only so unbind can remove the click listeners. Views that also have a
   * target field are still kept here, because unbind nulls that field first.
   */
  private View etPlayCommentView;

  private View ivCommentView;

  private View ivCancelView;

  private View llPlayBottomView;

  private View ivPlayCommentView;

  /**
   * Uses the window's decor view as the root, so the ids are searched across the whole activity
   * layout.
   */
  @UiThread
  public CoursePlayActivity_ViewBinding(CoursePlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoursePlayActivity_ViewBinding(final CoursePlayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not the expected type.
    // The quoted text names the member in that error.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBarView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.clBottomComment = Utils.findRequiredViewAsType(source, R.id.cl_bottom_comment, "field 'clBottomComment'", ConstraintLayout.class);
    target.clBottomCommentContent = Utils.findRequiredViewAsType(source, R.id.cl_bottom_comment_content, "field 'clBottomCommentContent'", ConstraintLayout.class);
    target.tvLinkError = Utils.findRequiredViewAsType(source, R.id.tv_link_error, "field 'tvLinkError'", TextView.class);
    target.clLayout = Utils.findRequiredViewAsType(source, R.id.cl_layout, "field 'clLayout'", ConstraintLayout.class);
    // Finds the view once and then casts it, because the same instance both fills etPlayComment
    // and receives the click listener.
    view = Utils.findRequiredView(source, R.id.et_play_comment, "field 'etPlayComment' and method 'onViewClicked'");
    target.etPlayComment = Utils.castView(view, R.id.et_play_comment, "field 'etPlayComment'", EditText.class);
    etPlayCommentView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly after one it has handled.
    // Every listener here forwards the clicked view, so onViewClicked must branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSuperVideoPlayer = Utils.findRequiredViewAsType(source, R.id.super_video_player, "field 'mSuperVideoPlayer'", SuperVideoPlayer.class);
    view = Utils.findRequiredView(source, R.id.iv_comment, "field 'ivComment' and method 'onViewClicked'");
    target.ivComment = Utils.castView(view, R.id.iv_comment, "field 'ivComment'", ImageView.class);
    ivCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pbLoad = Utils.findRequiredViewAsType(source, R.id.pb_load, "field 'pbLoad'", ProgressBar.class);
    target.tvNoMsgTips = Utils.findRequiredViewAsType(source, R.id.tv_no_msg_tips, "field 'tvNoMsgTips'", TextView.class);
    // iv_cancel is bound only for its click; it has no field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onViewClicked'");
    ivCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_play_bottom, "method 'onViewClicked'");
    llPlayBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_comment, "method 'onViewClicked'");
    ivPlayCommentView = view;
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
    CoursePlayActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference view fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's fields so it stops referring to the views.
    target.actionbar = null;
    target.rv = null;
    target.refreshLayout = null;
    target.clBottomComment = null;
    target.clBottomCommentContent = null;
    target.tvLinkError = null;
    target.clLayout = null;
    target.etPlayComment = null;
    target.mSuperVideoPlayer = null;
    target.ivComment = null;
    target.pbLoad = null;
    target.tvNoMsgTips = null;

    // Removes each listener because the anonymous listeners capture target. Leaving them on the
    // views would keep the activity reachable through the view tree.
    etPlayCommentView.setOnClickListener(null);
    etPlayCommentView = null;
    ivCommentView.setOnClickListener(null);
    ivCommentView = null;
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
    llPlayBottomView.setOnClickListener(null);
    llPlayBottomView = null;
    ivPlayCommentView.setOnClickListener(null);
    ivPlayCommentView = null;
  }
}
