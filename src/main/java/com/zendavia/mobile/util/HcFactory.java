/*
 * Lazily creates one shared HttpClient, synchronized so concurrent first callers get the same
 * instance.
 */
package com.zendavia.mobile.util;

/**
 * 获得httpclient的工厂类
 */
public class HcFactory {

	static private  HttpClient hc = null;
	
	/**
	 * 获得全局的httpclient
	 * @return httpclient
	 */
	synchronized static public HttpClient getGlobalHc()
	{
		if(hc==null)
			hc = new HttpClient();
		
		return hc;
	}
}
