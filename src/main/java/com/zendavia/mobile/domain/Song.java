package com.zendavia.mobile.domain;

import java.io.Serializable;

/**
 * A song of the old music market (mob.php getInfo/getInfoList cat=music). banzou and daochang are the
 * accompaniment and guide (sung) mp3 URLs, geci the lyric text. Screens pass it in intents and bundles.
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
