package com.zendavia.mobile.domain;


/**
 * A favourite of the user (mob.php listFav/addFav): itemid is the favourite's own id, mid and mname
 * the song's id and title.
 */
public class Fav {
	private Long itemid;
	private Long mid;
	private String mname;

	public Long getItemid() {
		return itemid;
	}

	public Long getMid() {
		return mid;
	}

	public String getMname() {
		return mname;
	}
}
