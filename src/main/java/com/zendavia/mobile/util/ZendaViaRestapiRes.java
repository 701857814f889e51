package com.zendavia.mobile.util;

/**
 * One reply of the old mob.php backend, {code, data, error}, as HttpClient parses it with Gson;
 * code "0000" means success. httpCode and exception are set on the client: httpCode stays 200
 * unless the request failed, exception holds what failed it.
 */
public class ZendaViaRestapiRes<T> {
	private String code;
	private String error;
	private T data;
	private transient int httpCode = 200;
	/**
	 * Held as Object: MobileJsonUtil's Gson skips only static fields, and a field of type Exception
	 * would make it reflect into Throwable's internals.
	 */
	private transient Object exception;

	public ZendaViaRestapiRes() {
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public T getData() {
		return data;
	}

	public int getHttpCode() {
		return httpCode;
	}

	public void setHttpCode(int httpCode) {
		this.httpCode = httpCode;
	}

	public Exception getException() {
		return (Exception) exception;
	}

	public void setException(Exception exception) {
		this.exception = exception;
	}
}
