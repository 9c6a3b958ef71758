/*
 * Sends a new alert to the server off the UI thread and reports the outcome on the AddNewAlert
 * screen. onPreExecute checks the network and shows the loading dialog. doInBackground builds the
 * save URL from the screen's fields and reduces the XML reply to one string. onPostExecute
 * finishes the screen with RESULT_OK when that string is "1" and otherwise toasts it.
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

class AddNewAlertSubmitTask extends AsyncTask {
    /**
     * Set in onPreExecute before the background step runs. When it is false, requestInBackground
     * skips the request and handleResult skips the dismiss, because the dialog was never shown.
     */
    boolean networkAvailable;
    final AddNewAlert addNewAlert;

    AddNewAlertSubmitTask(AddNewAlert activity) {
        addNewAlert = activity;
    }

    protected String requestInBackground(Void... params) {
        String result;
        if (networkAvailable) {
            int pushSwitch;
            int smsSwitch;
            String response;
            // Both flags go into the URL as 0 or 1. For example, SMS on and push off give
            // smsSwitch 1 and pushSwitch 0.
            if (addNewAlert.smsAlertEnabled)
                smsSwitch = 1;
            else
                smsSwitch = 0;
            if (addNewAlert.pushAlertEnabled)
                pushSwitch = 1;
            else
                pushSwitch = 0;
            response = HttpClient2.fetchHtml(UrlBuilder.buildSavePushUrl(addNewAlert.name, addNewAlert.keywordIds, smsSwitch, addNewAlert.contactNames, addNewAlert.contactMobiles, pushSwitch, "", "", "", ""), "utf-8");
            if (AppUtils.isEmpty(response)) {
                result = ServerConfig.networkErrorMsg;
            } else {
                InputStream stream = new ByteArrayInputStream(response.getBytes());
                try {
                    Element element = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream).getDocumentElement();
                    // A status child that parses to 1 means success and maps to "1". Any other
                    // status returns the error child's text for the toast.
                    if (AppUtils.toInt(AppUtils.getElementText(element, "status")) == 1) {
                        result = "1";
                    } else {
                        result = AppUtils.getElementText(element, "error");
                    }
                    stream.close();
                } catch (Exception exception) {
                    // A reply that fails to parse becomes the empty string, which handleResult
                    // replaces with its fixed failure message.
                    result = "";
                }
            }
        } else {
            result = "\u5F53\u524D\u7F51\u7EDC\u4E0D\u53EF\u7528,\u8BF7\u8BBE\u7F6E";
        }
        return result;
    }

    protected void handleResult(String result) {
        if (result.equals("1")) {
            addNewAlert.setResult(Activity.RESULT_OK);
            addNewAlert.finish();
        } else {
            if (AppUtils.isEmpty(result))
                result = "\u5931\u8D25!\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8BBE\u7F6E\u6216\u7A0D\u540E\u518D\u8BD5";
            AppUtils.showToast(addNewAlert, result);
        }
        if (networkAvailable)
            addNewAlert.loadingDialog.dismiss();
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
        networkAvailable = AppUtils.isNetworkAvailable(addNewAlert);
        if (networkAvailable)
            addNewAlert.loadingDialog.show();
        super.onPreExecute();
    }
}
