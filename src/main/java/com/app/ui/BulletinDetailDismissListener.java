/*
 * Dismiss callback for a popup on BulletinDetail_browser; onDismiss does nothing, so closing the
 * popup triggers no further work.
 */
package com.app.ui;

import android.widget.PopupWindow;

class BulletinDetailDismissListener implements PopupWindow.OnDismissListener {
    final BulletinDetail_browser detailBrowser;

    BulletinDetailDismissListener(BulletinDetail_browser detailBrowser) {
        this.detailBrowser = detailBrowser;
    }

    @Override
    public void onDismiss() {
    }
}
