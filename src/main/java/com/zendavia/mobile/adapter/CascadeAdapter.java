/*
 * Turns the province map into an array once, then serves rows by index from it.
 * setSelectedPosition only records which index to highlight, and getView applies the matching
 * colour each time a row is drawn.
 */
package com.zendavia.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendavia.mobile.R;
import com.zendavia.mobile.domain.Area;

import java.util.Map;

/**
 * First level of the area picker: the provinces, in the map's value order; the selected row is
 * highlighted.
 */
public class CascadeAdapter extends BaseAdapter {
	private Context mContext;
	private Area[] mAreas;
	/**
	 * -1 matches no position, so no row is highlighted until one is chosen.
	 */
	private int mSelectedPosition = -1;

	public CascadeAdapter(Context context, Map<Long, Area> areas) {
		mContext = context;
		mAreas = areas.values().toArray(new Area[]{});
	}

	/**
	 * Does not refresh the list. The caller must call notifyDataSetChanged for the new highlight
	 * to show.
	 */
	public void setSelectedPosition(int position) {
		mSelectedPosition = position;
	}

	@Override
	public int getCount() {
		return mAreas.length;
	}

	@Override
	public Object getItem(int position) {
		return mAreas[position];
	}

	@Override
	public long getItemId(int position) {
		// Row ids are area ids, not positions.
		return mAreas[position].getAreaid();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.cascade_item, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.areaName);
		name.setText(mAreas[position].getAreaname());
		convertView.setBackgroundColor(mContext.getResources().getColor(
				position == mSelectedPosition ? R.color.cascade_selected : R.color.cascade_normal));
		return convertView;
	}
}
