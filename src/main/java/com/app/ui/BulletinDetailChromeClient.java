/*
 * Mirrors WebView load progress onto the owning BulletinDetail_browser's progress bar and title,
 * switching between a loading state and a finished state.
 */
package com.app.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BulletinDetailChromeClient extends WebChromeClient {
    final BulletinDetail_browser detailBrowser;

    BulletinDetailChromeClient(BulletinDetail_browser detailBrowser) {
        this.detailBrowser = detailBrowser;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        detailBrowser.progressBar.setProgress(newProgress);
        // At 100 the bar is hidden and reset to 0, so the next load starts from empty, and the
        // title shows the bulletin's author at 20sp; any lower value shows the bar and a smaller
        // 15sp loading caption.
        if (newProgress == 100) {
            detailBrowser.progressBar.setVisibility(View.GONE);
            detailBrowser.titleView.setText(detailBrowser.bulletin.getAuthor());
            detailBrowser.titleView.setTextSize(20f);
            detailBrowser.progressBar.setProgress(0);
        } else {
            detailBrowser.progressBar.setVisibility(View.VISIBLE);
            detailBrowser.titleView.setText("加载中...");
            detailBrowser.titleView.setTextSize(15f);
            detailBrowser.progressBar.setProgress(newProgress);
        }
    }
}
