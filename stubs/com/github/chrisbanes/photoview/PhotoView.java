// Stand-in for PhotoView 2.x (com.github.chrisbanes:PhotoView, published only on JitPack): an ImageView;
// the app calls only ImageView members on it (no zoom gestures here).
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
