package com.zendavia.mobile.util;

/**
 * 基础常量，形如：
 * public static final int HTTPCLIENT_TIMEOUT_MS = 60*1000 ;
 * 
 *
 */
public class BaseConstants {
	/*
	 * 长链接超时间60秒
	 */
	public static final int HTTPCLIENT_TIMEOUT_MS = 60 * 1000;

	/**
	 * 是否共google play版本
	 */
	public static final boolean IS_GOOPLE_PLAY = false;

}
