/*
 * Holds a recording's id, title and creation time, and implements Serializable so a Record can go
 * into a Bundle. Its fields are set one at a time through setters.
 */
package com.zendavia.mobile.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * A recording in the record folder, listed by MyRecordActivity; passed in bundles.
 */
public class Record implements Serializable {
	/**
	 * Fixing serialVersionUID at 1L keeps objects written earlier readable after compatible
	 * changes to the class. Change it only when old data must be rejected.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private String title;
	/**
	 * Date is Serializable, so createTime goes along in the serialized form.
	 */
	private Date createTime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
