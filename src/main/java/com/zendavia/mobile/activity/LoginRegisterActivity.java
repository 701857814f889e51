/*
 * Hosts login and registration as two pages of a ViewPager, with two tab labels that switch pages
 * and a page-change listener built from the activity itself. Back always leads to WelcomeActivity
 * instead of the previous screen.
 */
package com.zendavia.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zendavia.mobile.R;
import com.zendavia.mobile.adapter.LoginRegisterPagerAdapter;
import com.zendavia.mobile.frag.LoginFrag;
import com.zendavia.mobile.frag.RegisterFrag;
import com.zendavia.mobile.listener.LoginRegisterOnChangeListener;

import java.util.ArrayList;
import java.util.List;

public class LoginRegisterActivity extends FragmentActivity implements View.OnClickListener {

	private ViewPager mViewPager;
	private TextView mCursor;
	
	private List<Fragment> mFrags;
	/**
	 * Kept in its own field so onBackPressed can pass the back press on to it.
	 */
	private RegisterFrag registerFrag;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_register);
		TextView regiestTabView = (TextView) this.findViewById(R.id.registerTab);
		TextView loginTabView = (TextView) this.findViewById(R.id.loginTab);
		mCursor  = (TextView) this.findViewById(R.id.cursor);
		regiestTabView.setOnClickListener(this);
		loginTabView.setOnClickListener(this);
		this.mViewPager = (ViewPager) findViewById(R.id.viewpager);
		this.mFrags = new ArrayList<Fragment>();
		Fragment loginFrag = new LoginFrag();
		this.registerFrag = new RegisterFrag();
		// The order of insertion fixes the page indices: 0 is LoginFrag and 1 is RegisterFrag,
		// which onClick relies on.
		this.mFrags.add(loginFrag);
		this.mFrags.add(this.registerFrag);
		this.mViewPager.setAdapter(new LoginRegisterPagerAdapter(getSupportFragmentManager(), this.mFrags));
		this.mViewPager.setCurrentItem(0);
		this.mViewPager.setOnPageChangeListener(new LoginRegisterOnChangeListener(this));
	}

	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.registerTab) {
			this.mViewPager.setCurrentItem(1);
		}else if(v.getId() == R.id.loginTab) {
			this.mViewPager.setCurrentItem(0);
		}
		
	}


	/**
	 * Does not call super, so the default back behaviour is replaced: the register page is
	 * notified first, even while the login page is showing, then WelcomeActivity is started and
	 * this activity finishes.
	 */
	public void onBackPressed() {
		this.registerFrag.onBackPressed();
		Intent intent=new Intent();    
		intent.setClass(LoginRegisterActivity.this, WelcomeActivity.class);    
		startActivity(intent);    
		LoginRegisterActivity.this.finish();
	}
}
