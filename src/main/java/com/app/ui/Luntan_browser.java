/*
 * Loads the address from the url extra into a WebView with JavaScript on, handing progress and
 * page events to client objects built with this activity; the close button ends the screen.
 */
package com.app.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xd.yq.wx.R;

/**
 * 新闻原文页：extras url、title
 */
public class Luntan_browser extends BaseActivity implements View.OnClickListener {
	ProgressBar progressBar;
	TextView titleView;
	String pageTitle;
	WebView webView;

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.close) {
			finish();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar("", this, R.layout.luntan_browser_title, R.layout.luntan_browser);
		pageTitle = getIntent().getStringExtra("title");
		// A missing title extra becomes an empty string, so pageTitle is not null once onCreate
		// has run.
		if (pageTitle == null) {
			pageTitle = "";
		}
		titleView = (TextView) findViewById(R.id.title);
		((ImageButton) findViewById(R.id.close)).setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		webView = (WebView) findViewById(R.id.browser);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new ProgressChromeClient(this));
		webView.setWebViewClient(new BrowserViewClient(this));
		// Both clients are attached before loadUrl, so events from the first page already reach
		// them.
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
