/*
 * Starts the update download: shows a progress dialog, hides the activity's footer, and runs
 * UpdateDownloadRunnable with the URL on a new thread.
 */
package com.app.ui;

import android.app.ProgressDialog;
import android.view.View;

class UpdateDownloadClickListener implements View.OnClickListener {
    final UpdateActivity updateActivity;
    private final String downloadUrl;

    UpdateDownloadClickListener(UpdateActivity parent, String downloadUrl) {
        this.updateActivity = parent;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onClick(View view) {
        ProgressDialog dialog = new ProgressDialog(updateActivity);
        dialog.setMessage("正在下载新版本….");
        dialog.show();
        updateActivity.footLayout.setVisibility(View.GONE);
        // The runnable reaches UpdateActivity back through this listener's updateActivity field.
        new Thread(new UpdateDownloadRunnable(this, downloadUrl)).start();
    }
}
