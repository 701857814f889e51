/*
 * Builds its whole screen in code, with no layout file: a black PhotoView is named for the
 * shared-element transition, gets the decoded file when one is found, and closes through the
 * reverse transition when tapped.
 */
package com.zendavia.mobile.ui.want.sing.play;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.github.chrisbanes.photoview.PhotoView;
import com.zendavia.mobile.ui.base.BaseActivity;
import com.zendavia.mobile.util.BitmapUtils;

/**
 * Shows one score picture (extra FILE_PATH) full screen, zoomable; a tap closes it. The view
 * takes the shared-element name "image" of the opening transition.
 */
public class SingPictureActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PhotoView photoView = new PhotoView(this);
        photoView.setBackgroundColor(Color.BLACK);
        // Must equal the transition name the opening screen gives its view, or the image will not
        // animate between the two screens.
        ViewCompat.setTransitionName(photoView, "image");
        // When decoding yields null the view stays black, the toast reports it, and a tap still
        // closes the screen.
        Bitmap bitmap = BitmapUtils.decodeFile(getIntent().getStringExtra("FILE_PATH"));
        if (bitmap != null) {
            photoView.setImageBitmap(bitmap);
        } else {
            showToast("图片不存在");
        }
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the shared-element transition back before finishing, instead of closing at
                // once.
                supportFinishAfterTransition();
            }
        });
        setContentView(photoView);
    }
}
