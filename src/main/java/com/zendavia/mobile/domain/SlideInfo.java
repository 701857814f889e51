package com.zendavia.mobile.domain;


/**
 * A slide (mob.php getInfoList cat=slide): catid tells where it shows, smallpic and bigpic are image URLs.
 */
public class SlideInfo {
	private Long catid;
	private String smallpic;
	private String bigpic;

	public Long getCatid() {
		return catid;
	}

	public String getSmallpic() {
		return smallpic;
	}

	public String getBigpic() {
		return bigpic;
	}
}
