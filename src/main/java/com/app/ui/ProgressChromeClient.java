/*
 * Mirrors WebView loading progress in the browser's progress bar and title, showing a loading
 * caption until the page finishes.
 */
package com.app.ui;

import android.text.Html;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {//处理进度条

	final Luntan_browser browser;

	ProgressChromeClient(Luntan_browser browser) {
		this.browser = browser;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		this.browser.progressBar.setProgress(progress);
		// At 100 the bar hides, the page title replaces the caption at full size, and progress
		// resets to 0 so the next load starts from empty.
		if (progress == 100) {
			this.browser.progressBar.setVisibility(View.GONE);
			this.browser.titleView.setText(Html.fromHtml(this.browser.pageTitle));
			this.browser.titleView.setTextSize(20f);
			this.browser.progressBar.setProgress(0);
		} else {
			this.browser.progressBar.setVisibility(View.VISIBLE);
			this.browser.titleView.setText("加载中...");
			this.browser.titleView.setTextSize(15f);
			// 加载进度
			this.browser.progressBar.setProgress(progress);
		}
	}

}
