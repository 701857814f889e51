// Stand-in for UMeng Share (com.umeng.socialize, not on Maven Central): media.UMImage from a resource
// id, a URL or a Bitmap, with the compress style the app sets.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage extends BaseMediaObject {

    public CompressStyle compressStyle = CompressStyle.SCALE;
    private int resId;
    private Bitmap bitmap;

    public UMImage(Context context, int resId) {
        super("");
        this.resId = resId;
    }

    public UMImage(Context context, String url) {
        super(url);
    }

    public UMImage(Context context, Bitmap bitmap) {
        super("");
        this.bitmap = bitmap;
    }

    public enum CompressStyle {
        SCALE, QUALITY
    }
}
