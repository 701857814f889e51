/*
 * Generic callback that takes one string argument and returns a value of type T.
 */
package com.zendavia.mobile.interfaces;

public interface CallBack<T>{
	public T call(String arg);
}
