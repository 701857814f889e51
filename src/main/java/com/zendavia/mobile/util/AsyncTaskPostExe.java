/*
 * Delivers a result to an onPostExecute callback and chooses the thread it runs on. When syn is
 * set, the callback runs straight away on the caller's thread. Otherwise it runs directly if
 * already on the main looper, and is handed to the application's runInMain if not. A token given
 * at construction selects the two-argument onPostExecute overload.
 */
package com.zendavia.mobile.util;

import android.os.Looper;
import android.util.Log;

import com.zendavia.mobile.ZendaViaApplication;

/**
 * 用于支持不同线程之间的操作，把onPostExecute在主线程调用
 */
public abstract class AsyncTaskPostExe<T>
{

	protected final boolean isInMain()
	{
		return (Looper.myLooper() == Looper.getMainLooper());
	}

	private T oriData = null;
	
	protected final T getRunExecuteInput()
	{
		return oriData;
	}
	
	public final void runExecute(final T data)
	{
		try
		{
		// Stored before dispatch so getRunExecuteInput can read it even inside a posted callback;
		// each later call overwrites it.
		oriData=data;
		if (this.getSyn())
		{
			if (this.token == null)
			{
				this.onPostExecute(data);
			} else
			{
				this.onPostExecute(data, this.token);
			}
		} else
		{
			if (isInMain())
			{
				if (this.token == null)
				{
					this.onPostExecute(data);
				} else
				{
					this.onPostExecute(data, this.token);
				}
			} else
			{
				ZendaViaApplication.getApp().runInMain(
						new ZendaViaApplication.IRunInMain()
						{

							@Override
							public void exe()
							{
								if (AsyncTaskPostExe.this.token == null)
								{
									AsyncTaskPostExe.this.onPostExecute(data);
								} else
								{
									AsyncTaskPostExe.this.onPostExecute(data,
											AsyncTaskPostExe.this.token);
								}
							}
						});
			}
		}
		}
		catch(Exception e)
		{
			Log.e("AsyncTaskPostExe",
					"",
					e);
		}

	}

	protected void onPostExecute(T data)
	{
	}

	protected void onPostExecute(T data, Object token)
	{

	}

	private Object token = null;

	protected final Object getToken()
	{
		return this.token;
	}

	private boolean syn = false;

	protected final boolean getSyn()
	{
		return syn;
	}

	public AsyncTaskPostExe()
	{
	}

	public AsyncTaskPostExe(Object token)
	{
		this.token = token;
	}

	public AsyncTaskPostExe(Object token, boolean syn)
	{
		this.token = token;
		this.syn = syn;
	}

	public AsyncTaskPostExe(boolean syn)
	{
		this.syn = syn;
	}

}
