package com.xd.yq.wx.ui.manager;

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
    boolean networkAvailable;
    final AddNewAlert addNewAlert;

    AddNewAlertSubmitTask(AddNewAlert addnewalert) {
        addNewAlert = addnewalert;
    }

    protected String requestInBackground(Void... avoid) {
        String s;
        if (networkAvailable) {
            int i;
            int j;
            String s2;
            if (addNewAlert.smsAlertEnabled)
                j = 1;
            else
                j = 0;
            if (addNewAlert.pushAlertEnabled)
                i = 1;
            else
                i = 0;
            s2 = HttpClient2.fetchHtml(UrlBuilder.buildSavePushUrl(addNewAlert.name, addNewAlert.keywordIds, j, addNewAlert.contactNames, addNewAlert.contactMobiles, i, "", "", "", ""), "utf-8");
            if (AppUtils.isEmpty(s2)) {
                s = ServerConfig.networkErrorMsg;
            } else {
                InputStream stream = new ByteArrayInputStream(s2.getBytes());
                try {
                    Element element = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream).getDocumentElement();
                    if (AppUtils.toInt(AppUtils.getElementText(element, "status")) == 1) {
                        s = "1";
                    } else {
                        s = AppUtils.getElementText(element, "error");
                    }
                    stream.close();
                } catch (Exception exception) {
                    s = "";
                }
            }
        } else {
            s = "\u5F53\u524D\u7F51\u7EDC\u4E0D\u53EF\u7528,\u8BF7\u8BBE\u7F6E";
        }
        return s;
    }

    protected void handleResult(String s) {
        if (s.equals("1")) {
            addNewAlert.setResult(-1);
            addNewAlert.finish();
        } else {
            if (AppUtils.isEmpty(s))
                s = "\u5931\u8D25!\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8BBE\u7F6E\u6216\u7A0D\u540E\u518D\u8BD5";
            AppUtils.showToast(addNewAlert, s);
        }
        if (networkAvailable)
            addNewAlert.loadingDialog.dismiss();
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
        networkAvailable = AppUtils.isNetworkAvailable(addNewAlert);
        if (networkAvailable)
            addNewAlert.loadingDialog.show();
        super.onPreExecute();
    }
}
