/*
 * Wraps one shared Apache DefaultHttpClient for blocking form POSTs and query-string GETs, plus
 * asynchronous variants that run on a cached thread pool. The async methods call the blocking post
 * or get on a pool thread and parse the body with the shared Gson into the response wrapper type
 * given by a TypeToken. On a NoHttpResponseException they resubmit once, after putting a "retry"
 * key into the caller's own parameter map. Results go back through commonHandler, so callbacks run
 * on the looper of the thread that built this object, and the constructor must run on a thread
 * that has a Looper. Every blocking request is aborted in a finally block to release its
 * connection.
 */
package com.zendavia.mobile.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class HttpClient {

	private static final String TAG_PREFIX = "httpclient";
	private static final boolean DEBUG = true;

	/**
	 * Bound to the constructing thread's looper; every message it gets must carry a CommonCb in
	 * obj, which it then runs.
	 */
	private Handler commonHandler = null;
	/**
	 * Unbounded cached pool shared by postAsyn and getAsyn; each async request, and each retry,
	 * holds one pool thread until its blocking call returns.
	 */
	public final ExecutorService THREADPOOL_EXECUTOR = Executors.newCachedThreadPool();

	private String getLogTag(){
		return TAG_PREFIX + "HttpClient";
	}

	/**
	 * 执行结果回调
	 * 
	 */
	public interface ExecuteCb<T> {
		/**
		 * 执行后回调
		 * 
		 * @param response
		 *            执行返回的结果
		 */
		public void onPostExecute(T response);

	}

	/**
	 * Shared by all requests; its parameters are the defaults that the setters below write and
	 * that a per-request timeoutms overrides.
	 */
	private DefaultHttpClient client;

	public HttpClient() {

		// msg.obj is cast without a check, so only messages built by postAsyn and getAsyn may be
		// sent here; returning true marks the message handled.
		commonHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				CommonCb cb = (CommonCb) msg.obj;
				cb.runExe();
				return true;
			}
		});

		// Defaults: up to 100 connections in total and per route, HTTP/1.1 with UTF-8, no Expect:
		// 100-continue, and both timeouts from BaseConstants.HTTPCLIENT_TIMEOUT_MS.
		HttpParams params = new BasicHttpParams();

		// 设置最大连接数
		ConnManagerParams.setMaxTotalConnections(params, 100);
		// 设置每个路由最大连接数
		ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(100));

		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, "UTF-8");
		HttpProtocolParams.setHttpElementCharset(params, "UTF-8");
		// 不使用 Expect: 100-continue
		HttpProtocolParams.setUseExpectContinue(params, false);

		// 请求超时
		HttpConnectionParams.setConnectionTimeout(params, BaseConstants.HTTPCLIENT_TIMEOUT_MS);
		// 读取超时
		HttpConnectionParams.setSoTimeout(params, BaseConstants.HTTPCLIENT_TIMEOUT_MS);

		// Only "http" on port 80 is registered, so the connection manager cannot route a URL with
		// another scheme such as https.
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		// 使用http协议
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

		// The thread-safe manager lets pool threads run requests on this one client at the same
		// time.
		ClientConnectionManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);

		client = new DefaultHttpClient(cm, params);
	}



	/**
	 * 设置每个路由最大连接数
	 * 
	 * @param maxConnectionPerRoute
	 */
	public void setMaxConnectionsPerRoute(int maxConnectionPerRoute) {
		// Each setter rejects zero or negative values with IllegalArgumentException before writing
		// into the client's shared parameters.
		if (maxConnectionPerRoute <= 0) {
			throw new IllegalArgumentException("maxConnectionPerRoute = " + maxConnectionPerRoute);
		}
		final HttpParams httpParameters = client.getParams();
		// 设置每个路由最大连接数
		ConnManagerParams.setMaxConnectionsPerRoute(httpParameters, new ConnPerRouteBean(maxConnectionPerRoute));
	}

	/**
	 * 设置最大连接数
	 * 
	 * @param maxTotalConnections
	 */
	public void setMaxTotalConnections(int maxTotalConnections) {
		if (maxTotalConnections <= 0) {
			throw new IllegalArgumentException("maxTotalConnections = " + maxTotalConnections);
		}
		final HttpParams httpParameters = client.getParams();
		// 设置总的最大连接数
		ConnManagerParams.setMaxTotalConnections(httpParameters, maxTotalConnections);
	}

	/**
	 * 设置读数据的超时时间
	 * 
	 * @param timeoutMillis
	 *            以毫秒为单位
	 */
	public void setSocketTimeout(int timeoutMillis) {
		if (timeoutMillis <= 0) {
			throw new IllegalArgumentException("timeout = " + timeoutMillis);
		}
		final HttpParams httpParameters = client.getParams();
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutMillis);
	}

	/**
	 * 设置连接的超时时间
	 * 
	 * @param timeoutMillis
	 *            以毫秒为单位
	 */
	public void setConnectTimeout(int timeoutMillis) {
		if (timeoutMillis <= 0) {
			throw new IllegalArgumentException("timeout = " + timeoutMillis);
		}
		final HttpParams httpParameters = client.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutMillis);
	}

	/**
	 * Sends the map as a UTF-8 form body and returns only the status code, so a 404 reply returns
	 * 404 rather than throwing; the body is never read, and exceptions propagate without logging.
	 */
	public int postReturnHttpCode(String url, Map<String, Object> parameters) throws ClientProtocolException,
			IOException {
		HttpPost httppost = new HttpPost(url);

		HttpResponse httpResponse;
		int ret ;
		try {
			List<NameValuePair> data = buildPostData(parameters);
			UrlEncodedFormEntity e = new UrlEncodedFormEntity(data, "UTF-8");
			e.setContentType("application/x-www-form-urlencoded; charset=UTF-8");
			httppost.setEntity(e);
			httpResponse = client.execute(httppost);

			ret = httpResponse.getStatusLine().getStatusCode();

			if ( DEBUG) {
				Log.i("httpclient" + "httpclient log", "url=" + url + ", data=" + data + " , response=" + ret);
			}

		} finally {

			httppost.abort();
		}
		return ret;
	}


	/**
	 * post
	 * 
	 * @param url
	 * @param parameters
	 * @param timeoutms
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public String post(String url, Map<String, Object> parameters,Integer timeoutms) throws ClientProtocolException,
			IOException {
		// The start time feeds only the debug timing log.
		long start = System.currentTimeMillis();
		HttpPost httppost = new HttpPost(url);

		
		// A non-null timeoutms sets both connect and read timeout on this request's own params,
		// overriding the client defaults for this call only; null keeps the defaults.
		if(timeoutms!=null){
			HttpParams httpParams = httppost.getParams(); 
			HttpConnectionParams.setConnectionTimeout(httpParams, timeoutms); 
			HttpConnectionParams.setSoTimeout(httpParams, timeoutms); 
			httppost.setParams(httpParams); 
		}
		
		HttpResponse httpResponse;
		String ret = null;
		try {
			List<NameValuePair> data = buildPostData(parameters);
			UrlEncodedFormEntity e = new UrlEncodedFormEntity(data, "UTF-8");
			e.setContentType("application/x-www-form-urlencoded; charset=UTF-8");
			httppost.setEntity(e);
			httpResponse = client.execute(httppost);

			// The whole body, decoded as UTF-8, is the return value.
			ret = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			long end = System.currentTimeMillis();
			if ( DEBUG) {
				Log.i("httpclient" + "httpclient log", "url=" + url+"|cookies:" + client.getCookieStore().getCookies().size());
				Log.i("httpclient" + "httpclient log", "need time:"+(end-start)+ " url=" + url + ", data=" + data + " , response=" + ret);
			}
		} catch (Exception e) {
			// Every failure is logged with url and parameters, then rethrown: protocol and IO
			// exceptions keep their type, anything else is wrapped in a RuntimeException.
			Log.e(getLogTag(), url+"|"+parameters,e);

			if (e instanceof ClientProtocolException) {
				throw (ClientProtocolException) e;

			} else if (e instanceof IOException) {
				throw (IOException) e;
			} else {
				throw new RuntimeException("", e);
			}
		} finally {

			httppost.abort();
		}
		return ret;
	}




	/**
	 * 异步post, 并把返回的json解析为指定类型
	 * 
	 * @param url
	 * @param parameters
	 * @param t
	 *            指定返回的json对应的类型class构建
	 * @param asyncTaskPostExe
	 */
	public <D> void postAsyn(final String url, final Map<String, Object> parameters,
			final TypeToken<? extends ZendaViaRestapiRes<D>> t, final AsyncTaskPostExe<ZendaViaRestapiRes<D>> asyncTaskPostExe) {
	
			// The request runs on a pool thread, so this method returns at once.
			THREADPOOL_EXECUTOR.execute(new Runnable() {

				public void run() {
					// 重试
					boolean retry = false;
					// 异常
					Exception ex = null;
					String ret = null;
					ZendaViaRestapiRes<D> finalret = null;
					try {

						 // Passing null keeps the client's default timeouts.
						 ret = post(url, parameters,null);

						java.lang.reflect.Type type = t.getType();
						// Parsing uses the TypeToken's full generic type; a JSON syntax error
						// falls into the generic catch below.
						finalret = MobileJsonUtil.getGson().fromJson(ret, type);

					} catch(NoHttpResponseException e){
						// The "retry" key marks a second attempt: without it this failure
						// schedules one retry, with it the error is reported, so this exception
						// allows at most two attempts per call.
						Object object = parameters.get("retry");
						if ( object==null ){
							ex = e;
							retry = true;
						}else {

							Log.e(getLogTag(), url+"|"+parameters,e);
							ex = e;
							if ( finalret==null ){
								// Failures produce a fresh wrapper holding the exception and HTTP
								// code 500, so the callback receives an object rather than null
								// for them.
								finalret = new ZendaViaRestapiRes<D>();
							}
							finalret.setException(ex);
							finalret.setHttpCode(500);
						}

					} catch (Exception e) {
						Log.e(getLogTag(), url+"|"+parameters,e);
						ex = e;
						if ( finalret==null ){
							finalret = new ZendaViaRestapiRes<D>();
						}
						finalret.setException(ex);
						finalret.setHttpCode(500);
					} 


					// The key is added to the caller's map and, since buildPostData sends every
					// entry, also goes out as a form field; the recursive call queues a new task
					// and this thread ends.
					if ( retry ){
						parameters.put("retry","retry");
						postAsyn(url, parameters, t, asyncTaskPostExe);

					}else {
						// The result is handed to commonHandler so runExecute runs on the
						// handler's thread, inside CommonCb's exception logging.
						final ZendaViaRestapiRes<D> finalret2 = finalret;
						commonHandler.obtainMessage(0, new CommonCb() {
							@Override
							protected void exe() {
								if (asyncTaskPostExe != null) {
									asyncTaskPostExe.runExecute(finalret2);
								}
							}
						}).sendToTarget();
					}
				}
			});

	}

	/**
	 * Turns each entry into a name-value pair via toString, skipping null keys and values, in the
	 * map's iteration order; a null or empty map yields an empty list, so an empty form body is
	 * sent.
	 */
	private List<NameValuePair> buildPostData(Map<String, Object> para) {

		List<NameValuePair> ret;
		if (para == null || para.size() == 0) {
			ret = new ArrayList<NameValuePair>(0);
		} else {
			ret = new ArrayList<NameValuePair>(para.size());

			for (String key : para.keySet()) {
				Object p = para.get(key);
				if ( p==null || key==null  ) { // 非空
					continue;
				}
				String v = p.toString();

				if (key != null && p != null) {
					BasicNameValuePair bnp = new BasicNameValuePair(key, v);
					ret.add(bnp);
				}
			}
		}
		return ret;
	}


	/**
	 * post
	 * 
	 * @param url
	 * @param nameValuePairList
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public String post(String url, List<NameValuePair> nameValuePairList) throws ClientProtocolException, IOException {
		// Same as the map-based post, but the pairs are passed in as given, no per-request timeout
		// exists, and exceptions propagate without logging.
		HttpPost httppost = new HttpPost(url);

		HttpResponse httpResponse;
		String ret;
		try {

			UrlEncodedFormEntity e = new UrlEncodedFormEntity(nameValuePairList, "UTF-8");
			e.setContentType("application/x-www-form-urlencoded; charset=UTF-8");
			httppost.setEntity(e);
			httpResponse = client.execute(httppost);
			ret = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");

			if ( DEBUG) {
				Log.i("httpclient" + "httpclient log", "url=" + url + ", para=" + nameValuePairList + " , response=" + ret);
			}
		} finally {

			httppost.abort();
		}
		return ret;
	}


	
	
	/**
	 * Follows postAsyn's flow over get, except that failures set only the exception, with no HTTP
	 * code, and a body that does not match the requested type gets its own branch.
	 */
	public <D> void getAsyn(final String url, final Map<String, Object> parameters,
			final TypeToken<? extends ZendaViaRestapiRes<D>> t, final AsyncTaskPostExe<ZendaViaRestapiRes<D>> asyncTaskPostExe) {
		THREADPOOL_EXECUTOR.execute(new Runnable() {

			public void run() {
				// 重试
				boolean retry = false;
				// 异常
				Exception ex = null;
				// Starts empty so the JSON error branch always has a string to reparse.
				String ret = "";
				ZendaViaRestapiRes<D> finalret = null;

				try {

					ret = get(url, parameters);

					java.lang.reflect.Type type = t.getType();
					finalret = MobileJsonUtil.getGson().fromJson(ret, type);

				} catch (NoHttpResponseException e) {
					Object object = parameters.get("retry");
					if (object == null) {
						ex = e;
						retry = true;
					} else {

						Log.e(getLogTag(), url + "|" + parameters, e);
						ex = e;
						if (finalret == null) {
							finalret = new ZendaViaRestapiRes<D>();
						}
						finalret.setException(ex);
					}

				}catch(JsonSyntaxException e){
					// The body is reparsed as a plain Map; if its "code" is present and not
					// "0000", code and "error" go into the wrapper, otherwise the parse exception
					// is attached. Example: {"code":"1001","error":"x"} gives code "1001" and
					// error "x".
					if (finalret == null) {
						finalret = new ZendaViaRestapiRes<D>();
					}

					Map map = null;
					try {
						map = MobileJsonUtil.getGson().fromJson(ret, Map.class);
					} catch (RuntimeException e2) {
						Log.e(getLogTag(), url + "|" + parameters, e2);
					}
					Object code = map == null ? null : map.get("code");
					if ( code != null && !code.equals("0000") ){
						Object error = map.get("error");
						finalret.setError(error == null ? null : error.toString());
						finalret.setCode(code.toString());

					}else {
						finalret.setException(e);
					}

				}catch (Exception e) {
					Log.e(getLogTag(), url + "|" + parameters, e);
					ex = e;
					if (finalret == null) {
						finalret = new ZendaViaRestapiRes<D>();
					}
					finalret.setException(ex);
				}

				// On the retried GET the "retry" entry is appended to the query string.
				if (retry) {
					parameters.put("retry", "retry");
					getAsyn(url, parameters, t, asyncTaskPostExe);

				} else {
					final ZendaViaRestapiRes<D> finalret2 = finalret;
					commonHandler.obtainMessage(0, new CommonCb() {
						@Override
						protected void exe() {
							if (asyncTaskPostExe != null) {
								asyncTaskPostExe.runExecute(finalret2);
							}
						}
					}).sendToTarget();
				}
			}
		});

	}

	public String get(String url, Map<String, Object> parameters) throws ClientProtocolException, IOException {
		
		return get(url,parameters,null);
	}
	
	/**
	 * Appends every entry, URL-encoded, as a query parameter: the first after "?", the rest after
	 * "&", so url is expected to have no query yet. A null value becomes the text "null", and a
	 * null map throws. Example: {a=1, b="x y"} appends ?a=1&b=x+y.
	 */
	public String get(String url, Map<String, Object> parameters,Integer timeoutms) throws ClientProtocolException, IOException {

		int i = 0;
		for (String key : parameters.keySet()) {

			if (i == 0) {
				url += "?" + URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(String.valueOf(parameters.get(key)), "UTF-8");
			} else {
				url += "&" + URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(String.valueOf(parameters.get(key)), "UTF-8");
			}
			i++;
		}

		HttpGet httpget = new HttpGet(url);
		HttpResponse httpResponse;
		String ret;
		// getParams returns this request's own params object, so the timeouts apply without a
		// setParams call.
		if(timeoutms!=null){
			HttpParams httpParams = httpget.getParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, timeoutms); 
			HttpConnectionParams.setSoTimeout(httpParams, timeoutms); 
		}
		try {

			httpResponse = client.execute(httpget);
			ret = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");

			if ( DEBUG) {
				Log.i("httpclient" + "httpclient log", "url=" + url + ",  , response=" + ret);
			}
		} finally {

			httpget.abort();
		}
		return ret;
	}


	/**
	 * runExe wraps exe so an exception from a caller's callback is logged instead of escaping
	 * handleMessage on the handler thread; being an inner class it uses the outer getLogTag.
	 */
	private abstract class CommonCb {
		public final void runExe() {

			try {

				exe();

			} catch (Exception e) {
				Log.e(getLogTag(),"",e);
			}
		}
		protected abstract void exe();
	}


}
