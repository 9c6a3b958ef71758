/*
 * On a worker thread, fetches the update XML from the server and saves any push settings it
 * carries. It then reports the result to the checker's handler as a code for UpdateHandler: 2
 * carries the prompt and download URL, 3 means no update is needed and is sent only when progress
 * is shown, and 5 means the URL was missing or parsing failed.
 */
package com.xd.yq.wx.util;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.wj.data.CommonUtils;
import com.xd.yq.wx.net.HttpClient2;
import com.xd.yq.wx.net.UrlBuilder;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

class UpdateFetchTask implements Runnable {
    final UpdateChecker checker;

    UpdateFetchTask(UpdateChecker checker) {
        this.checker = checker;
    }

    /**
     * Http 获取 更新信息 xml
     */
    public void run() {
        String url = UrlBuilder.buildUpgradeCheckUrl();
        boolean isSuccessed = false;
        String xml = HttpClient2.fetchHtml(url, "utf-8");
        // An empty response leaves isSuccessed false, so the try block is skipped and no message
        // reaches the handler; the user sees no failure toast.
        if (!AppUtils.isEmpty(xml)) {
            isSuccessed = true;
        }
        try {
            // 获取 更新信息 成功
            if (isSuccessed) {
                InputStream is = new ByteArrayInputStream(xml.getBytes());
                Document doc = DocumentBuilderFactory.newInstance()
                        .newDocumentBuilder().parse(is);
                Element root = doc.getDocumentElement();
                Element pushService = (Element) root.getElementsByTagName("push_service").item(0);
                String pushUrl = AppUtils.getElementText(pushService, "url");
                String pushSystemId = AppUtils.getElementText(pushService, "system_id");
                // Push settings are stored only when present, so a response without them keeps the
                // values saved earlier.
                if (!TextUtils.isEmpty(pushUrl)) {
                    CommonUtils.putString(checker.context, "push_url", pushUrl);
                }
                if (!TextUtils.isEmpty(pushSystemId)) {
                    CommonUtils.putString(checker.context, "push_system_id", pushSystemId);
                }
                // Any value other than 1 counts as no update needed.
                int upgradeFlag = AppUtils.toInt(AppUtils.getElementText(root,"upgrade_flag")); 
                // 服务器更新标志 为: 需要更新
                if (upgradeFlag == 1) {
                    String mess = AppUtils.getElementText(root, "upgrade_prompt");
                    if (AppUtils.isEmpty(mess)) {
                        mess = "检测到新版本，是否立即升级";
                    }
                    String upgradeUrl = AppUtils.getElementText(root, "upgrade_url");
                    // An update with no download URL is reported as a failure (code 5), because
                    // the update screen needs the URL.
                    if (!AppUtils.isEmpty(upgradeUrl)) {
                        //将需要调用方法参数装入bundle 发送更新主界面指令到UpdateHandler
                        Message msg = checker.handler.obtainMessage();
                        Bundle bundle = new Bundle();
                        bundle.putString("msg", mess);
                        bundle.putString("url", upgradeUrl);
                        msg.setData(bundle);
                        // UpdateHandler copies msg and url from this bundle into the intent for
                        // UpdateActivity.
                        msg.what = 2;
                        checker.handler.sendMessage(msg);
                    } else {
                       AppUtils.sendMessage(checker.handler, "info", null, 5);  //5 提示更新失败
                    }
                    //服务器更新标志 为: 不需更新
                } else {
                        if (checker.showProgress) {
                        AppUtils.sendMessage(checker.handler, "info", null, 3);  //3: 提示版本无需更新
                    }    
                }
                is.close();
            } 
         //获取xml信息失败    
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.sendMessage(checker.handler, "info", null, 5);
        } 
    }
}
