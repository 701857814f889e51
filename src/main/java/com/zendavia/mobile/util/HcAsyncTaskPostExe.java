/*
 * Interprets a ZendaViaRestapiRes delivered by the base class's dispatch and routes it to one
 * overridable hook. A success code goes to ok, a business code to statusCodeErr, and an error
 * message or transport failure to ohterErr. The default error hooks show a short Toast or, with
 * TIPTYPE_CHOICE, a dialog offering the wireless settings screen. sendOkData skips the response
 * and pushes data straight to ok, using the same thread and token rules as runExecute.
 */
package com.zendavia.mobile.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.zendavia.mobile.ZendaViaApplication;

/**
 * 在{@link AsyncTaskPostExe}基础上加上了一些PocketPiano的请求返回处理
 */
public abstract class HcAsyncTaskPostExe<T> extends
		AsyncTaskPostExe<ZendaViaRestapiRes<T>> {
	protected String getLogTag() {
		return this.getClass().getSimpleName();
	}

	public static final int TIPTYPE_TOAST = 0;
	public static final int TIPTYPE_CHOICE = 1;
	/**
	 * Set only by the int constructor; the token and syn constructors leave it at TIPTYPE_TOAST.
	 */
	private int tipType = TIPTYPE_TOAST;

	public HcAsyncTaskPostExe() {
	}

	public HcAsyncTaskPostExe(int tipType) {
		this.tipType = tipType;
	}

	public HcAsyncTaskPostExe(Object token) {
		super(token);
	}

	public HcAsyncTaskPostExe(boolean syn) {
		super(syn);
	}

	private void dealOnPostExecute(ZendaViaRestapiRes<T> ret, Object token) {
		try {
			// Checked first: an HTTP 200 carrying an error string is a server-reported failure,
			// passed on with the business code and message whether or not a token exists.
			if (ret.getHttpCode() == 200 && ret.getError() != null) {
				this.ohterErr(ret.getCode(), ret.getError());
			}

			else if (ret.getHttpCode() != 200 || ret.getException() != null) {
				// Reached for a non-200 status or a captured exception; for example, a 500 with no
				// exception still lands here.
				if (token == null)
					this.ohterErr(ret.getHttpCode(), ret.getException());
				else
					this.ohterErr(ret.getHttpCode(), ret.getException(), token);
			} else {

				// Only the string "0000" counts as success; a null code goes to statusCodeErr,
				// though statusCodeErrCommon then shows nothing for it.
				if (ret.getCode() == null || !ret.getCode().equals("0000")) {
					if (token == null)
						this.statusCodeErr(ret);
					else
						this.statusCodeErr(ret, token);
				} else {
					if (token == null)
						ok(ret.getData());
					else
						ok(ret.getData(), token);
				}
			}
		} catch (Exception e) {
			Log.e(this.getLogTag(), "ex in dealOnPostExecute!", e);
		}
	}

	/**
	 * Toast mode shows the given message text; choice mode ignores it and shows the fixed network
	 * dialog instead.
	 */
	private void ohterErrCommon(String e) {
		switch (this.tipType) {
		case TIPTYPE_TOAST:
			Toast t = Toast.makeText(ZendaViaApplication.getApp(),
					e, Toast.LENGTH_SHORT);
			t.show();
			break;
		case TIPTYPE_CHOICE:

			AlertDialog.Builder builder = new AlertDialog.Builder(
					ZendaViaApplication.getApp());
			builder.setTitle("连接错误")
					.setMessage("请确认您已经打开了网络连接后重新尝试")
					.setPositiveButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();

								}
							})
					.setNegativeButton("设置",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									ZendaViaApplication
											.getApp()
											.startActivity(
													new Intent(
															Settings.ACTION_WIRELESS_SETTINGS));

								}
							});
			AlertDialog alert = builder.create();
			alert.show();
			break;
		}
	}

	private void ohterErrCommon(int httpCode, Exception e) {
		// A 200 with no exception is not an error, so nothing is shown.
		if (httpCode == 200 && e == null)
			return;

		switch (this.tipType) {
		case TIPTYPE_TOAST:

			Toast t = Toast.makeText(
					ZendaViaApplication.getApp(),
					"网络异常", Toast.LENGTH_SHORT);
			t.show();
			break;
		case TIPTYPE_CHOICE:

			AlertDialog.Builder builder = new AlertDialog.Builder(
					ZendaViaApplication.getApp());
			builder.setTitle("连接错误")
					.setMessage("请确认您已经打开了网络连接后重新尝试")
					.setPositiveButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();

								}
							})
					.setNegativeButton("设置",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									ZendaViaApplication
											.getApp()
											.startActivity(
													new Intent(
															Settings.ACTION_WIRELESS_SETTINGS));

								}
							});
			AlertDialog alert = builder.create();
			alert.show();
			break;
		}
	}

	private void statusCodeErrCommon(ZendaViaRestapiRes<T> ret) {
		// Repeats the success test, so a null code shows no Toast; the Toast shows the response's
		// error field, while the log line prints the data.
		if (ret.getCode() != null && !ret.getCode().equals("0000")) {
			Log.e("business erro",
					"业务异常："
							+ ret.getData() + "");

			Toast t = Toast.makeText(ZendaViaApplication.getApp(),
					ret.getError(), Toast.LENGTH_SHORT);
			t.show();
		}
	}

	@Override
	protected final void onPostExecute(ZendaViaRestapiRes<T> ret) {
		this.dealOnPostExecute(ret, null);
	}

	@Override
	protected final void onPostExecute(ZendaViaRestapiRes<T> t, Object token) {
		this.dealOnPostExecute(t, token);
	}

	protected void ok(T data) {
	}

	protected void ok(T data, Object token) {
	}

	protected void ohterErr(String code, String e) {
		this.ohterErrCommon(e);
	}

	protected void ohterErr(int httpCode, Exception e) {
		this.ohterErrCommon(httpCode, e);
	}

	/**
	 * The token is dropped, so by default this shows the same tip as the tokenless variant.
	 */
	protected void ohterErr(int httpCode, Exception e, Object token) {
		this.ohterErrCommon(httpCode, e);
	}

	protected void statusCodeErr(ZendaViaRestapiRes<T> ret) {
		this.statusCodeErrCommon(ret);
	}

	protected void statusCodeErr(ZendaViaRestapiRes<T> ret, Object token) {
		this.statusCodeErrCommon(ret);
	}
	
	/**
	 * Delivers data to ok without a server response; exceptions caught here are logged rather than
	 * rethrown.
	 */
	public final void sendOkData(final T data)
	{
		try
		{
		if (this.getSyn())
		{
			if (this.getToken() == null)
			{
				this.ok(data);
			} else
			{
				this.ok(data, this.getToken());
			}
		} else
		{
			if (isInMain())
			{
				if (this.getToken() == null)
				{
					this.ok(data);
				} else
				{
					this.ok(data, this.getToken());
				}
			} else
			{
				ZendaViaApplication.getApp().runInMain(
						new ZendaViaApplication.IRunInMain()
						{

							@Override
							public void exe()
							{
								if (HcAsyncTaskPostExe.this.getToken() == null)
								{
									HcAsyncTaskPostExe.this.ok(data);
								} else
								{
									HcAsyncTaskPostExe.this.ok(data,
											HcAsyncTaskPostExe.this.getToken());
								}
							}
						});
			}
		}
		}
		catch(Exception e)
		{
			Log.e(this.getLogTag(),
					"ex in sendOkData!",
					e);
		}
	}
}
