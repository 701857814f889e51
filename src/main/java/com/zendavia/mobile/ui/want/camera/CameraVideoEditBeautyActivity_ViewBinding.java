/*
 * Connects the edit activity's view fields to views found under a root view, and routes play
 * button taps to onViewClicked through a debouncing listener. Each lookup is required, so a
 * missing id or a view of the wrong type fails during binding rather than later. unbind reverses
 * this work: it nulls the fields, detaches the click listener and refuses a second call.
 */
package com.zendavia.mobile.ui.want.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.ActionBarView;

public class CameraVideoEditBeautyActivity_ViewBinding implements Unbinder {
    private CameraVideoEditBeautyActivity target;

    private View playView;

    /**
     * Uses the window's decor view as the search root, so the content view must already be set
     * when this runs.
     */
    @UiThread
    public CameraVideoEditBeautyActivity_ViewBinding(CameraVideoEditBeautyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CameraVideoEditBeautyActivity_ViewBinding(final CameraVideoEditBeautyActivity target, View source) {
        this.target = target;

        View view;
        target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBarView.class);
        target.flVideoView = Utils.findRequiredViewAsType(source, R.id.fl_video_view, "field 'flVideoView'", FrameLayout.class);
        // btn_play is looked up once, cast for the field, and kept in playView so that unbind can
        // remove its listener.
        view = Utils.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'onViewClicked'");
        target.btnPlay = Utils.castView(view, R.id.btn_play, "field 'btnPlay'", ImageButton.class);
        playView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.flPlayer = Utils.findRequiredViewAsType(source, R.id.fl_player, "field 'flPlayer'", FrameLayout.class);
        target.llEditor = Utils.findRequiredViewAsType(source, R.id.ll_editor, "field 'llEditor'", LinearLayout.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.editPanel = Utils.findRequiredViewAsType(source, R.id.edit_pannel, "field 'editPanel'", EditPanel.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        CameraVideoEditBeautyActivity target = this.target;
        // A null target means unbind has already run, so a second call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionbar = null;
        target.flVideoView = null;
        target.btnPlay = null;
        target.flPlayer = null;
        target.llEditor = null;
        target.tvProgress = null;
        target.editPanel = null;

        playView.setOnClickListener(null);
        playView = null;

    }
}
