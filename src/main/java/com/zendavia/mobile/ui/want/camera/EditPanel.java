/*
 * Provides a panel that holds a video edit view and a horizontal strip of filter thumbnails, and
 * passes most public calls on to the edit view. An ArrayAdapter fills the strip from a list of ten
 * thumbnail drawables. Tapping thumbnail i highlights it by showing its tint and background. When
 * a filter listener is set, the tap also decodes filter bitmap i and hands it to onFilterChange.
 * For i = 0 that bitmap is null. showFilter swaps which of the two children is visible, and seek
 * reaches the edit view only while that view is visible.
 */
package com.zendavia.mobile.ui.want.camera;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendavia.mobile.R;
import com.tencent.ugc.TXVideoEditConstants;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class EditPanel extends LinearLayout {

    private TCVideoEditView editView;
    private TCHorizontalScrollView filterScrollView;
    private Context context;
    /**
     * Its item count sets how many row children updateFilterSelection walks.
     */
    private ArrayAdapter<Integer> adapter;

    private EditListeners.CutChangeListener cutListener;
    /**
     * Gets the decoded filter bitmap on each thumbnail tap; while it is null, taps only move the
     * highlight.
     */
    private EditListeners.OnRecordActionListener filterListener;

    public EditPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Children are built at once, so every public method can rely on editView and
        // filterScrollView being set.
        initView();
    }

    /**
     * 加载并解析一个滤镜资源的 Bitmap
     * @param res
     *            资源获取器
     * @param id
     *           滤镜资源ID
     * @return Bitmap
     */
    private static Bitmap loadBitmap(Resources res, int id) {
        // The raw resource is opened only so that value receives the density of the drawable
        // folder it resolves from; the stream is closed immediately.
        TypedValue value = new TypedValue();
        InputStream is = res.openRawResource(id, value);
        try {
            is.close();
        } catch (IOException ignored) {
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Setting the target density equal to the source density makes decodeResource skip density
        // scaling, so the bitmap keeps the file's pixel size.
        opt.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(res,id,opt);
    }

    /**
     * 通过滤镜序号，获取对应的 Bitmap
     * @param index 滤镜序号
     * @return Bitmap
     */
    private Bitmap filterBitmap(int index){
        Bitmap filterBitmap = null;
        // Index 0 and anything above 9 match no case and return null. Indexes line up with the
        // thumbnail list, so tapping thumbnail 1 (camera_meibai) loads filter_meibai.
        switch (index){
            case 1:
                filterBitmap = loadBitmap(getResources(),R.drawable.filter_meibai);
                break;
            case 2:
                filterBitmap = loadBitmap(getResources(),R.drawable.filter_langman);
                break;
            case 3:
                filterBitmap = loadBitmap(getResources(),R.drawable.filter_qingxin);
                break;
            case 4:
                filterBitmap = loadBitmap(getResources(),R.drawable.filter_weimei);
                break;
            case  5:
                filterBitmap = loadBitmap(getResources(),R.drawable.filter_fennen);
                break;
            case 6:
                filterBitmap = loadBitmap(getResources(),R.drawable.filter_huaijiu);
                break;
            case 7:
                filterBitmap = loadBitmap(getResources(),R.drawable.filter_landiao);
                break;
            case 8:
                filterBitmap = loadBitmap(getResources(),R.drawable.filter_qingliang);
                break;
            case  9:
                filterBitmap = loadBitmap(getResources(),R.drawable.filter_rixi);
                break;
        }
        return filterBitmap;
    }

    private void initView(){
        // Passing this as the root attaches the inflated layout to the panel, so the returned view
        // is the panel itself.
        View view = LayoutInflater.from(context).inflate(R.layout.camera_edit_pannel, this);
        editView = (TCVideoEditView) view.findViewById(R.id.editView);
        filterScrollView = (TCHorizontalScrollView) view.findViewById(R.id.filter_sv);
        // The edit view starts out visible; only showFilter hides it.
        editView.setVisibility(VISIBLE);

        initFilterList();
    }

    private void initFilterList(){
        // Order matters: a thumbnail's position in this list is the index later passed to
        // filterBitmap.
        List<Integer> list = new ArrayList<>();
        list.add(R.drawable.camera_orginal);
        list.add(R.drawable.camera_meibai);
        list.add(R.drawable.camera_langman);
        list.add(R.drawable.camera_qingxin);
        list.add(R.drawable.camera_weimei);
        list.add(R.drawable.camera_fennen);
        list.add(R.drawable.camera_huaijiu);
        list.add(R.drawable.camera_landiao);
        list.add(R.drawable.camera_qingliang);
        list.add(R.drawable.camera_rixi);
        // A layout id of 0 is passed because getView inflates its own item layout.
        adapter = new ArrayAdapter<Integer>(context, 0, list){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView;
                if (view == null) {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.camera_edit_filter_layout, null);
                }
                ImageView imageView = (ImageView) view.findViewById(R.id.filter_image);
                // Position 0 is shown as selected by default; views for other positions keep
                // whatever visibility they already had.
                if (position == 0){
                    ImageView imageTint = (ImageView) view.findViewById(R.id.filter_image_tint);
                    View bg = view.findViewById(R.id.filter_bg);
                    if (imageTint != null){
                        imageTint.setVisibility(View.VISIBLE);
                    }
                    if (bg != null){
                        bg.setVisibility(View.VISIBLE);
                    }
                }
                // The tag stores the position so the click handler can read which thumbnail was
                // tapped from the view alone.
                imageView.setTag(position);
                imageView.setImageDrawable(getResources().getDrawable(getItem(position)));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        updateFilterSelection(position);
                        if(filterListener !=null) {
                            // The bitmap is decoded on every tap, on the UI thread.
                            Bitmap bmp = filterBitmap(position);
                            filterListener.onFilterChange(bmp);
                        }
                    }
                });
                return view;
            }
        };
        // The scroll view's first child is later treated by updateFilterSelection as the row of
        // thumbnail item views.
        filterScrollView.setAdapter(adapter);
    }

    private void updateFilterSelection(int position){
        // Assumes child i of this row is the item view for adapter position i. For example,
        // tapping position 3 shows the tint and background on child 3 and hides them on all the
        // others.
        ViewGroup layout = (ViewGroup) filterScrollView.getChildAt(0);
        for(int i = 0; i<adapter.getCount(); i++){
            View view = layout.getChildAt(i);
            ImageView imageTint = (ImageView) view.findViewById(R.id.filter_image_tint);
            View bg = view.findViewById(R.id.filter_bg);
            // Items without a tint image are skipped; the background is assumed to exist whenever
            // the tint does.
            if (imageTint != null){
                if (i == position){
                    imageTint.setVisibility(View.VISIBLE);
                    bg.setVisibility(View.VISIBLE);
                }else {
                    imageTint.setVisibility(View.GONE);
                    bg.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setEditBitmap(int index, Bitmap bitmap){
        editView.setEditBitmap(index, bitmap);
    }

    public void resetEdit(){
        editView.resetEdit();
    }

    public long getSegmentFrom(){
        return editView.getSegmentFrom();
    }

    public long getSegmentTo(){
        return editView.getSegmentTo();
    }

    public void seek(double timeMs){
        // Seeks are dropped while the filter strip is showing, because showFilter hides the edit
        // view.
        if (editView.getVisibility() == VISIBLE){
            editView.seek(timeMs);
        }
    }

    /**
     * Nothing in this class makes the edit view visible again after this call.
     */
    public void showFilter(){
        filterScrollView.setVisibility(VISIBLE);
        editView.setVisibility(GONE);
    }

    public void setCutChangeListener(EditListeners.CutChangeListener listener){
        // The panel keeps the listener, and the edit view receives it so it can report cut
        // changes.
        cutListener = listener;
        editView.setCutChangeListener(listener);
    }


    public void setFilterChangeListener(EditListeners.OnRecordActionListener listener){
        // Only stored here; the thumbnail click handler reads it on each tap.
        filterListener = listener;
    }

    public void setMediaFileInfo(TXVideoEditConstants.TXVideoInfo videoInfo){
        editView.setMediaFileInfo(videoInfo);
    }

    public void setOnClickable(boolean enable) {
        // Changes clickability of the edit view only, not of the filter thumbnails.
        editView.setClickable(enable);
    }

    public void setPaddingSide(int paddingSide) {
        editView.setPaddingSide(paddingSide);
    }
}
