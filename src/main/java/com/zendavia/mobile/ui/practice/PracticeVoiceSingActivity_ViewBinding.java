/*
 * Connects PracticeVoiceSingActivity to its layout. The constructor looks up each bound view by ID
 * under the given root, stores it in the activity's field, and gives the six clickable views
 * debounced listeners that all call onViewClicked. unbind reverses this by nulling those fields
 * and removing the listeners. It can run only once, because the cleared target makes a second call
 * throw.
 */
package com.zendavia.mobile.ui.practice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cokus.wavelibrary.view.WaveSurfaceView;
import com.zendavia.mobile.R;
import com.zendavia.mobile.view.ActionBarView;

/**
 * Keeps the target and the clickable views so that unbind can detach exactly the listeners it set.
 */
public class PracticeVoiceSingActivity_ViewBinding implements Unbinder {
  private PracticeVoiceSingActivity target;

  private View viewTvSi;

  private View viewTvShu;

  private View viewTvZao;

  private View viewTvHa;

  private View viewIvTip;

  private View viewTvStart;

  @UiThread
  public PracticeVoiceSingActivity_ViewBinding(PracticeVoiceSingActivity target) {
    // Uses the window's decor view as the root, so every ID is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PracticeVoiceSingActivity_ViewBinding(final PracticeVoiceSingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing or the view has another type, so a layout
    // mismatch fails during binding rather than later.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBarView.class);
    // Each clickable view is looked up once, cast for the activity field, and kept in a private
    // field for unbind.
    view = Utils.findRequiredView(source, R.id.tv_si, "field 'tvSi' and method 'onViewClicked'");
    target.tvSi = Utils.castView(view, R.id.tv_si, "field 'tvSi'", TextView.class);
    viewTvSi = view;
    // The debouncing listener drops clicks that arrive before the previous debounced click has
    // been re-enabled on the main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shu, "field 'tvShu' and method 'onViewClicked'");
    target.tvShu = Utils.castView(view, R.id.tv_shu, "field 'tvShu'", TextView.class);
    viewTvShu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zao, "field 'tvZao' and method 'onViewClicked'");
    target.tvZao = Utils.castView(view, R.id.tv_zao, "field 'tvZao'", TextView.class);
    viewTvZao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ha, "field 'tvHa' and method 'onViewClicked'");
    target.tvHa = Utils.castView(view, R.id.tv_ha, "field 'tvHa'", TextView.class);
    viewTvHa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLittleTitle = Utils.findRequiredViewAsType(source, R.id.tv_little_title, "field 'tvLittleTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_tip, "field 'ivTip' and method 'onViewClicked'");
    target.ivTip = Utils.castView(view, R.id.iv_tip, "field 'ivTip'", ImageView.class);
    viewIvTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onViewClicked'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    viewTvStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWay = Utils.findRequiredViewAsType(source, R.id.tv_way, "field 'tvWay'", TextView.class);
    target.tvBrief = Utils.findRequiredViewAsType(source, R.id.tv_brief, "field 'tvBrief'", TextView.class);
    target.tvLevelTip = Utils.findRequiredViewAsType(source, R.id.tv_level_tip, "field 'tvLevelTip'", TextView.class);
    // Must be a WaveSurfaceView, because the activity hands it to the recorder to draw the wave.
    target.waveSfv = Utils.findRequiredViewAsType(source, R.id.wavesfv, "field 'waveSfv'", WaveSurfaceView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeVoiceSingActivity target = this.target;
    // A cleared target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.tvSi = null;
    target.tvShu = null;
    target.tvZao = null;
    target.tvHa = null;
    target.tvLittleTitle = null;
    target.ivTip = null;
    target.tvSecond = null;
    target.tvStart = null;
    target.tvWay = null;
    target.tvBrief = null;
    target.tvLevelTip = null;
    target.waveSfv = null;

    // Listeners are removed through the stored views, because the activity's fields were nulled
    // just above.
    viewTvSi.setOnClickListener(null);
    viewTvSi = null;
    viewTvShu.setOnClickListener(null);
    viewTvShu = null;
    viewTvZao.setOnClickListener(null);
    viewTvZao = null;
    viewTvHa.setOnClickListener(null);
    viewTvHa = null;
    viewIvTip.setOnClickListener(null);
    viewIvTip = null;
    viewTvStart.setOnClickListener(null);
    viewTvStart = null;
  }
}
