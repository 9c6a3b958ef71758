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

	ForgetPasswordTask(Login paramLogin) {
		this.login = paramLogin;
	}

	protected String requestTempPassword(Void[] paramArrayOfVoid) {
		String str1;

		if (!this.networkAvailable) {
			str1 = "当前网络不可用,请设置";
		} else {
			String str2;
			AppUtils.syncSerialId(this.login);
			str2 = HttpClient2.fetchHtml(UrlBuilder.buildForgotPasswordUrl(this.login.userName), "utf-8");
			if (AppUtils.isEmpty(str2)) {
				return ServerConfig.networkErrorMsg;
			}

			InputStream inputStream = new ByteArrayInputStream(str2.getBytes());

			DocumentBuilderFactory localDocumentBuilderFactory = DocumentBuilderFactory.newInstance();
			try {
				Element localElement = localDocumentBuilderFactory.newDocumentBuilder().parse(inputStream).getDocumentElement();
				int i = AppUtils.toInt(AppUtils.getElementText(localElement,"status"));
				str1 = i == 1 ? "1" : AppUtils.getElementText(localElement, "error");
				inputStream.close();
			} catch (Exception localException) {
				str1 = "";
			}

		}
		return str1;
	}

	protected void handleResult(String paramString) {
		if (paramString.equals("1")) {
			AppUtils.showDialog(
					this.login,
					"已将临时密码发送至您注册时的手机和邮箱中。",
					"", "");
			paramString = "已将临时密码发送至您注册时的手机和邮箱中。";
		} else {
			if (AppUtils.isEmpty(paramString))
				paramString = "失败!请检查网络设置或稍后再试";
			AppUtils.showToast(this.login, paramString);
		}
		if (this.networkAvailable)
			this.login.loadingDialog.dismiss();
		super.onPostExecute(paramString);
	}

	@Override
	protected String doInBackground(Void[] paramArrayOfInt) {
		return requestTempPassword(paramArrayOfInt);
	}

	@Override
	protected void onPostExecute(String paramString) {
		handleResult(paramString);
	}

	@Override
	protected void onPreExecute() {
		this.networkAvailable = AppUtils.isNetworkAvailable(this.login);
		if (this.networkAvailable)
			this.login.loadingDialog.show();
		super.onPreExecute();
	}
}
