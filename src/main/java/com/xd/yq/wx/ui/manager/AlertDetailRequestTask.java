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

class AlertDetailRequestTask extends AsyncTask {
    boolean networkAvailable;
    final AlertDetailModify alertDetailModify;

    AlertDetailRequestTask(AlertDetailModify alertdetailmodify) {
        alertDetailModify = alertdetailmodify;
    }

    protected String requestInBackground(Void... avoid) {
        String s1;
        if (networkAvailable) {
            AppUtils.syncSerialId(alertDetailModify);
            String s = HttpClient2.fetchHtml(UrlBuilder.buildDeleteAlertUrl(alertDetailModify.alert.getDescription()), "utf-8");
            if (AppUtils.isEmpty(s)) {
                s1 = ServerConfig.networkErrorMsg;
            } else {
                InputStream stream = new ByteArrayInputStream(s.getBytes());
                try
                {
                    Element element = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream).getDocumentElement();
                    if (AppUtils.toInt(AppUtils.getElementText(element, "status")) == 1) {
                        s1 = "1";
                    }
                    else
                    {
                        s1 = AppUtils.getElementText(element, "error");
                    }
                    stream.close();
                }
                catch(Exception exception)
                {
                    s1 = "";
                }
            }
        } else
        {
            s1 = "\u5F53\u524D\u7F51\u7EDC\u4E0D\u53EF\u7528,\u8BF7\u8BBE\u7F6E";
        }
        return s1;
    }

    protected void handleResult(String s) {
        if (s.equals("1")) {
            alertDetailModify.setResult(-1);
            alertDetailModify.finish();
        } else {
            if (AppUtils.isEmpty(s))
                s = "\u5931\u8D25!\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8BBE\u7F6E\u6216\u7A0D\u540E\u518D\u8BD5";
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
