package com.zendavia.mobile.http;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Callback of an ApiManager request, passed to Observable.subscribe. onSubscribed gets the
 * request's Disposable, onSuccess the response bean, onFailure a message to show when the request
 * fails (network, HTTP status or parse error); onFinish runs after either.
 */
public abstract class HttpCallback<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
        onSubscribed(d);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(getErrorMessage(e));
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    protected void onSubscribed(Disposable d) {
    }

    public abstract void onSuccess(T t);

    protected void onFailure(String msg) {
    }

    protected void onFinish() {
    }

    private static String getErrorMessage(Throwable e) {
        if (e instanceof HttpException) {
            return "服务器异常(" + ((HttpException) e).code() + ")";
        }
        if (e instanceof SocketTimeoutException) {
            return "网络连接超时";
        }
        if (e instanceof IOException) {
            return "网络异常，请检查网络连接";
        }
        if (e instanceof JsonParseException) {
            return "数据解析错误";
        }
        return "请求失败";
    }
}
