/*
 * Runs the password change request in the background. onPreExecute checks connectivity, shows the
 * activity's loading dialog and disables the save row. doInBackground calls changePassword, and
 * onPostExecute hands its string to showResult, which shows a toast and enables save again. A
 * result of "1" means success; any other result is a message for the user.
 */
package com.xd.yq.wx.ui.option;

import android.os.AsyncTask;

import com.xd.yq.wx.DataFetcher;
import com.xd.yq.wx.net.UrlBuilder;
import com.xd.yq.wx.util.AppUtils;
import com.xd.yq.wx.util.ServerConfig;

import java.util.Hashtable;

 class ModifyPasswordTask extends AsyncTask {

	/**
	 * Set in onPreExecute. When it is false, no request is made and the loading dialog is neither
	 * shown nor dismissed.
	 */
	boolean networkAvailable;
	final ModifyPassword activity;

	 ModifyPasswordTask(ModifyPassword activity) {
		this.activity = activity;
	}

	protected String changePassword(String... params) {
		if (!networkAvailable)
			return "当前网络不可用,请设置";
		try {
			Hashtable data = DataFetcher.fetchData(UrlBuilder
					.buildChangePasswordUrl(params[0], params[1], params[2]),
							activity);
			String status = (String) data.get("status");
			// Only a status of exactly "1" counts as success. Otherwise the server's error text is
			// returned, or the general network message when that text is empty; any exception also
			// returns the network message.
			if (!AppUtils.isEmpty(status) && status.equals("1")) {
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
		if (result.equals("1")) {
			AppUtils.showToast(activity, "密码修改成功");

		} else {
			AppUtils.showToast(activity, result);
		}

		if (networkAvailable)
			activity.loadingDialog.dismiss();
		activity.saveLayout.setEnabled(true);
		super.onPostExecute(result);
	}

	protected Object doInBackground(Object[] params) {
		return changePassword((String[]) params);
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
