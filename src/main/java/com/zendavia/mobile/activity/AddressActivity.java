/*
 * Shows a two-column area picker: the left list holds top-level areas (parentid 0), and the right
 * list shows the areas under the selected one. Areas come from ZendaViaModel and are fetched
 * through a callback only when its cached list is empty. initData groups them by parent id into
 * mProvinCitiesMap. An optional selectedAreaId extra chooses which province starts open, and
 * picking a right-hand entry returns its areaId and areaname as RESULT_OK and finishes the
 * activity.
 */
package com.zendavia.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.zendavia.mobile.R;
import com.zendavia.mobile.adapter.CascadeAdapter;
import com.zendavia.mobile.adapter.CascadeSubAdapter;
import com.zendavia.mobile.domain.Area;
import com.zendavia.mobile.model.ZendaViaModel;
import com.zendavia.mobile.util.HcAsyncTaskPostExe;
import com.zendavia.mobile.view.CascadeListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressActivity extends FragmentActivity {
	private CascadeAdapter myAdapter;
	private CascadeSubAdapter subAdapter;
	private CascadeListView listView;
	private CascadeListView subListView;
	/**
	 * Keys are parent area ids, and each list backs the right column for that parent.
	 */
	private Map<Long, List<Area>> mProvinCitiesMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cascade_listview);
		if(ZendaViaModel.getInstance().getAreas().isEmpty()) {
			ZendaViaModel.getInstance().getArea(new HcAsyncTaskPostExe<List<Area>>(){

				@Override
				protected void ok(List<Area> data) {
					initData(data);
				}});
		}else{
			initData(ZendaViaModel.getInstance().getAreas());
		}
		
	}
	
	
	private void initData(final List<Area> areas) {
		Map<Long,Area> pvcs = new HashMap<Long, Area>();
		
		//<parentId,Area>
		mProvinCitiesMap = new HashMap<Long, List<Area>>();
		
		//get provinces
		for (Area area : areas) {
			// The first pass creates a list for every province, so the click handlers find a list
			// by province id even before any children are added.
			if(area.getParentid() == 0) {
				pvcs.put(area.getAreaid(), area);
				List<Area> cities = mProvinCitiesMap.get(area.getAreaid());
				if(cities == null){
					cities = new ArrayList<Area>();
					mProvinCitiesMap.put(area.getAreaid(), cities);
				}
				// A province with no children is put into its own list, so it can still be picked
				// from the right column.
				if(area.getChild() == 0) {
					cities.add(area);
				}
			}
		}
		
		//get cities
		for (Area area : areas) {
			// The second pass adds each non-province area to its parent's list, creating the list
			// if the parent id has none yet.
			if(area.getParentid() != 0) {
				List<Area> cities = mProvinCitiesMap.get(area.getParentid());
				if(cities == null){
					cities = new ArrayList<Area>();
					mProvinCitiesMap.put(area.getParentid(), cities);
				}
				cities.add(area);
			}
		}

		init();
		// Click positions are mapped back to provinces through this array, whose order comes from
		// the HashMap and is not sorted.
		final Area[] provinces = pvcs.values().toArray(new Area[]{});
		
		myAdapter = new CascadeAdapter(getApplicationContext(), pvcs);
		this.listView.setAdapter(myAdapter);
		int provinceSelectedIndex = 0;
		// This is the first province in the array, used when no selectedAreaId extra is given or
		// it matches nothing.
		long provinceId = provinces[0].getAreaid();
		long selectedAreaId = getIntent().getLongExtra("selectedAreaId", 0l);
		// A preselected area opens its parent province, or itself when it is a province.
		if(selectedAreaId >0) {
			//find province Id
			for (Area area : areas) {
				if(area.getAreaid() == selectedAreaId) {
					provinceId = area.getParentid() == 0 ? area.getAreaid() : area.getParentid();
					break;
				}
			}
		}
		// Turns the province id into its position in provinces; for example, with ids 5, 9, 2 and
		// a provinceId of 2, the index ends at 2.
		for (Area area : provinces) {
			if(area.getAreaid() == provinceId) break;
			provinceSelectedIndex++;
		}
		selectDefult(provinceId,provinceSelectedIndex);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The right list is rebuilt for the tapped province each time, and its click
				// handler is replaced so it reads from that province's list.
				final List<Area> citiesByProvince = mProvinCitiesMap.get(provinces[position].getAreaid());
				myAdapter.setSelectedPosition(position);
				myAdapter.notifyDataSetInvalidated();
				subAdapter = new CascadeSubAdapter(getApplicationContext(),
						citiesByProvince);
				subListView.setAdapter(subAdapter);
				subListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent();
						intent.putExtra("areaId", citiesByProvince.get(position).getAreaid());
						intent.putExtra("areaname", citiesByProvince.get(position).getAreaname());
						setResult(Activity.RESULT_OK, intent);
						AddressActivity.this.finish();
					}
				});
			}
		});
		
	}

	/**
	 * Must run before any adapter is set, since listView and subListView stay null until this is
	 * called.
	 */
	private void init() {
		listView = (CascadeListView) findViewById(R.id.listView);
		subListView = (CascadeListView) findViewById(R.id.subListView);
	}

	/**
	 * Does the same right-column setup as the left-list click handler, used once to open the
	 * starting province before any tap.
	 */
	private void selectDefult(long provinceId,int selectedIndex) {
		final List<Area> cities = mProvinCitiesMap.get(provinceId);
		myAdapter.setSelectedPosition(selectedIndex);
		myAdapter.notifyDataSetInvalidated();
		subAdapter = new CascadeSubAdapter(getApplicationContext(), cities);
		subListView.setAdapter(subAdapter);
		subListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				intent.putExtra("areaId", cities.get(position).getAreaid());
				intent.putExtra("areaname", cities.get(position).getAreaname());
				setResult(Activity.RESULT_OK, intent);
				AddressActivity.this.finish();
			}
		});
	}
	
}
