/*
 * Sends the account uid with the edited email and mobile in the background. On a status of "1" it
 * writes both values into the stored account and closes the edit screen. It follows the same
 * sequence as the password task: a connectivity check first, the loading dialog around the
 * request, and save disabled until the result is handled.
 */
package com.xd.yq.wx.ui.option;

import android.os.AsyncTask;

import com.xd.yq.wx.DataFetcher;
import com.xd.yq.wx.net.UrlBuilder;
import com.xd.yq.wx.util.AppUtils;
import com.xd.yq.wx.util.ServerConfig;

import java.util.Hashtable;

 class MyInfoEditTask extends AsyncTask {

	boolean networkAvailable;
	final MyInfoEdit activity;

	 MyInfoEditTask(MyInfoEdit activity) {
		this.activity = activity;
	}

	protected String saveInfo(String... params) {
		// With no network the request is skipped, and this message becomes the result shown to the
		// user.
		if (!networkAvailable)
			return "当前网络不可用,请设置";
		try {
			Hashtable data = DataFetcher.fetchData(UrlBuilder.buildEditInfoUrl(
					ServerConfig.Account.getUid(), activity.email,
					activity.mobile), activity);
			String status = (String) data.get("status");
			if (!AppUtils.isEmpty(status) && status.equals("1")) {
				// The stored account changes only after the server confirms, so a failed save
				// leaves the old email and mobile in place.
				ServerConfig.Account.setEmail(activity.email);
				ServerConfig.Account.setMobile(activity.mobile);
				return "1";

			} else {
				String error = AppUtils.asString(data.get("error"));
				if (AppUtils.isEmpty(error))
					error = ServerConfig.networkErrorMsg;
				return error;
			}
		} catch (Exception e) {
			return ServerConfig.networkErrorMsg;
		}
	}

	protected void showResult(String result) {
		// Any result other than "1" is an error message and is shown as a toast; success closes
		// the screen instead.
		if (!result.equals("1"))
			AppUtils.showToast(activity, result);
		else
			activity.finish();

		if (networkAvailable)
			activity.loadingDialog.dismiss();
		activity.saveLayout.setEnabled(true);
		super.onPostExecute(result);
	}

	protected Object doInBackground(Object[] params) {
		return saveInfo((String[]) params);
	}

	protected void onPostExecute(Object result) {
		showResult((String) result);
	}

	protected void onPreExecute() {
		networkAvailable = AppUtils.isNetworkAvailable(activity);
		if (networkAvailable)
			activity.loadingDialog.show();
		activity.saveLayout.setEnabled(false);
		super.onPreExecute();
	}
}
