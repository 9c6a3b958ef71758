/*
 * Keeps link navigation inside the browser's own WebView, and shows its progress bar whenever a
 * new page load starts.
 */
package com.app.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BrowserViewClient extends WebViewClient{

	final Luntan_browser browser;

	BrowserViewClient(Luntan_browser browser) {
		this.browser = browser;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {//处理继续跳转
		this.browser.progressBar.setVisibility(View.VISIBLE);
		view.loadUrl(url); 
		return true;
	}
}
