package com.zendavia.mobile.domain;


/**
 * An area of the old backend (mob.php getArea): provinces have parentid 0; child is 0 for an area
 * without sub-areas.
 */
public class Area {
	private long areaid;
	private long parentid;
	private int child;
	private String areaname;

	public long getAreaid() {
		return areaid;
	}

	public long getParentid() {
		return parentid;
	}

	public int getChild() {
		return child;
	}

	public String getAreaname() {
		return areaname;
	}
}
