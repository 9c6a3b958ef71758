/*
 * Saves the edited alert from the AlertDetailModify screen to the server and finishes the screen
 * with RESULT_OK on success. onPreExecute checks the network and shows the loading dialog. The
 * background step joins the alert's contacts into one string, builds the update URL from it and
 * the screen's fields, and reduces the XML reply to "1" or an error text. onPostExecute finishes
 * the screen or toasts the text.
 */
package com.xd.yq.wx.ui.manager;

import android.app.Activity;
import android.os.AsyncTask;

import com.xd.yq.wx.net.HttpClient2;
import com.xd.yq.wx.net.UrlBuilder;
import com.xd.yq.wx.ui.common.AlertContact;
import com.xd.yq.wx.util.AppUtils;
import com.xd.yq.wx.util.ServerConfig;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

class AlertDetailSaveTask extends AsyncTask {
    boolean networkAvailable;
    final AlertDetailModify alertDetailModify;

    AlertDetailSaveTask(AlertDetailModify activity) {
        alertDetailModify = activity;
    }

    protected String requestInBackground(Void... params) {
        if (networkAvailable) {
            // Contacts are sent as "alias,name,mobile" entries joined by "|"
            StringBuffer contactList = new StringBuffer();
            int i = 0;
            // Stops once i reaches the contact count. With no contacts the buffer stays empty and
            // an empty contact string is sent.
            do {
                if (i >= alertDetailModify.alert.getContacts().size())
                    break;
                AlertContact contact = (AlertContact)alertDetailModify.alert.getContacts().get(i);
                contactList.append(contact.getAlias() + "," + contact.getName() + "," + contact.getMobile());
                contactList.append("|");
                i++;
            } while (true);
            // Removes the bar left after the last entry, so "a1,n1,m1|a2,n2,m2|" becomes
            // "a1,n1,m1|a2,n2,m2".
            if (contactList.length() > 0)
                contactList.deleteCharAt(contactList.length() - 1);
            // The alert's priority and level carry the SMS and push switches as 0 or 1, as set by
            // the switch handlers and AlertDetailLoadTask. The time windows, intervals and content
            // type come from the screen's own fields.
            String response = HttpClient2.fetchHtml(UrlBuilder.buildUpdatePushUrl(alertDetailModify.alert.getDescription(), alertDetailModify.name, alertDetailModify.keywordIds, contactList.toString(), alertDetailModify.alert.getPriority(), alertDetailModify.alert.getLevel(), alertDetailModify.pushStart, alertDetailModify.pushEnd, alertDetailModify.pushInterval, alertDetailModify.smsStart, alertDetailModify.smsEnd, alertDetailModify.smsInterval, alertDetailModify.contentType), "utf-8");
            if (AppUtils.isEmpty(response))
                return ServerConfig.networkErrorMsg;
            InputStream stream = new ByteArrayInputStream(response.getBytes());
            try {
                Element element = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream).getDocumentElement();
                String result;
                // Status 1 maps to "1"; otherwise the error child's text is returned for the
                // toast.
                if (AppUtils.toInt(AppUtils.getElementText(element, "status")) == 1) {
                    result = "1";
                } else {
                    result = AppUtils.getElementText(element, "error");
                }
                stream.close();
                return result;
            } catch (Exception exception) {
                // A parse failure returns the empty string, which handleResult replaces with its
                // fixed message.
                return "";
            }
        }
        // When offline, this returns directly the same fixed message that handleResult substitutes
        // for an empty result.
        return "\u7F51\u7EDC\u4E0D\u7ED9\u529B\uFF0C\u6570\u636E\u4FDD\u5B58\u5931\u8D25";
    }

    protected void handleResult(String result) {
        if (result.equals("1")) {
            alertDetailModify.setResult(Activity.RESULT_OK);
            alertDetailModify.finish();
        } else {
            if (AppUtils.isEmpty(result))
                result = "\u7F51\u7EDC\u4E0D\u7ED9\u529B\uFF0C\u6570\u636E\u4FDD\u5B58\u5931\u8D25";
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
