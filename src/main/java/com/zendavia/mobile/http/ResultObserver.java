package com.zendavia.mobile.http;

/**
 * Callback of the requests that return the whole retrofit2.Response (login, register), whose
 * headers carry the JSESSIONID; the hooks are those of HttpCallback.
 */
public abstract class ResultObserver<T> extends HttpCallback<T> {
}
