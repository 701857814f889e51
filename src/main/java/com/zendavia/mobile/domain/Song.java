package com.zendavia.mobile.domain;

import java.io.Serializable;

/**
 * A song of the old mob.php API, filled from its JSON by Gson. banzou and daochang are the URLs of
 * the accompaniment and the guide vocal, geci the lyric text (LRC or plain). Passed between
 * screens in the "song" extra.
 */
public class Song implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long itemid;
	private String title;
	private Double price;
	private String banzou;
	private String daochang;
	private String geci;

	public Long getItemid() {
		return itemid;
	}

	public String getTitle() {
		return title;
	}

	public Double getPrice() {
		return price;
	}

	public String getBanzou() {
		return banzou;
	}

	public String getDaochang() {
		return daochang;
	}

	public String getGeci() {
		return geci;
	}
}
