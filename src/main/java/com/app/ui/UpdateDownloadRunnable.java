/*
 * Downloads the APK from the given URL through AppUtils.downloadApk, opens the file when one is
 * returned, and finishes UpdateActivity in either case.
 */
package com.app.ui;

import java.io.File;

import com.xd.yq.wx.util.AppUtils;

class UpdateDownloadRunnable implements Runnable {
    final UpdateDownloadClickListener parent;
    private final String downloadUrl;

    UpdateDownloadRunnable(UpdateDownloadClickListener parent, String downloadUrl) {
        this.parent = parent;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void run() {
        File file = AppUtils.downloadApk(parent.updateActivity, downloadUrl);
        // A null file means no download result, so only the activity is closed.
        if (file != null) {
            AppUtils.openFile(parent.updateActivity, file);
        }
        parent.updateActivity.finish();
    }
}
