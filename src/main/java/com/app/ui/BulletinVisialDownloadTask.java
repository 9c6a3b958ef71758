/*
 * Downloads the file at the browser's apkUrl off the UI thread and, on success, passes it to
 * installApk and closes the browser. onPreExecute takes the network check on the UI thread and
 * shows the loading dialog only when online; doInBackground returns null offline without
 * downloading; onPostExecute dismisses the dialog under the same condition and toasts on a null
 * file.
 */
package com.app.ui;

import android.os.AsyncTask;

import java.io.File;

import com.xd.yq.wx.util.AppUtils;

class BulletinVisialDownloadTask extends AsyncTask<Void, Void, File> {
    final BulletinVisialDetail_browser detailBrowser;
    boolean networkAvailable;

    BulletinVisialDownloadTask(BulletinVisialDetail_browser detailBrowser) {
        super();
        this.detailBrowser = detailBrowser;
    }

    protected File downloadFile(Void... params) {
        File file;
        if (!networkAvailable) {
            file = null;
        } else {
            // The name keeps everything from the last slash on, e.g. a URL ending in /tool.apk
            // gives /tool.apk, which is passed to getPdfToolPath.
            int index = detailBrowser.apkUrl.lastIndexOf("/");
            String name = detailBrowser.apkUrl.substring(index);
            file = AppUtils.downloadFile(detailBrowser, detailBrowser.apkUrl, AppUtils.getPdfToolPath(detailBrowser, name));
        }
        return file;
    }

    protected void showDownloadResult(File file) {
        // Same condition as onPreExecute, so the dialog is dismissed only if it was shown.
        if (networkAvailable) {
            detailBrowser.loadingDialog.dismiss();
        }
        if (file != null) {
            detailBrowser.installApk(file);
            detailBrowser.finish();
        } else {
            AppUtils.showToast(detailBrowser, "下载失败!请检查网络设置或稍后再试");
        }
        super.onPostExecute(file);
    }

    @Override
    protected File doInBackground(Void... params) {
        return downloadFile(params);
    }

    @Override
    protected void onPostExecute(File file) {
        showDownloadResult(file);
    }

    @Override
    protected void onPreExecute() {
        networkAvailable = AppUtils.isNetworkAvailable(detailBrowser);
        if (networkAvailable) {
            detailBrowser.loadingDialog.show();
        }
        super.onPreExecute();
    }
}
