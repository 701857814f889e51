package com.zendavia.mobile.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zendavia.mobile.R;
import com.zendavia.mobile.domain.User;
import com.zendavia.mobile.model.ZendaViaModel;
import com.zendavia.mobile.util.HcAsyncTaskPostExe;

/**
 * The old version's start screen: signs in again with the user name and password kept in
 * "config" (logout empties them) and opens the old home screen, which is signed out until that
 * login succeeds.
 */
public class WelcomeActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
		String username = sp.getString("username", "");
		String password = sp.getString("password", "");
		if (!username.equals("") && !password.equals("")) {
			// The model answers only a successful login (it shows a server error itself), so home opens at once.
			ZendaViaModel.getInstance().login(null, username, password, new HcAsyncTaskPostExe<User>() {
				@Override
				protected void ok(User data) {
				}
			});
		}
		goMain();
	}

	private void goMain() {
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
		finish();
	}
}
