package com.app.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;

import com.xd.yq.wx.net.HttpClient2;
import com.xd.yq.wx.net.UrlBuilder;
import com.xd.yq.wx.util.AppSettings;
import com.xd.yq.wx.util.AppUtils;

class LoginTask extends AsyncTask<Void, Void, String> {
	boolean networkAvailable;
	final Login login;

	LoginTask(Login paramLogin) {
		this.login = paramLogin;
	}

	protected String requestLogin(Void[] paramArrayOfVoid) {
		String str1;
		if (!this.networkAvailable) {
			str1 = "当前网络不可用,请设置";
		} else {
			String str2;
			AppUtils.syncSerialId(this.login);

			TelephonyManager localTelephonyManager = (TelephonyManager) this.login
					.getSystemService("phone");
			AppSettings.dataDir = localTelephonyManager.getDeviceId();

			str2 = HttpClient2.fetchHtml(UrlBuilder.buildLoginUrl(
					this.login.userName, this.login.password, AppSettings.dataDir),
					"utf-8");
			str1 = this.login.parseLoginResponse(str2);
		}
		return str1;
	}

	protected void handleLoginResult(String paramString) {
		if (paramString.equals("1")) {
			Intent localIntent = new Intent(this.login, Negitive_main.class);
			this.login.startActivity(localIntent);
			this.login.finish();
		} else {
			if (AppUtils.isEmpty(paramString)) {
				paramString = "登陆失败!请检查网络设置或稍后再试";
			}
			AppUtils.showToast(this.login, paramString);
		}
		this.login.loginButton.setEnabled(true);
		if (this.networkAvailable)
			this.login.loadingDialog.dismiss();
		super.onPostExecute(paramString);
	}

	@Override
	protected String doInBackground(Void[] paramArrayOfInt) {
		return requestLogin(paramArrayOfInt);
	}

	@Override
	protected void onPostExecute(String paramString) {
		handleLoginResult(paramString);
	}

	@Override
	protected void onPreExecute() {
		this.networkAvailable = AppUtils.isNetworkAvailable(this.login);
		if (this.networkAvailable)
			this.login.loadingDialog.show();
		this.login.loginButton.setEnabled(false);
		super.onPreExecute();
	}
}
