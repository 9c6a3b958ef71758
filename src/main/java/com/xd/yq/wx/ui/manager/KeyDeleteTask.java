/*
 * Sends a delete-keyword request for the ModifyKey screen's folder code off the UI thread.
 * onPreExecute records connectivity and shows the loading dialog. The background step reads the
 * status from the XML reply. onPostExecute then either finishes the screen with RESULT_OK or shows
 * a toast.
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

class KeyDeleteTask extends AsyncTask<Void, Void, String> {	
	final ModifyKey activity;

	KeyDeleteTask(ModifyKey activity) {
		this.activity = activity;
	}
	/**
	 * Written in onPreExecute, then read by both later steps.
	 */
	boolean networkAvailable;

	@Override
	protected String doInBackground(Void... params) {
		return requestInBackground(params);
	}
	
	
	/**
	 * Returns "1" for status 1, the reply's error element for any other status, or an empty string
	 * if building or parsing the document throws.
	 */
	protected String requestInBackground(Void... params) {
		String res = "";
		if (!networkAvailable) {
			res = "当前网络不可用,请设置";
		} else {
			AppUtils.syncSerialId(this.activity);
		
			String html = HttpClient2.fetchHtml(UrlBuilder.buildDeleteKeywordUrl(activity.folder.getCode()),"utf-8");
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

	
	 	
	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}
	
	/**
	 * Any result other than "1" becomes a toast, with an empty result replaced by a generic
	 * failure message.
	 */
	protected void handleResult(String result)	{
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
		
		// The dialog was only shown when the network was available, so it is only dismissed in
		// that case.
		if (networkAvailable) {
			activity.loadingDialog.dismiss();
		}
	
		super.onPostExecute(result);
	}
	
}
