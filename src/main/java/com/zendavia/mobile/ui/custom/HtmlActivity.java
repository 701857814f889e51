/*
 * Hosts a WebView under an ActionBarView. setupActionBar shows the TITLE extra, and the page's own
 * title replaces it later only while that extra is blank. JavaScript and DOM storage are turned
 * on, the plain WebViewClient keeps navigation inside the view, and Back walks the WebView's
 * history before the screen closes. The WebView is destroyed together with the activity.
 */
package com.zendavia.mobile.ui.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zendavia.mobile.R;
import com.zendavia.mobile.ui.base.ActionBarActivity;
import com.zendavia.mobile.util.StringUtils;
import com.zendavia.mobile.view.ActionBarView;

/**
 * A web page with the app's bar: the title comes from the TITLE extra (the page's own title when
 * that is empty) and the address from HTML_URL. Links open in the same view; Back goes back in
 * the page history first.
 */
public class HtmlActivity extends ActionBarActivity implements ActionBarView.ActionBarListener {

    protected ActionBarView actionbar;
    protected WebView webView;

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, HtmlActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("HTML_URL", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.html_activity);
        actionbar = findViewById(R.id.actionbar);
        webView = findViewById(R.id.web_view);
        // Runs only after actionbar is bound, because setupActionBar uses it directly.
        setupActionBar();

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Without a WebViewClient, a tapped link would be handed to another app; the default
        // client keeps it in this view.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The extra is read again on each title callback. A non-blank TITLE always wins,
                // and a null page title is ignored.
                if (StringUtils.isBlank(getIntent().getStringExtra("TITLE")) && title != null) {
                    actionbar.setCenterText(title, getColorSafe(android.R.color.black));
                }
            }
        });
        String url = getIntent().getStringExtra("HTML_URL");
        // A missing HTML_URL leaves the page blank rather than calling loadUrl with null.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void setupActionBar() {
        actionbar.setCenterText(pickTextOrTips(getIntent().getStringExtra("TITLE"), ""),
                getColorSafe(android.R.color.black));
        actionbar.setLeftImage(R.drawable.html_back);
        actionbar.setOnActionBarClickListener(this);
        actionbar.setBottomLineVisible(true);
        applyActionBar(actionbar);
    }

    @Override
    public void onBackPressed() {
        // Each Back press steps one page back while history remains; only on the first page does
        // Back reach super and close the screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onLeftClick() {
        // The bar's left image closes the screen at once, skipping the page history that Back
        // walks.
        finish();
    }

    @Override
    public void onRightClick() {
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Destroying the WebView here means it does not outlive the screen; it happens before
            // super.onDestroy.
            webView.destroy();
        }
        super.onDestroy();
    }
}
