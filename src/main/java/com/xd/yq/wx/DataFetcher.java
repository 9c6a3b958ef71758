/*
 * Downloads a URL and parses the XML reply into a Hashtable. An empty body is fetched once more,
 * and some request codes have "photos" renamed to "list" before parsing. On any exception the
 * table comes back empty or partly filled.
 */
package com.xd.yq.wx;

import android.content.Context;

import com.xd.yq.wx.net.HttpClient2;
import com.xd.yq.wx.util.LogUtil;
import com.xd.yq.wx.util.AppUtils;

import java.util.Hashtable;

public class DataFetcher {

	public static Hashtable fetchData(String url, Context context) {
		Hashtable hash = new Hashtable();
		try {
			LogUtil.log("getDirectData url= " + url);
			String content = HttpClient2.httpGet(url, context);
			if (AppUtils.isEmpty(content)) {
				content = HttpClient2.httpGet(url, context);
			}
			// Renaming makes replies with these codes in the URL expose their items under "list".
			if (url.contains("2003") || url.contains("2006") || url.contains("2002") || url.contains("2012")) {
				content = content.replaceAll("photos", "list");
			}
			LogUtil.log("getDirectData content= " + content + "url=" + url);
			AppUtils.parseXmlToMap(content, hash);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hash;
	}

}
