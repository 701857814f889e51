/*
 * Serves the list it was given directly by index, and each row's id is the area id. Unlike the
 * first level, it keeps no selected state, and each row shows only the area name.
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

import java.util.List;

/**
 * Second level of the area picker: the areas of one province.
 */
public class CascadeSubAdapter extends BaseAdapter {
	private Context mContext;
	private List<Area> mAreas;

	public CascadeSubAdapter(Context context, List<Area> areas) {
		mContext = context;
		// Held by reference, so the list must not change unless notifyDataSetChanged follows.
		mAreas = areas;
	}

	@Override
	public int getCount() {
		return mAreas.size();
	}

	@Override
	public Object getItem(int position) {
		return mAreas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return mAreas.get(position).getAreaid();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled row is offered. The name is set on every call.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.cascade_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.areaName)).setText(mAreas.get(position).getAreaname());
		return convertView;
	}
}
