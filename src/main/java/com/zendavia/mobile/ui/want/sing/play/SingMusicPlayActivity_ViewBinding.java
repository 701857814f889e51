/*
 * Wires SingMusicPlayActivity's fields to views found under a root view, and later clears them.
 * The constructor looks up each required view by id and type. It then attaches one click listener
 * per id in clickIds, all forwarding to onViewClicked, and assigns some of those clicked views to
 * fields by index. unbind reverses all of this and may run only once.
 */
package com.zendavia.mobile.ui.want.sing.play;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.rey.material.widget.Slider;
import com.zendavia.mobile.R;
import com.zendavia.mobile.view.ActionBarView;
import com.zendavia.mobile.view.CustomViewPager;

/**
 * Binds the views of SingMusicPlayActivity by id and routes the clicks of its @OnClick ids to
 * onViewClicked, as ButterKnife's generated bindings do.
 */
public class SingMusicPlayActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set to null by unbind, which is how a second unbind is detected.
   */
  private SingMusicPlayActivity target;

  /**
   * Holds every clickable view, in clickIds order, so that unbind can detach their listeners.
   */
  private View[] clickViews;

  @UiThread
  public SingMusicPlayActivity_ViewBinding(SingMusicPlayActivity target) {
    // Binding from the activity alone searches its whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingMusicPlayActivity_ViewBinding(final SingMusicPlayActivity target, View source) {
    // Each required lookup fails with an exception if the id is missing or the view has another
    // type, so the layout and the field types must agree.
    this.target = target;

    target.sbBottomLeft = Utils.findRequiredViewAsType(source, R.id.sb_bottom_left, "field 'sbBottomLeft'", SwitchButton.class);
    target.ivVolume = Utils.findRequiredViewAsType(source, R.id.iv_volume, "field 'ivVolume'", ImageView.class);
    target.ivPitch = Utils.findRequiredViewAsType(source, R.id.iv_pitch, "field 'ivPitch'", ImageView.class);
    target.vpMusicSetting = Utils.findRequiredViewAsType(source, R.id.vp_music_setting, "field 'vpMusicSetting'", CustomViewPager.class);
    target.sbWordSpectrum = Utils.findRequiredViewAsType(source, R.id.sb_word_spectrum, "field 'sbWordSpectrum'", SwitchButton.class);
    target.vpWordSpectrum = Utils.findRequiredViewAsType(source, R.id.vp_word_spectrum, "field 'vpWordSpectrum'", CustomViewPager.class);
    target.ivBottomCenter = Utils.findRequiredViewAsType(source, R.id.iv_bottom_center, "field 'ivBottomCenter'", ImageView.class);
    target.ivBottomRight = Utils.findRequiredViewAsType(source, R.id.iv_bottom_right, "field 'ivBottomRight'", ImageView.class);
    target.tvBottomLeft = Utils.findRequiredViewAsType(source, R.id.tv_bottom_left, "field 'tvBottomLeft'", TextView.class);
    target.tvBottomCenter = Utils.findRequiredViewAsType(source, R.id.tv_bottom_center, "field 'tvBottomCenter'", TextView.class);
    target.tvBottomRight = Utils.findRequiredViewAsType(source, R.id.tv_bottom_right, "field 'tvBottomRight'", TextView.class);
    target.tvPitch = Utils.findRequiredViewAsType(source, R.id.tv_pitch, "field 'tvPitch'", TextView.class);
    target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
    target.tvPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_play_time, "field 'tvPlayTime'", TextView.class);
    // sliderMusic is bound as a platform SeekBar, whereas sliderAccompany and sliderVocals below
    // are bound as Slider widgets.
    target.sliderMusic = Utils.findRequiredViewAsType(source, R.id.slider_music, "field 'sliderMusic'", SeekBar.class);
    target.tvAllTime = Utils.findRequiredViewAsType(source, R.id.tv_all_time, "field 'tvAllTime'", TextView.class);
    target.ivBottomLeftSave = Utils.findRequiredViewAsType(source, R.id.iv_bottom_left_save, "field 'ivBottomLeftSave'", ImageView.class);
    target.ivBottomCenterSave = Utils.findRequiredViewAsType(source, R.id.iv_bottom_center_save, "field 'ivBottomCenterSave'", ImageView.class);
    target.ivBottomRightSave = Utils.findRequiredViewAsType(source, R.id.iv_bottom_right_save, "field 'ivBottomRightSave'", ImageView.class);
    target.tvBottomLeftSave = Utils.findRequiredViewAsType(source, R.id.tv_bottom_left_save, "field 'tvBottomLeftSave'", TextView.class);
    target.tvBottomCenterSave = Utils.findRequiredViewAsType(source, R.id.tv_bottom_center_save, "field 'tvBottomCenterSave'", TextView.class);
    target.tvBottomRightSave = Utils.findRequiredViewAsType(source, R.id.tv_bottom_right_save, "field 'tvBottomRightSave'", TextView.class);
    target.llPlaySaveLayout = Utils.findRequiredViewAsType(source, R.id.ll_play_save_layout, "field 'llPlaySaveLayout'", LinearLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.sliderAccompany = Utils.findRequiredViewAsType(source, R.id.slider_accompany, "field 'sliderAccompany'", Slider.class);
    target.sliderVocals = Utils.findRequiredViewAsType(source, R.id.slider_vocals, "field 'sliderVocals'", Slider.class);
    target.llPlayingLayout = Utils.findRequiredViewAsType(source, R.id.ll_playing_layout, "field 'llPlayingLayout'", LinearLayout.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBarView.class);
    // The order of these 16 ids matters: castView below takes views by index, for example index 2
    // for ll_bottom_left and index 15 for tv_rock. Inserting or reordering ids shifts those fields
    // onto the wrong views.
    int[] clickIds = {R.id.ll_volume, R.id.ll_pitch, R.id.ll_bottom_left, R.id.ll_bottom_right, R.id.ll_bottom_center, R.id.ll_bottom_center_save, R.id.ll_bottom_left_save, R.id.ll_bottom_right_save, R.id.tv_piano_room, R.id.tv_concert_hall, R.id.tv_theater, R.id.tv_record_studio, R.id.tv_soundtrack, R.id.tv_classical, R.id.tv_popular, R.id.tv_rock};
    clickViews = new View[clickIds.length];
    for (int i = 0; i < clickIds.length; i++) {
      // Every id here must exist in the layout; a missing one fails the whole binding.
      View view = Utils.findRequiredView(source, clickIds[i], "method 'onViewClicked'");
      clickViews[i] = view;
      // ButterKnife's debouncing listener collapses rapid repeated clicks, so a double tap reaches
      // onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // One handler serves all 16 views, so onViewClicked must tell them apart by the clicked
          // view's id.
          target.onViewClicked(p0);
        }
      });
    }
    // Views at indexes 0, 1, 3, 5, 6 and 7 only get the click listener; these lines give fields to
    // the rest after checking that the type matches.
    target.llBottomLeft = Utils.castView(clickViews[2], R.id.ll_bottom_left, "field 'llBottomLeft'", LinearLayout.class);
    target.llBottomCenter = Utils.castView(clickViews[4], R.id.ll_bottom_center, "field 'llBottomCenter'", LinearLayout.class);
    target.tvPianoRoom = Utils.castView(clickViews[8], R.id.tv_piano_room, "field 'tvPianoRoom'", TextView.class);
    target.tvConcertHall = Utils.castView(clickViews[9], R.id.tv_concert_hall, "field 'tvConcertHall'", TextView.class);
    target.tvTheater = Utils.castView(clickViews[10], R.id.tv_theater, "field 'tvTheater'", TextView.class);
    target.tvRecordStudio = Utils.castView(clickViews[11], R.id.tv_record_studio, "field 'tvRecordStudio'", TextView.class);
    target.tvSoundtrack = Utils.castView(clickViews[12], R.id.tv_soundtrack, "field 'tvSoundtrack'", TextView.class);
    target.tvClassical = Utils.castView(clickViews[13], R.id.tv_classical, "field 'tvClassical'", TextView.class);
    target.tvPopular = Utils.castView(clickViews[14], R.id.tv_popular, "field 'tvPopular'", TextView.class);
    target.tvRock = Utils.castView(clickViews[15], R.id.tv_rock, "field 'tvRock'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingMusicPlayActivity target = this.target;
    // A second unbind throws, because target was already cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field assigned in the constructor, so the activity no longer keeps the old
    // views once unbound.
    target.sbBottomLeft = null;
    target.ivVolume = null;
    target.ivPitch = null;
    target.vpMusicSetting = null;
    target.sbWordSpectrum = null;
    target.vpWordSpectrum = null;
    target.llBottomLeft = null;
    target.ivBottomCenter = null;
    target.llBottomCenter = null;
    target.ivBottomRight = null;
    target.tvBottomLeft = null;
    target.tvBottomCenter = null;
    target.tvBottomRight = null;
    target.tvPitch = null;
    target.tvVolume = null;
    target.tvPlayTime = null;
    target.sliderMusic = null;
    target.tvAllTime = null;
    target.ivBottomLeftSave = null;
    target.ivBottomCenterSave = null;
    target.ivBottomRightSave = null;
    target.tvBottomLeftSave = null;
    target.tvBottomCenterSave = null;
    target.tvBottomRightSave = null;
    target.llPlaySaveLayout = null;
    target.ivBg = null;
    target.tvPianoRoom = null;
    target.tvConcertHall = null;
    target.tvTheater = null;
    target.tvRecordStudio = null;
    target.tvSoundtrack = null;
    target.tvClassical = null;
    target.tvPopular = null;
    target.tvRock = null;
    target.sliderAccompany = null;
    target.sliderVocals = null;
    target.llPlayingLayout = null;
    target.actionbar = null;
    // Removing the listeners stops them from holding the activity through target and calling
    // onViewClicked after unbinding.
    for (View view : clickViews) view.setOnClickListener(null);
    // Clearing the array releases the view references; unbind cannot run again because target is
    // already null.
    clickViews = null;
  }
}
