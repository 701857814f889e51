/*
 * All work happens in onCreate, after setContentView, because both views are looked up from that
 * layout. The title extra fills the header, and the url extra is loaded into the WebView.
 */
package com.zendavia.mobile.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zendavia.mobile.R;
import com.zendavia.mobile.util.Backer;

/**
 * Shows the web page of the "url" extra under the "title" extra.
 */
public class HtmlActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.html);
		((TextView) findViewById(R.id.headerTitle)).setText(getIntent().getStringExtra("title"));
		WebView webView = (WebView) findViewById(R.id.webView);
		// A default client keeps clicked links loading inside this WebView rather than handing
		// them to a browser app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
		new Backer(this);
	}
}
