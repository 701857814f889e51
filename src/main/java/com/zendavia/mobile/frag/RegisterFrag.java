/*
 * Registration screen: it takes a phone number and password, asks a server for an SMS verification
 * code, lets the user check the typed code, and registers through ZendaViaModel. Fetching a code
 * starts a 60-second background counter. The counter posts tick messages to MyHandler, which
 * relabels the code button. A successful registration posts a second message type, which saves the
 * credentials and opens MainActivity. The fetched code is kept as ZendaViaModel's reset code, and
 * both the check and register paths compare the typed code against it.
 */
package com.zendavia.mobile.frag;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.zendavia.mobile.R;
import com.zendavia.mobile.activity.MainActivity;
import com.zendavia.mobile.domain.User;
import com.zendavia.mobile.model.ZendaViaModel;
import com.zendavia.mobile.util.DialogFactory;
import com.zendavia.mobile.util.HcAsyncTaskPostExe;
import com.zendavia.mobile.util.PhoneUtil;

import java.lang.ref.WeakReference;

public class RegisterFrag extends Fragment implements OnClickListener {
	private EditText mUsernameEdit;
	private EditText mPasswordEdit;
	private EditText mCodeEdit;
	private Button mGetCodeBtn;

	/**
	 * Seconds elapsed in the code countdown. The counter thread writes it and the main thread
	 * reads it. A value of 0 or 60 means no countdown is running, which is what allows a new code
	 * request.
	 */
	private int mCount = 0;
	/**
	 * Once goMain or onBackPressed sets this, the counter loop ends and stops posting tick
	 * messages.
	 */
	private boolean mCloseCounter = false;

	/**
	 * mUserName and mPassword hold the credentials captured by the register callback, so that
	 * goMain, which runs later through the handler, can save them.
	 */
	private String mUserName = "";
	private String mPassword = "";
	/**
	 * The progress dialog is handed to reg, and goMain dismisses it if it is still showing.
	 */
	private ProgressDialog mPd;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.regiester, null);
		mUsernameEdit = (EditText) v.findViewById(R.id.username);
		mPasswordEdit = (EditText) v.findViewById(R.id.password);
		mGetCodeBtn = (Button) v.findViewById(R.id.getCodeBtn);
		mCodeEdit = (EditText) v.findViewById(R.id.codeEdit);
		Button checkBtn = (Button) v.findViewById(R.id.checkBtn);
		Button regBtn = (Button) v.findViewById(R.id.regBtn);
		mGetCodeBtn.setOnClickListener(this);
		checkBtn.setOnClickListener(this);
		regBtn.setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {
		// Checks run in order: phone not empty, phone format, password not empty, password length
		// 6 to 15 inclusive, then the code match. The first failing check shows a toast and
		// nothing is sent; for example, a 5-character password stops at the length check.
		if (v.getId() == R.id.regBtn) {
			final String username = mUsernameEdit.getText().toString();
			final String password = mPasswordEdit.getText().toString();
			if (username.equals("")) {
				Toast.makeText(getActivity(), "手机号不能为空", Toast.LENGTH_LONG)
						.show();
			} else if (!PhoneUtil.isMobileNO(username)) {
				Toast.makeText(getActivity(), "手机号码不正确", Toast.LENGTH_LONG)
						.show();
			} else if (password.equals("")) {
				Toast.makeText(getActivity(), "密码不能为空", Toast.LENGTH_LONG)
						.show();
			} else if (password.length() < 6 || password.length() > 15) {
				Toast.makeText(getActivity(), "密码长度为6至15位", Toast.LENGTH_LONG)
						.show();
			} else {
				if (!mCodeEdit.getText().toString()
						.equals(ZendaViaModel.getInstance().getResetCode())) {
					Toast.makeText(getActivity(), "验证码不正确", Toast.LENGTH_SHORT)
							.show();
				} else {
					mPd = DialogFactory.getProgressDialog(getActivity(),
							"提交中，请稍候...");
					// The phone number is passed both as the username and as the third argument.
					ZendaViaModel.getInstance().reg(username, password,
							username, mPd, new HcAsyncTaskPostExe<User>() {

								@Override
								protected void ok(User data) {
									mUserName = username;
									mPassword = password;
									Message msg = new Message();
									msg.what = 1;
									MyHandler.sendMessage(msg);
								}
							});
				}

			}
		} else if (v.getId() == R.id.getCodeBtn) {
			if (mUsernameEdit.getText().toString().isEmpty()) {
				Toast.makeText(getActivity(), "请输入手机号码", Toast.LENGTH_SHORT)
						.show();
			} else if (!PhoneUtil.isMobileNO(mUsernameEdit.getText().toString())) {
				Toast.makeText(getActivity(), "手机号码不正确", Toast.LENGTH_LONG)
						.show();
			} else if (mCount <= 0 || mCount >= 60) {
				// 倒计时未进行时才允许再次获取验证码
				count();
				// count() starts before the request is sent, so the button stays locked for 60
				// seconds even if the request fails. For example, a tap at mCount 15 does nothing.
				Ion.with(this)
						.load("http://www.app.example/mob.php?action=getCode&tel="
								+ mUsernameEdit.getText().toString())
						.asJsonObject()
						.setCallback(new FutureCallback<JsonObject>() {
							@Override
							public void onCompleted(Exception e,
									JsonObject result) {
								// An exception or a null result only shows a failure toast.
								// Otherwise the code and data fields are read as strings.
								if (e != null || result == null) {
									Toast.makeText(getActivity(), "获取验证码失败",
											Toast.LENGTH_LONG).show();
								} else {
									if (result != null) {
										String code = result.get("code").getAsString();
										String data = result.get("data").getAsString();
										// When code is "0000", data is stored as the reset code.
										// Any other code shows data to the user as a toast.
										if(code.equals("0000")) {
											ZendaViaModel.getInstance().setResetCode(data);
										} else {
											Toast.makeText(getActivity(), data,
													Toast.LENGTH_LONG).show();
										}
										
									}
								}
							}
						});
			}
		} else if (v.getId() == R.id.checkBtn) {
			// This button only reports whether the typed code matches. Registration compares the
			// code again on its own.
			if (mCodeEdit.getText().toString().equals("")) {
				Toast.makeText(getActivity(), "请输入验证码", Toast.LENGTH_SHORT)
						.show();
			} else {
				if (!mCodeEdit.getText().toString()
						.equals(ZendaViaModel.getInstance().getResetCode())) {
					Toast.makeText(getActivity(), "验证码不正确", Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(getActivity(), "验证码正确", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}

	/**
	 * Resets mCount to 0 and starts a thread that adds one per second up to 60, posting what=0
	 * after each step unless closing. For example, after 1 second mCount is 1 and the button reads
	 * 59秒; at 60 the original label returns.
	 */
	private void count() {
		mCount = 0;
		new Thread(new Runnable() {

			@Override
			public void run() {
				while (mCount < 60 && !mCloseCounter) {
					mCount++;
					try {
						// An interruption is only logged, and counting continues.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					if (!mCloseCounter) {
						Message msg = new Message();
						msg.what = 0;
						MyHandler.sendMessage(msg);
					}
				}
			}
		}).start();
	}

	/**
	 * Tick and register messages from other threads are handled on the looper of the thread that
	 * built the fragment, where the view updates happen.
	 */
	private Handler MyHandler = new MyHandler(this);

	static class MyHandler extends Handler {
		/**
		 * The weak reference lets the fragment be collected while messages are still queued, so
		 * every access checks get() again.
		 */
		WeakReference<RegisterFrag> activity;

		MyHandler(RegisterFrag frag) {
			activity = new WeakReference<RegisterFrag>(frag);
		}

		@Override
		public void handleMessage(Message msg) {
			// Ticks touch the button only while the fragment is added, since getResources needs it
			// attached. Below 60 the button shows the remaining seconds in gray; at 60 it shows
			// the original text in red.
			if (msg.what == 0 && activity.get() != null && activity.get().isAdded()) {
				if (activity.get().mCount < 60) {
					activity.get().mGetCodeBtn.setText((60 - activity.get().mCount)
							+ "秒");
					activity.get().mGetCodeBtn.setBackgroundColor(activity.get()
							.getResources().getColor(R.color.state_gray));
				} else {
					activity.get().mGetCodeBtn.setText("获取验证码");
					activity.get().mGetCodeBtn.setBackgroundColor(activity.get()
							.getResources().getColor(R.color.state_red));
				}
			} else if (msg.what == 1 && activity.get() != null) {
				activity.get().goMain();
			}
		}
	}

	/**
	 * Stops the counter first, then saves the username and password to the "config" preferences,
	 * dismisses the dialog, starts MainActivity and finishes the host activity.
	 */
	private void goMain() {
		mCloseCounter = true;
		// 保存用户名,登陆密码
		SharedPreferences sp = getActivity().getSharedPreferences("config",
				Activity.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("username", mUserName);
		editor.putString("password", mPassword);
		// commit writes synchronously, so the values are stored before the activity finishes.
		editor.commit();

		if (mPd != null && mPd.isShowing()) {
			mPd.dismiss();
		}

		Intent intent = new Intent();
		intent.setClass(getActivity(), MainActivity.class);
		getActivity().startActivity(intent);
		getActivity().finish();
	}

	/**
	 * Sets the close flag, so the counter loop exits after its current sleep and posts no further
	 * ticks.
	 */
	public void onBackPressed() {
		mCloseCounter = true;
	}
}
