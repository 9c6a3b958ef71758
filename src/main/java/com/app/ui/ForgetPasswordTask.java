/*
 * Requests a temporary password for the login screen's user name in the background, then reports
 * the outcome on the login activity. onPreExecute checks the network and shows the loading dialog.
 * doInBackground fetches and parses the XML reply, and onPostExecute shows a dialog on success or
 * a toast otherwise.
 */
package com.app.ui;

import android.os.AsyncTask;

import com.xd.yq.wx.net.HttpClient2;
import com.xd.yq.wx.net.UrlBuilder;
import com.xd.yq.wx.util.AppUtils;
import com.xd.yq.wx.util.ServerConfig;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

class ForgetPasswordTask extends AsyncTask<Void, Void, String> {
	boolean networkAvailable;
	final Login login;

	ForgetPasswordTask(Login login) {
		this.login = login;
	}

	/**
	 * Returns "1" on success, the server's error text, the network-unavailable or network-error
	 * message, or an empty string when parsing throws.
	 */
	protected String requestTempPassword(Void[] params) {
		String result;

		if (!this.networkAvailable) {
			result = "当前网络不可用,请设置";
		} else {
			String reply;
			AppUtils.syncSerialId(this.login);
			reply = HttpClient2.fetchHtml(UrlBuilder.buildForgotPasswordUrl(this.login.userName), "utf-8");
			if (AppUtils.isEmpty(reply)) {
				return ServerConfig.networkErrorMsg;
			}

			InputStream inputStream = new ByteArrayInputStream(reply.getBytes());

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			try {
				Element root = factory.newDocumentBuilder().parse(inputStream).getDocumentElement();
				int status = AppUtils.toInt(AppUtils.getElementText(root,"status"));
				// Status 1 becomes the marker "1"; any other status, including an unparsable one,
				// returns the error element's text.
				result = status == 1 ? "1" : AppUtils.getElementText(root, "error");
				inputStream.close();
			} catch (Exception e) {
				result = "";
			}

		}
		return result;
	}

	protected void handleResult(String result) {
		if (result.equals("1")) {
			AppUtils.showDialog(
					this.login,
					"已将临时密码发送至您注册时的手机和邮箱中。",
					"", "");
			result = "已将临时密码发送至您注册时的手机和邮箱中。";
		} else {
			// An empty result, from a parse failure or an empty error element, is replaced by a
			// generic failure message before the toast.
			if (AppUtils.isEmpty(result))
				result = "失败!请检查网络设置或稍后再试";
			AppUtils.showToast(this.login, result);
		}
		// Dismisses the dialog only when onPreExecute showed it, going by the same flag.
		if (this.networkAvailable)
			this.login.loadingDialog.dismiss();
		super.onPostExecute(result);
	}

	@Override
	protected String doInBackground(Void[] params) {
		return requestTempPassword(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		this.networkAvailable = AppUtils.isNetworkAvailable(this.login);
		if (this.networkAvailable)
			this.login.loadingDialog.show();
		super.onPreExecute();
	}
}
