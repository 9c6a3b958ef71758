package com.xd.yq.wx.ui.manager;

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

    AlertDetailSaveTask(AlertDetailModify alertdetailmodify) {
        alertDetailModify = alertdetailmodify;
    }

    protected String requestInBackground(Void... avoid) {
        if (networkAvailable) {
            // Contacts are sent as "alias,name,mobile" entries joined by "|"
            StringBuffer stringbuffer = new StringBuffer();
            int i = 0;
            do {
                if (i >= alertDetailModify.alert.getContacts().size())
                    break;
                AlertContact contact = (AlertContact)alertDetailModify.alert.getContacts().get(i);
                stringbuffer.append((new StringBuilder(String.valueOf(contact.getAlias()))).append(",").append(contact.getName()).append(",").append(contact.getMobile()).toString());
                stringbuffer.append("|");
                i++;
            } while (true);
            if (stringbuffer.length() > 0)
                stringbuffer.deleteCharAt(stringbuffer.length() - 1);
            String s1 = HttpClient2.fetchHtml(UrlBuilder.buildUpdatePushUrl(alertDetailModify.alert.getDescription(), alertDetailModify.name, alertDetailModify.keywordIds, stringbuffer.toString(), alertDetailModify.alert.getPriority(), alertDetailModify.alert.getLevel(), alertDetailModify.pushStart, alertDetailModify.pushEnd, alertDetailModify.pushInterval, alertDetailModify.smsStart, alertDetailModify.smsEnd, alertDetailModify.smsInterval, alertDetailModify.contentType), "utf-8");
            if (AppUtils.isEmpty(s1))
                return ServerConfig.networkErrorMsg;
            InputStream stream = new ByteArrayInputStream(s1.getBytes());
            try {
                Element element = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream).getDocumentElement();
                String s;
                if (AppUtils.toInt(AppUtils.getElementText(element, "status")) == 1) {
                    s = "1";
                } else {
                    s = AppUtils.getElementText(element, "error");
                }
                stream.close();
                return s;
            } catch (Exception exception) {
                return "";
            }
        }
        return "\u7F51\u7EDC\u4E0D\u7ED9\u529B\uFF0C\u6570\u636E\u4FDD\u5B58\u5931\u8D25";
    }

    protected void handleResult(String s) {
        if (s.equals("1")) {
            alertDetailModify.setResult(-1);
            alertDetailModify.finish();
        } else {
            if (AppUtils.isEmpty(s))
                s = "\u7F51\u7EDC\u4E0D\u7ED9\u529B\uFF0C\u6570\u636E\u4FDD\u5B58\u5931\u8D25";
            AppUtils.showToast(alertDetailModify, s);
        }
        if (networkAvailable)
            alertDetailModify.loadingDialog.dismiss();
        super.onPostExecute(s);
    }

    @Override
    protected Object doInBackground(Object... aobj) {
        return requestInBackground((Void[]) aobj);
    }

    @Override
    protected void onPostExecute(Object obj) {
        handleResult((String) obj);
    }

    @Override
    protected void onPreExecute() {
        networkAvailable = AppUtils.isNetworkAvailable(alertDetailModify);
        if (networkAvailable)
            alertDetailModify.loadingDialog.show();
        super.onPreExecute();
    }
}
