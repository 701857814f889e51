/*
 * Builds its single ImageView in code and fills it either from the network or from resources. Only
 * when a thumbnail size comes with the intent does it animate from that size up to the full screen
 * over 300 ms. The activity listens for clicks on its own view, so any tap on the picture ends it.
 */
package com.zendavia.mobile.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.zendavia.mobile.util.DownloadImageTask;

/**
 * A picture over the whole screen: "imageUrl" when given, else the drawable "imageId". With a
 * thumbnail's place ("locationX", "locationY", "width", "height") it grows out of it. A tap
 * closes it.
 */
public class ImageDetailActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		setContentView(imageView);
		String url = getIntent().getStringExtra("imageUrl");
		if (url != null) {
			new DownloadImageTask(imageView).execute(url);
		} else {
			imageView.setImageResource(getIntent().getIntExtra("imageId", 0));
		}
		int width = getIntent().getIntExtra("width", 0);
		int height = getIntent().getIntExtra("height", 0);
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		int screenHeight = getResources().getDisplayMetrics().heightPixels;
		// Both sizes must be positive. A missing extra reads as 0, which skips the animation.
		if (width > 0 && height > 0) {
			// Each start scale is the thumbnail size over the screen size, and the pivot is the
			// thumbnail's centre. For example, a 270x480 thumbnail on a 1080x1920 screen starts at
			// 0.25 on both axes.
			ScaleAnimation grow = new ScaleAnimation((float) width / screenWidth, 1f,
					(float) height / screenHeight, 1f,
					getIntent().getIntExtra("locationX", 0) + width / 2f,
					getIntent().getIntExtra("locationY", 0) + height / 2f);
			grow.setDuration(300);
			imageView.startAnimation(grow);
		}
		imageView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
