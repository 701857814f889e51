/*
 * Plain data holder for a user. username has a getter only, so it keeps whatever value the object
 * was built with, while every other field can be reassigned.
 */
package com.zendavia.mobile.domain;


/**
 * A user of the old mob.php backend, as login, reg and profile return it.
 */
public class User {
	private String username;
	/**
	 * Area id and area name have separate setters, and nothing here keeps the two consistent with
	 * each other.
	 */
	private long areaid;
	private String areaname;
	private String birth;
	private int gender;
	private String sfz;

	public String getUsername() {
		return username;
	}

	public long getAreaid() {
		return areaid;
	}

	public void setAreaid(long areaid) {
		this.areaid = areaid;
	}

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	public String getBirth() {
		return birth;
	}

	public void setBirth(String birth) {
		this.birth = birth;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getSfz() {
		return sfz;
	}

	public void setSfz(String sfz) {
		this.sfz = sfz;
	}
}
