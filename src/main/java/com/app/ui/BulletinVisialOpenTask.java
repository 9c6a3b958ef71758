/*
 * Fetches the document for a tapped Public_Visial and opens it in an external viewer. onPreExecute
 * records network state and shows the loading dialog if online; doInBackground downloads from the
 * element's description to a path built by getPdfPath from its content, or returns null offline;
 * onPostExecute launches the intent from createPdfIntent.
 */
package com.app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.AsyncTask;

import com.xd.yq.wx.ui.common.Public_Visial;
import com.xd.yq.wx.util.AppUtils;

import java.io.File;

class BulletinVisialOpenTask extends AsyncTask<Public_Visial, Void, File> {
    final Bulletin_Visial bulletinVisial;
    boolean networkAvailable;

    BulletinVisialOpenTask(Bulletin_Visial bulletinVisial) {
        super();
        this.bulletinVisial = bulletinVisial;
    }

    protected File openFile(Public_Visial... params) {
        File file;
        if (!networkAvailable) {
            file = null;
        } else {
            // Only the first element is read; BulletinVisialItemClickListener passes exactly one.
            Public_Visial element = params[0];
            file = AppUtils.downloadFile(bulletinVisial, element.getDescription(), AppUtils.getPdfPath(bulletinVisial, element.getContent()));
        }
        return file;
    }

    protected void showOpenResult(File file) {
        if (file != null) {
            try {
                Intent open = Bulletin_Visial.createPdfIntent(file);
                bulletinVisial.startActivity(open);
            } catch (ActivityNotFoundException e) {
                Intent intent = new Intent(bulletinVisial, BulletinVisialDetail_browser.class);
                bulletinVisial.startActivity(intent);
            } catch (Exception e) {
                AppUtils.showToast(bulletinVisial, "打开出错");
            }
        } else {
            AppUtils.showToast(bulletinVisial, "打开失败!请检查网络设置或稍后再试");
        }
        // Dismisses only what onPreExecute showed, and only after the launch attempt, so the
        // dialog stays up until then.
        if (networkAvailable) {
            bulletinVisial.loadingDialog.dismiss();
        }
        super.onPostExecute(file);
    }

    @Override
    protected File doInBackground(Public_Visial... params) {
        return openFile(params);
    }

    @Override
    protected void onPostExecute(File file) {
        showOpenResult(file);
    }

    @Override
    protected void onPreExecute() {
        networkAvailable = AppUtils.isNetworkAvailable(bulletinVisial);
        if (networkAvailable) {
            bulletinVisial.loadingDialog.show();
        }
        super.onPreExecute();
    }
}
