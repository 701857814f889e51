package com.zendavia.mobile.domain;


/**
 * A slide category (mob.php getType cat=slide).
 */
public class SlideType {
	private Long catid;
	private String catname;

	public Long getCatid() {
		return catid;
	}

	public String getCatname() {
		return catname;
	}
}
