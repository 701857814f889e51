/*
 * Builds a horizontal RecyclerView in a Robolectric activity around CameraVideoEditCutterAdapter,
 * gives it two bitmaps and lays the strip out by hand to check the cells it makes. It then hands
 * the adapter a one-bitmap list to check that the earlier bitmaps get recycled. The adapter holds
 * the only state, and the strip shows it only after the explicit measure and layout.
 */
package com.zendavia.mobile.ui.want.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.zendavia.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The cutter's thumbnail strip: ten cells a screen row, each showing its frame; new frames recycle the old. */
@RunWith(RobolectricTestRunner.class)
public class CameraVideoEditCutterAdapterTest {
    @Test
    public void stripShowsTheFramesAndRecyclesReplacedOnes() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView strip = new RecyclerView(a);
        strip.setLayoutManager(new LinearLayoutManager(a, LinearLayoutManager.HORIZONTAL, false));
        CameraVideoEditCutterAdapter adapter = new CameraVideoEditCutterAdapter(a);
        strip.setAdapter(adapter);
        a.setContentView(strip);
        Bitmap f1 = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), f2 = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        adapter.setThumbnails(new ArrayList<>(Arrays.asList(f1, f2)));
        // Measure and layout are called directly so that children exist before the asserts. The
        // ints are used as MeasureSpecs with zero mode bits, which is UNSPECIFIED, with sizes 1080
        // and 1920.
        strip.measure(1080, 1920);
        strip.layout(0, 0, 1080, 1920);
        // Both cells are laid out because each cell takes a tenth of the width, so two cells fit
        // easily in 1080 pixels.
        assertEquals(2, strip.getChildCount());
        ImageView cell = (ImageView) strip.getChildAt(1);
        assertSame(f2, ((BitmapDrawable) cell.getDrawable()).getBitmap());
        int margin = a.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
        // For a display width of 1080 and a margin of 16, the width is (1080 - 32) / 10 = 104,
        // using integer division.
        assertEquals((a.getResources().getDisplayMetrics().widthPixels - 2 * margin) / 10, cell.getLayoutParams().width);
        assertEquals(a.getResources().getDimensionPixelOffset(R.dimen.ugc_item_thumb_height), cell.getLayoutParams().height);

        // Replacing the list recycles every bitmap from the earlier list, and the item count
        // follows the new list.
        adapter.setThumbnails(new ArrayList<>(Arrays.asList(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))));
        assertTrue(f1.isRecycled() && f2.isRecycled());
        assertEquals(1, adapter.getItemCount());
    }
}
