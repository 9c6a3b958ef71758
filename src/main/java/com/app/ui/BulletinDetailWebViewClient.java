/*
 * Loads each clicked link in the same detail WebView and shows the progress bar for it.
 */
package com.app.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BulletinDetailWebViewClient extends WebViewClient {
    final BulletinDetail_browser detailBrowser;

    BulletinDetailWebViewClient(BulletinDetail_browser detailBrowser) {
        this.detailBrowser = detailBrowser;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        detailBrowser.progressBar.setVisibility(View.VISIBLE);
        view.loadUrl(url);
        // Returning true reports the URL as handled here, since loadUrl has already been called on
        // the view.
        return true;
    }
}
