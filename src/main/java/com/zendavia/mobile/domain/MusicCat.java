package com.zendavia.mobile.domain;


/**
 * A music category (mob.php getType cat=music).
 */
public class MusicCat {
	private Long catid;
	private String catname;

	public Long getCatid() {
		return catid;
	}

	public String getCatname() {
		return catname;
	}
}
