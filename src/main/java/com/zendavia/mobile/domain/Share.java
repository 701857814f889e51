/*
 * Data holder for a share record: a date, a time value, a link, a file, two titles and a
 * validation flag, with accessors only.
 */
package com.zendavia.mobile.domain;

import java.util.Date;

public class Share {
	private Date adddate;
	/**
	 * Boxed, so it can be null independently of adddate.
	 */
	private Long addtime;
	private String linkurl;
	private String mfile;
	private String mtitle;
	private String title;
	private Integer validated;

	public Date getAdddate() {
		return adddate;
	}

	public void setAdddate(Date adddate) {
		this.adddate = adddate;
	}

	public Long getAddtime() {
		return addtime;
	}

	public void setAddtime(Long addtime) {
		this.addtime = addtime;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}

	public String getMfile() {
		return mfile;
	}

	public void setMfile(String mfile) {
		this.mfile = mfile;
	}

	public String getMtitle() {
		return mtitle;
	}

	public void setMtitle(String mtitle) {
		this.mtitle = mtitle;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Integer getValidated() {
		return validated;
	}

	public void setValidated(Integer validated) {
		this.validated = validated;
	}

}
