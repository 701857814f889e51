// Stand-in for WheelView (com.wx.wheelview.widget.WheelView, venshine; not on Maven Central): a ListView
// whose selected row is the wheel's selection. Tapping a row selects it and reports it to the
// OnWheelItemSelectedListener, as the wheel does when it settles on an item.
package com.wx.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

public class WheelView<T> extends ListView {

    private BaseWheelAdapter<T> mWheelAdapter;
    private List<T> mList;
    private int mCurrentPosition;
    private OnWheelItemSelectedListener<T> mOnWheelItemSelectedListener;

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(position);
            }
        });
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        mWheelAdapter = adapter;
        if (mList != null) {
            adapter.setData(mList);
        }
        setAdapter(adapter);
    }

    /** New data puts the selection back on the first item. */
    public void setWheelData(List<T> list) {
        mList = list;
        if (mWheelAdapter == null) {
            throw new IllegalStateException("wheel adapter is null");
        }
        mWheelAdapter.setData(list);
        mCurrentPosition = 0;
        if (list != null && !list.isEmpty()) {
            setItemChecked(0, true);
        }
    }

    public T getSelectionItem() {
        if (mList == null || mCurrentPosition < 0 || mCurrentPosition >= mList.size()) {
            return null;
        }
        return mList.get(mCurrentPosition);
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        mOnWheelItemSelectedListener = listener;
    }

    private void select(int position) {
        mCurrentPosition = position;
        setItemChecked(position, true);
        if (mOnWheelItemSelectedListener != null) {
            mOnWheelItemSelectedListener.onItemSelected(position, getSelectionItem());
        }
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }
}
