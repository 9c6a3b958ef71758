/*
 * Sends the ModifyKey screen's edited keyword (folder code, name, match and debar values) to the
 * update endpoint off the UI thread. onPreExecute records connectivity and shows the loading
 * dialog. The background step reads the status from the XML reply. onPostExecute finishes the
 * screen with RESULT_OK on success or shows a toast otherwise.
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

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

class KeyUpdateRequestTask extends AsyncTask<Void, Void, String> {	
	final ModifyKey activity;

	KeyUpdateRequestTask(ModifyKey activity) {
		this.activity = activity;
	}
	/**
	 * Set in onPreExecute so the background and post-execute steps skip network work and dialog
	 * handling when offline.
	 */
	boolean networkAvailable;

	@Override
	protected String doInBackground(Void... params) {
		return requestInBackground(params);
	}
	
	
	/**
	 * Returns "1" for status 1, the reply's error element for any other status, and an empty
	 * string if building or parsing the document throws.
	 */
	protected String requestInBackground(Void... params) {
		String res = "";
		if (!networkAvailable) {
			res = "当前网络不可用,请设置";
		} else {
			
				String html = HttpClient2.fetchHtml(UrlBuilder.buildUpdateKeywordUrl(activity.folder.getCode(), activity.name,activity.match,activity.debar),"utf-8");
				// An empty reply is a network error; it is not parsed.
				if (AppUtils.isEmpty(html)) {
					return ServerConfig.networkErrorMsg;
				}
				InputStream is = new ByteArrayInputStream(html.getBytes());

				// generate xml document
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				DocumentBuilder builder;
				try {
					builder = factory.newDocumentBuilder();
					Document doc = builder.parse(is);
					Element root = doc.getDocumentElement();
					
					int status = AppUtils.toInt(AppUtils.getElementText(root, "status"));
								
					if (status == 1) {
						res="1";
					} else {
						res=AppUtils.getElementText(root, "error");
					}
					is.close();
				} catch (Exception e) {
					res = "";
				}
			
		}
		return res;
	}
	
	@Override
	protected void onPreExecute() {
		networkAvailable = AppUtils.isNetworkAvailable(this.activity);
		if (networkAvailable) {
			activity.loadingDialog.show();
		}
		super.onPreExecute();
	}

	protected void handleResult(String result)	{
		// An empty result turns into the generic failure text before the toast.
		if (!result.equals("1")) {		
			if (AppUtils.isEmpty(result))
			{
				result="失败!请检查网络设置或稍后再试";		
			}	
			AppUtils.showToast(this.activity, result );		
		}
		else
		{
			this.activity.setResult(Activity.RESULT_OK);
			this.activity.finish();	
		}
		
		// Dismissed only when it was shown in onPreExecute.
		if (networkAvailable) {
			activity.loadingDialog.dismiss();
		}
	
		super.onPostExecute(result);
	}
	 	
	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}

}
