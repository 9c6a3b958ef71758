/*
 * Loads the server-side settings of the alert on the AlertDetailModify screen and fills that
 * screen with them. The background step requests the detail URL for the alert's description value
 * and, on status 1, stores each reply field on the alert. onPostExecute then turns switches on,
 * copies times, intervals and content type into the screen fields, and records originalState. The
 * contact string and originalState are built whether or not loading succeeded.
 */
package com.xd.yq.wx.ui.manager;

import android.os.AsyncTask;

import com.xd.yq.wx.R;
import com.xd.yq.wx.net.HttpClient2;
import com.xd.yq.wx.net.UrlBuilder;
import com.xd.yq.wx.ui.common.AlertContact;
import com.xd.yq.wx.util.AppUtils;
import com.xd.yq.wx.util.ServerConfig;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

class AlertDetailLoadTask extends AsyncTask {
    /**
     * Set in onPreExecute; it gates both the request and dismissing the loading dialog.
     */
    boolean networkAvailable;
    final AlertDetailModify alertDetailModify;

    AlertDetailLoadTask(AlertDetailModify activity) {
        alertDetailModify = activity;
    }

    protected String requestInBackground(Void... params) {
        String result;
        if (networkAvailable) {
            String response = HttpClient2.fetchHtml(UrlBuilder.buildAlertDetailUrl(alertDetailModify.alert.getDescription()), "utf-8");
            if (AppUtils.isEmpty(response)) {
                result = ServerConfig.networkErrorMsg;
            } else {
                InputStream stream = new ByteArrayInputStream(response.getBytes());
                try {
                    Element element = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream).getDocumentElement();
                    if (AppUtils.toInt(AppUtils.getElementText(element, "status")) == 1) {
                        result = "1";
                        // Fields are held on the alert through its generic setters: sms_switch to
                        // priority, push_switch to level, start_time to tag, end_time to source,
                        // interval_time to total, push_start to category, push_end to area,
                        // push_interval_time to status, and warning_content_type to flag.
                        // handleResult reads them back through the matching getters.
                        int smsSwitch = AppUtils.toInt(AppUtils.getElementText(element, "sms_switch"));
                        int pushSwitch = AppUtils.toInt(AppUtils.getElementText(element, "push_switch"));
                        String startTime = AppUtils.getElementText(element, "start_time");
                        String endTime = AppUtils.getElementText(element, "end_time");
                        int intervalTime = AppUtils.toInt(AppUtils.getElementText(element, "interval_time"));
                        String pushStart = AppUtils.getElementText(element, "push_start");
                        String pushEnd = AppUtils.getElementText(element, "push_end");
                        int pushIntervalTime = AppUtils.toInt(AppUtils.getElementText(element, "push_interval_time"));
                        int warningContentType = AppUtils.toInt(AppUtils.getElementText(element, "warning_content_type"));
                        alertDetailModify.alert.setPriority(smsSwitch);
                        alertDetailModify.alert.setLevel(pushSwitch);
                        alertDetailModify.alert.setTag(startTime);
                        alertDetailModify.alert.setSource(endTime);
                        alertDetailModify.alert.setTotal(intervalTime);
                        alertDetailModify.alert.setCategory(pushStart);
                        alertDetailModify.alert.setArea(pushEnd);
                        alertDetailModify.alert.setStatus(pushIntervalTime);
                        alertDetailModify.alert.setFlag(warningContentType);
                    } else {
                        result = AppUtils.getElementText(element, "error");
                    }
                    stream.close();
                } catch (Exception exception) {
                    // A parse failure, or any exception while reading fields, gives the empty
                    // string, which handleResult replaces with a fixed message.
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
            // Only a value of 1 turns a switch on. Other values leave the screen's flag and icon
            // untouched, so nothing is switched off here.
            if (alertDetailModify.alert.getPriority() == 1) {
                alertDetailModify.smsEnabled = true;
                alertDetailModify.smsCheckBox.setImageResource(R.drawable.icheckbox_on);
            }
            if (alertDetailModify.alert.getLevel() == 1) {
                alertDetailModify.pushEnabled = true;
                alertDetailModify.pushCheckBox.setImageResource(R.drawable.icheckbox_on);
            }
            // SMS settings come from tag, source and total, and push settings from category, area
            // and status, matching the mapping made in the background step.
            alertDetailModify.pushStart = alertDetailModify.alert.getCategory();
            alertDetailModify.pushEnd = alertDetailModify.alert.getArea();
            alertDetailModify.pushInterval = alertDetailModify.alert.getStatus();
            alertDetailModify.smsStart = alertDetailModify.alert.getTag();
            alertDetailModify.smsEnd = alertDetailModify.alert.getSource();
            alertDetailModify.smsInterval = alertDetailModify.alert.getTotal();
            alertDetailModify.contentType = alertDetailModify.alert.getFlag();
        } else {
            if (AppUtils.isEmpty(result))
                result = "\u5931\u8D25!\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8BBE\u7F6E\u6216\u7A0D\u540E\u518D\u8BD5";
            AppUtils.showToast(alertDetailModify, result);
        }
        // Dismissed only when onPreExecute showed it.
        if (networkAvailable)
            alertDetailModify.loadingDialog.dismiss();
        // Contacts are joined as alias,name,mobile with "|" between entries. For example, two
        // contacts give "a1,n1,m1|a2,n2,m2" once the trailing bar is removed.
        StringBuffer contactList = new StringBuffer();

        AlertContact contact;
        for (int i = 0; i < alertDetailModify.alert.getContacts().size(); i++) {
            contact = (AlertContact)alertDetailModify.alert.getContacts().get(i);
            contactList.append(contact.getAlias() + "," + contact.getName() + "," + contact.getMobile());
            contactList.append("|");
        }

        if (contactList.length() > 0)
            contactList.deleteCharAt(contactList.length() - 1);
        // Snapshot of the loaded values
        StringBuilder state = (new StringBuilder(String.valueOf(alertDetailModify.nameEdit.getText().toString()))).append(alertDetailModify.keywordNames).append(contactList).append(alertDetailModify.smsStart).append(alertDetailModify.smsEnd).append(alertDetailModify.smsInterval).append(alertDetailModify.contentType);
        // originalState is the plain concatenation of the name text, keyword names, contact
        // string, SMS start, SMS end, SMS interval and content type, with no separators. For
        // example, name "A", keywords "k", no contacts, "08:00", "20:00", 30 and 1 give
        // "Ak08:0020:00301".
        alertDetailModify.originalState = state.toString();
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
        // Sets the gate used by both later steps.
        networkAvailable = AppUtils.isNetworkAvailable(alertDetailModify);
        if (networkAvailable)
            alertDetailModify.loadingDialog.show();
        super.onPreExecute();
    }
}
