/*
 * Displays the feedback layout and shows a long toast when opened; nothing in this class sends the
 * feedback anywhere.
 */
package com.zendavia.mobile.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.zendavia.mobile.R;

public class FeedbackActivity extends FragmentActivity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		Toast.makeText(this, "只能视图，未有服务端", Toast.LENGTH_LONG).show();
		
	}
}
