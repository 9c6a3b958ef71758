/*
 * Background task for the splash screen. For code 12 it loads the saved user into ServerConfig,
 * waits 1.5 seconds, then opens Login and finishes the Main activity. The untyped AsyncTask
 * methods forward to runTask and handleResult with casts.
 */
package com.xd.yq.wx;

import android.content.Intent;
import android.os.AsyncTask;

import com.xd.yq.wx.database.DatabaseManager;
import com.xd.yq.wx.util.ServerConfig;
import com.app.ui.Login;

class SplashTask extends AsyncTask {

	final Main activity;

	SplashTask(Main activity) {
		this.activity = activity;
	}

	protected String runTask(Integer... codes) {
		// Any code other than 12 does nothing and returns null.
		switch (codes[0]) {
		case 12:
			ServerConfig.savedUser=DatabaseManager.load(activity);
			try {
				Thread.sleep(1500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Intent intent = new Intent(activity, Login.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		}
		return null;
	}

	protected void handleResult(String result) {
		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Works because execute was given an Integer[], which arrives here unchanged as the
		// varargs array.
		return runTask((Integer[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
