/*
 * Deletes the alert shown on the AlertDetailModify screen and reports the outcome there.
 * onPreExecute checks the network and shows the loading dialog. The background step calls
 * syncSerialId, requests the delete URL built from the alert's description value, and reduces the
 * XML reply to one string. onPostExecute finishes the screen with RESULT_OK on "1" and otherwise
 * toasts the string.
 */
package com.xd.yq.wx.ui.manager;

import android.app.Activity;
import android.os.AsyncTask;

import com.xd.yq.wx.net.HttpClient2;
import com.xd.yq.wx.net.UrlBuilder;
import com.xd.yq.wx.util.AppUtils;
import com.xd.yq.wx.util.ServerConfig;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

class AlertDeleteTask extends AsyncTask {
    /**
     * Set on the UI thread before the background step, so the request and the dialog dismiss
     * happen only when the dialog was shown.
     */
    boolean networkAvailable;
    final AlertDetailModify alertDetailModify;

    AlertDeleteTask(AlertDetailModify activity) {
        alertDetailModify = activity;
    }

    protected String requestInBackground(Void... params) {
        String result;
        if (networkAvailable) {
            // syncSerialId runs before the URL is built and sits inside the network check, so it
            // is skipped when offline.
            AppUtils.syncSerialId(alertDetailModify);
            String response = HttpClient2.fetchHtml(UrlBuilder.buildDeleteAlertUrl(alertDetailModify.alert.getDescription()), "utf-8");
            if (AppUtils.isEmpty(response)) {
                result = ServerConfig.networkErrorMsg;
            } else {
                InputStream stream = new ByteArrayInputStream(response.getBytes());
                try
                {
                    Element element = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream).getDocumentElement();
                    // Status 1 maps to "1"; any other status yields the error child's text.
                    if (AppUtils.toInt(AppUtils.getElementText(element, "status")) == 1) {
                        result = "1";
                    }
                    else
                    {
                        result = AppUtils.getElementText(element, "error");
                    }
                    stream.close();
                }
                catch(Exception exception)
                {
                    // A parse failure gives the empty string, which handleResult turns into its
                    // fixed failure message.
                    result = "";
                }
            }
        } else
        {
            result = "\u5F53\u524D\u7F51\u7EDC\u4E0D\u53EF\u7528,\u8BF7\u8BBE\u7F6E";
        }
        return result;
    }

    protected void handleResult(String result) {
        if (result.equals("1")) {
            alertDetailModify.setResult(Activity.RESULT_OK);
            alertDetailModify.finish();
        } else {
            if (AppUtils.isEmpty(result))
                result = "\u5931\u8D25!\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8BBE\u7F6E\u6216\u7A0D\u540E\u518D\u8BD5";
            AppUtils.showToast(alertDetailModify, result);
        }
        if (networkAvailable)
            alertDetailModify.loadingDialog.dismiss();
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestInBackground((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        networkAvailable = AppUtils.isNetworkAvailable(alertDetailModify);
        if (networkAvailable)
            alertDetailModify.loadingDialog.show();
        super.onPreExecute();
    }
}
