/*
 * Login screen. A click on the login button checks that both fields are filled in, shows a
 * progress dialog and passes the credentials to ZendaViaModel.login. On the ok callback, goMain
 * stores the name and password in "config", dismisses the dialog and replaces the hosting activity
 * with MainActivity.
 */
package com.zendavia.mobile.frag;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zendavia.mobile.R;
import com.zendavia.mobile.activity.MainActivity;
import com.zendavia.mobile.domain.User;
import com.zendavia.mobile.model.ZendaViaModel;
import com.zendavia.mobile.util.DialogFactory;
import com.zendavia.mobile.util.HcAsyncTaskPostExe;

/**
 * Login page: on success the user name and password are kept in "config" (as RegisterFrag does)
 * and the old home screen opens.
 */
public class LoginFrag extends Fragment implements OnClickListener {
	private EditText mUsernameEdit;
	private EditText mPasswordEdit;
	private ProgressDialog mPd;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the layout root's own layout params are not applied.
		View v = inflater.inflate(R.layout.login, null);
		mUsernameEdit = (EditText) v.findViewById(R.id.username);
		mPasswordEdit = (EditText) v.findViewById(R.id.password);
		Button loginBtn = (Button) v.findViewById(R.id.loginBtn);
		loginBtn.setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.loginBtn) {
			final String username = mUsernameEdit.getText().toString();
			final String password = mPasswordEdit.getText().toString();
			// Only an exactly empty string is rejected, so a name made of spaces still goes to
			// login. The checks run in order, so at most one toast shows per click.
			if (username.equals("")) {
				Toast.makeText(getActivity(), "手机号不能为空", Toast.LENGTH_LONG).show();
			} else if (password.equals("")) {
				Toast.makeText(getActivity(), "密码不能为空", Toast.LENGTH_LONG).show();
			} else {
				// The dialog is kept in mPd so that goMain can dismiss it after a successful
				// login.
				mPd = DialogFactory.getProgressDialog(getActivity(), "登录中，请稍候...");
				ZendaViaModel.getInstance().login(mPd, username, password,
						new HcAsyncTaskPostExe<User>() {
							@Override
							protected void ok(User data) {
								goMain(username, password);
							}
						});
			}
		}
	}

	private void goMain(String username, String password) {
		// 保存用户名,登陆密码
		SharedPreferences sp = getActivity().getSharedPreferences("config",
				Activity.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("username", username);
		editor.putString("password", password);
		// commit() writes synchronously, so both values are stored before the activity is finished
		// below.
		editor.commit();

		// The dialog may already be gone or never shown, so it is dismissed only while it is
		// visible.
		if (mPd != null && mPd.isShowing()) {
			mPd.dismiss();
		}

		Intent intent = new Intent();
		intent.setClass(getActivity(), MainActivity.class);
		getActivity().startActivity(intent);
		// Finishing the hosting activity removes the login screen, so Back from MainActivity does
		// not return to it.
		getActivity().finish();
	}
}
