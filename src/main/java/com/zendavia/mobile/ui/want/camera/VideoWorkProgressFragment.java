/*
 * Builds its layout in code: a status text, a horizontal 0 to 100 bar and a cancel button.
 * setProgress may be called before the view exists or after it is destroyed. The value is stored
 * either way, and onCreateView applies it once the widgets exist.
 */
package com.zendavia.mobile.ui.want.camera;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The dialog shown while a video is generated: percent done and a cancel button.
 */
public class VideoWorkProgressFragment extends DialogFragment {

    private View.OnClickListener cancelListener;
    /**
     * Last clamped percentage, kept so that a value set while no view exists is shown when the
     * view is created.
     */
    private int progress;
    private ProgressBar progressBar;
    private TextView tvProgress;

    public void setOnCancelClickListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

    /** progress in percent, 0..100 */
    public void setProgress(int progress) {
        // Out-of-range input is clamped; for example, 150 shows as 100 and -5 as 0.
        this.progress = Math.max(0, Math.min(100, progress));
        // Both widgets are null before onCreateView and after onDestroyView, so only the stored
        // value changes then.
        if (progressBar != null) {
            progressBar.setProgress(this.progress);
            tvProgress.setText("视频生成中 " + this.progress + "%");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(40, 40, 40, 40);
        tvProgress = new TextView(getContext());
        tvProgress.setTextColor(Color.BLACK);
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        Button cancel = new Button(getContext());
        cancel.setText("取消");
        // The listener field is read at click time, so a listener set after the view was built
        // still receives the click.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) cancelListener.onClick(v);
            }
        });
        layout.addView(tvProgress);
        layout.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(cancel);
        // Pushes the stored progress into the new widgets so they do not start blank.
        setProgress(progress);
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the widget references makes later setProgress calls store the value only, with
        // no stale view touched.
        progressBar = null;
        tvProgress = null;
    }
}
