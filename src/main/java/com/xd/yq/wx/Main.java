/*
 * Splash-screen activity. On create it shows the splash layout, stores the screen size in
 * AppSettings, resets the global debug and server-wait flags, checks the network, and starts
 * SplashTask with code 12, which later opens Login. Back finishes the activity and sets
 * stopWaitingForApiUrl to true. UiHandler can call updateScreenSize again when it gets a message.
 */
package com.xd.yq.wx;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;

import com.xd.yq.wx.util.AppSettings;
import com.xd.yq.wx.util.ServerConfig;
import com.xd.yq.wx.util.AppUtils;

public class Main extends Activity {

	Handler handler = new UiHandler(this);

	/**
	 * Passed to SplashTask, whose runTask acts only on code 12.
	 */
	public final int splashTaskCode = 12;

	final void updateScreenSize() {
		Display d = getWindowManager().getDefaultDisplay();
		int w = d.getWidth();
		int h = d.getHeight();
		// A zero width or height leaves the previous AppSettings values in place.
		if (w != 0 && h != 0) {
			AppSettings.maxWidth = w;
			AppSettings.maxHeight = h;
		}
		Rect rect = new Rect();
		Window window = getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rect);
		int contentViewTop = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_splash);
		updateScreenSize();
		AppSettings.debugEnabled = false;
		ServerConfig.stopWaitingForApiUrl = false;
		ServerConfig.retryCount = 0;
		AppUtils.isNetworkAvailable(this);
		// Passed as the params array; SplashTask casts it back to Integer[].
		new SplashTask(this).execute(new Integer[] { splashTaskCode });
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back sets ServerConfig.stopWaitingForApiUrl to true again, after onCreate cleared it.
			finish();
			ServerConfig.stopWaitingForApiUrl = true;
			ret = super.onKeyDown(keyCode, event);
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

}
