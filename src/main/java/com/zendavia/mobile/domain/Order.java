package com.zendavia.mobile.domain;


/**
 * An order for a song (mob.php addOrder/confirmOrder): it is confirmed (status 1) only with its code and
 * the song's price.
 */
public class Order {
	private String code;
	private Long mid;
	private Double price;
	private int status;

	public String getCode() {
		return code;
	}

	public Long getMid() {
		return mid;
	}

	public Double getPrice() {
		return price;
	}

	public int getStatus() {
		return status;
	}
}
