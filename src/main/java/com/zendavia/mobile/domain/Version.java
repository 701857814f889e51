package com.zendavia.mobile.domain;


/**
 * A released version of the app (mob.php getInfoList cat=version): title is its name, linkurl its download.
 */
public class Version {
	private Long itemid;
	private String title;
	private String linkurl;

	public Long getItemid() {
		return itemid;
	}

	public String getTitle() {
		return title;
	}

	public String getLinkurl() {
		return linkurl;
	}
}
