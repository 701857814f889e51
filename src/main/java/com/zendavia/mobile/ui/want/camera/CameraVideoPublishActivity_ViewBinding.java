/*
 * Finds the activity's views inside a root view, stores them in the activity's fields, and undoes
 * that on unbind. Four views (more, draft, local save, publish) get debounced click listeners that
 * all forward to the activity's one onViewClicked. Those four views are also kept in this object's
 * own fields so that unbind can detach their listeners later. The constructor must run after the
 * layout is inflated, and unbind may run only once.
 */
package com.zendavia.mobile.ui.want.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.zendavia.mobile.R;
import com.zendavia.mobile.view.ActionBarView;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.RadioButton;

public class CameraVideoPublishActivity_ViewBinding implements Unbinder {
  private CameraVideoPublishActivity target;

  private View tvMoreView;

  private View tvDraftView;

  private View llLocalSaveView;

  private View tvPublishView;

  @UiThread
  public CameraVideoPublishActivity_ViewBinding(CameraVideoPublishActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraVideoPublishActivity_ViewBinding(final CameraVideoPublishActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBarView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.fblLabel = Utils.findRequiredViewAsType(source, R.id.fbl_label, "field 'fblLabel'", FlexboxLayout.class);
    target.cbJoin = Utils.findRequiredViewAsType(source, R.id.cb_join, "field 'cbJoin'", CheckBox.class);
    // Found as a plain View and then cast, so the same object can be assigned to the activity and
    // also kept here for unbind.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    // The anonymous listener captures the final target, so it keeps the activity reachable until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbActivityLeft = Utils.findRequiredViewAsType(source, R.id.rb_activity_left, "field 'rbActivityLeft'", RadioButton.class);
    target.rbActivityCenter = Utils.findRequiredViewAsType(source, R.id.rb_activity_center, "field 'rbActivityCenter'", RadioButton.class);
    target.rbActivityRight = Utils.findRequiredViewAsType(source, R.id.rb_activity_right, "field 'rbActivityRight'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.tv_draft, "field 'tvDraft' and method 'onViewClicked'");
    target.tvDraft = Utils.castView(view, R.id.tv_draft, "field 'tvDraft'", TextView.class);
    tvDraftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etBrief = Utils.findRequiredViewAsType(source, R.id.et_brief, "field 'etBrief'", EditText.class);
    target.ivLocalSave = Utils.findRequiredViewAsType(source, R.id.iv_local_save, "field 'ivLocalSave'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_local_save, "field 'llLocalSave' and method 'onViewClicked'");
    target.llLocalSave = Utils.castView(view, R.id.ll_local_save, "field 'llLocalSave'", LinearLayout.class);
    llLocalSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The publish view gets only a click handler and no activity field, so this binding holds the
    // only reference used to detach it.
    view = Utils.findRequiredView(source, R.id.tv_publish, "method 'onViewClicked'");
    tvPublishView = view;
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
    CameraVideoPublishActivity target = this.target;
    // Reading and nulling target first makes a second unbind call throw here instead of touching
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.ivBg = null;
    target.fblLabel = null;
    target.cbJoin = null;
    target.tvMore = null;
    target.rbActivityLeft = null;
    target.rbActivityCenter = null;
    target.rbActivityRight = null;
    target.tvDraft = null;
    target.etTitle = null;
    target.etBrief = null;
    target.ivLocalSave = null;
    target.llLocalSave = null;

    // Detaching each listener drops its captured reference to the activity, and then the cached
    // view is released as well.
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    tvDraftView.setOnClickListener(null);
    tvDraftView = null;
    llLocalSaveView.setOnClickListener(null);
    llLocalSaveView = null;
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
  }
}
