/*
 * Logs the user in from the Login activity on a background thread. onPreExecute records network
 * availability, shows the loading dialog and disables the login button. requestLogin reads the
 * device id, sends the credentials with it and lets Login parse the reply. The result then either
 * opens Negitive_main and closes Login, or shows a toast.
 */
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

	LoginTask(Login login) {
		this.login = login;
	}

	protected String requestLogin(Void[] params) {
		String result;
		if (!this.networkAvailable) {
			result = "当前网络不可用,请设置";
		} else {
			String reply;
			AppUtils.syncSerialId(this.login);

			TelephonyManager telephonyManager = (TelephonyManager) this.login
					.getSystemService("phone");
			// The device id from the telephony service is kept in AppSettings.dataDir and passed
			// to the login URL with the credentials.
			AppSettings.dataDir = telephonyManager.getDeviceId();

			reply = HttpClient2.fetchHtml(UrlBuilder.buildLoginUrl(
					this.login.userName, this.login.password, AppSettings.dataDir),
					"utf-8");
			result = this.login.parseLoginResponse(reply);
		}
		return result;
	}

	protected void handleLoginResult(String result) {
		// Only the string "1" counts as success; an empty result is replaced by a generic
		// login-failure message.
		if (result.equals("1")) {
			Intent intent = new Intent(this.login, Negitive_main.class);
			this.login.startActivity(intent);
			this.login.finish();
		} else {
			if (AppUtils.isEmpty(result)) {
				result = "登陆失败!请检查网络设置或稍后再试";
			}
			AppUtils.showToast(this.login, result);
		}
		// Re-enabled on both outcomes so that a failed attempt can be retried.
		this.login.loginButton.setEnabled(true);
		if (this.networkAvailable)
			this.login.loadingDialog.dismiss();
		super.onPostExecute(result);
	}

	@Override
	protected String doInBackground(Void[] params) {
		return requestLogin(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleLoginResult(result);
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
