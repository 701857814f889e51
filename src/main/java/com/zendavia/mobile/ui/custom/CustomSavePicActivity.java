/*
 * Shows a remote picture through Glide and, when the save button is tapped, loads the same address
 * again as a Bitmap and writes it to a JPEG under AppPaths.imagesPath with a timestamped name. The
 * address is read from the intent once in onCreate and kept in a field so that savePic can use it
 * later.
 */
package com.zendavia.mobile.ui.custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zendavia.mobile.R;
import com.zendavia.mobile.constants.AppPaths;
import com.zendavia.mobile.ui.base.BaseActivity;
import com.zendavia.mobile.util.BitmapUtils;
import com.zendavia.mobile.util.FileUtil;
import com.zendavia.mobile.util.ImageOptions;

/**
 * A picture (URL extra PIC_URL) full screen; a tap on it closes the screen, "save" writes it as a
 * JPEG into the user's images folder.
 */
public class CustomSavePicActivity extends BaseActivity {

    /**
     * Set in onCreate from the PIC_URL extra, before the save button gets its listener, so savePic
     * always finds it read.
     */
    private String url;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, CustomSavePicActivity.class);
        intent.putExtra("PIC_URL", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_save_pic_activity);
        url = getIntent().getStringExtra("PIC_URL");
        ImageView ivPic = findViewById(R.id.iv_pic);
        Glide.with(this).setDefaultRequestOptions(ImageOptions.withPlaceholder(R.mipmap.logo)).load(url).into(ivPic);
        ivPic.setOnClickListener(v -> finish());
        findViewById(R.id.tv_save).setOnClickListener(v -> savePic());
    }

    private void savePic() {
        // asBitmap makes Glide decode to a Bitmap that BitmapUtils can write; the target overrides
        // only onResourceReady, so a failed load writes nothing and shows no message.
        Glide.with(this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                // The folder is made before the file path is built so that saveBitmap has
                // somewhere to write. Because names differ by the millisecond clock, saves made a
                // moment apart go to separate files.
                FileUtil.createDir(AppPaths.imagesPath);
                String path = AppPaths.imagesPath + System.currentTimeMillis() + ".jpg";
                // Quality 100 is passed to saveBitmap, and its boolean result chooses between the
                // message that carries the full path and the failure message.
                showToast(BitmapUtils.saveBitmap(bitmap, path, 100) ? "图片已保存到" + path : "保存失败");
            }
        });
    }
}
