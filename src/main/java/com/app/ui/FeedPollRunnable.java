/*
 * Polls for notices on behalf of MiduService. It fetches an XML document, and if the status
 * element reads 1, it posts one notification per item element using that item's content text.
 * Every run reschedules service.updateTask on the service handler 60 seconds later, whether the
 * response was empty, parsing threw, or notifications went out, so polling continues.
 */
package com.app.ui;

import android.util.Log;

import com.xd.yq.wx.net.HttpClient2;
import com.xd.yq.wx.net.UrlBuilder;
import com.xd.yq.wx.util.AppUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class FeedPollRunnable implements Runnable {
  final MiduService service;

  FeedPollRunnable(MiduService service) {
    this.service = service;
  }

  @Override
  public void run() {
    String xmlData = HttpClient2.fetchHtml(UrlBuilder.buildNoticesUrl(), "utf-8");
    // An empty response skips parsing but still queues the next attempt 60 s later.
    if (AppUtils.isEmpty(xmlData)) {
      service.handler.postDelayed(service.updateTask, 60000);
      return;
    }
    InputStream is = new ByteArrayInputStream(xmlData.getBytes());
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    DocumentBuilder builder = null;
    try {
      builder = factory.newDocumentBuilder();
      Document doc = builder.parse(is);
      Element root = doc.getDocumentElement();
      String result = AppUtils.getElementText(root, "status");
      if (AppUtils.toInt(result) == 1) {
        NodeList list = root.getElementsByTagName("item");
        for (int i = 0; i < list.getLength(); i++) {
          result = AppUtils.getElementText((Element) list.item(i), "content");
          // Catching per item means one failed notification does not stop the rest.
          try {
            AppUtils.showNotification(service, result);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
      is.close();
    } catch (Exception e) {
      Log.e("publicopinon", e.toString());
    }
    service.handler.postDelayed(service.updateTask, 60000);
    Log.e("NetFlowService", " start another task after 60s later ");
  }
}
