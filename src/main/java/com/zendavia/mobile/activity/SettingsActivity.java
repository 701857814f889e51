/*
 * Settings screen that routes seven rows through one click handler, which branches on the clicked
 * view's id. Logout blanks the saved username and password in the private "config" preferences,
 * logs the shared ZendaViaModel out, opens WelcomeActivity and finishes this screen. The intro,
 * FAQ, service-terms and feedback rows open HtmlActivity with a url and title extra, password
 * change opens its own screen, and about opens ImageDetailActivity on a drawable. Only the logout
 * row is hidden when no user is loaded; every other row stays usable while logged out.
 */
package com.zendavia.mobile.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavia.mobile.R;
import com.zendavia.mobile.model.ZendaViaModel;
import com.zendavia.mobile.util.Backer;

public class SettingsActivity extends FragmentActivity  implements View.OnClickListener{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		View modifyPw = findViewById(R.id.modifyPw);
		RelativeLayout intro = (RelativeLayout) findViewById(R.id.intro);
		RelativeLayout faq = (RelativeLayout) findViewById(R.id.faq);
		RelativeLayout servieItem = (RelativeLayout) findViewById(R.id.servieItem);
		View feedback = findViewById(R.id.feedback);
		View logout = findViewById(R.id.logout);
		View about = findViewById(R.id.about);
		modifyPw.setOnClickListener(this);
		logout.setOnClickListener(this);
		intro.setOnClickListener(this);
		faq.setOnClickListener(this);
		servieItem.setOnClickListener(this);
		feedback.setOnClickListener(this);
		about.setOnClickListener(this);
		
		// INVISIBLE rather than GONE, so the hidden logout row still keeps its space in the
		// layout.
		if( ZendaViaModel.getInstance().getUser() == null ){
			logout.setVisibility(View.INVISIBLE);
		}
		
		((TextView) findViewById(R.id.headerTitle)).setText("设    置");
		new Backer(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.logout) {
			// The keys are overwritten with empty strings rather than removed, so later reads find
			// empty values instead of missing ones; commit writes them synchronously before the
			// model is cleared.
			SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("username", "");
			editor.putString("password", "");
			editor.commit();
			ZendaViaModel.getInstance().logout();
			Intent intent = new Intent();
			intent.setClass(this, WelcomeActivity.class);
			startActivity(intent);
			// Finishing removes this screen from the back stack, so Back from the welcome screen
			// does not return to settings for a user who has logged out.
			SettingsActivity.this.finish();
		}
		  
		else if(v.getId() == R.id.intro){
			Intent intent = new Intent();
			intent.putExtra("url", "http://www.piano-app.example/wap/index.php?moduleid=38&itemid=1");
			intent.putExtra("title", "钢伴简介");
			intent.setClass(this, HtmlActivity.class);
			startActivity(intent);
		}
		else if(v.getId() == R.id.faq){
			Intent intent = new Intent();
			intent.putExtra("url", "http://www.piano-app.example/wap/index.php?moduleid=38&itemid=2");
			intent.putExtra("title", "常见问题");
			intent.setClass(this, HtmlActivity.class);
			startActivity(intent);
		}
		else if(v.getId() == R.id.servieItem){
			Intent intent = new Intent();
			intent.putExtra("url", "http://www.piano-app.example/wap/index.php?moduleid=38&itemid=3");
			intent.putExtra("title", "注册协议");
			intent.setClass(this, HtmlActivity.class);
			startActivity(intent);
		}
		else if(v.getId() == R.id.modifyPw){
			Intent intent = new Intent();
			intent.setClass(this, ModifyPasswordActivity.class);
			startActivity(intent);
		}
		else if(v.getId() == R.id.feedback){
			Intent intent = new Intent();
			// feedback is reachable while logged out, so fall back to an empty username
			String username = ZendaViaModel.getInstance().getUser() == null
					? "" : ZendaViaModel.getInstance().getUser().getUsername();
			// With no user loaded the query ends in username= with an empty value.
			intent.putExtra("url", "http://www.piano-app.example/wap/feedback.php?username="+username);
			intent.putExtra("title", "用户反馈");
			intent.setClass(this, HtmlActivity.class);
			startActivity(intent);
		}
		else if(v.getId() == R.id.about){
			Intent intent = new Intent(this, ImageDetailActivity.class);
			intent.putExtra("imageId", R.drawable.about);
			// The about image is not opened from any view's bounds here, so all four position and
			// size extras are zero.
			intent.putExtra("locationX", 0);
			intent.putExtra("locationY", 0);
			intent.putExtra("width", 0);
			intent.putExtra("height", 0);
			startActivity(intent);
		}
	}

}
