/*
 * A handler that re-reads the screen size into AppSettings for each message it receives.
 */
package com.xd.yq.wx;

import android.os.Handler;
import android.os.Message;

class UiHandler extends Handler {

	final Main activity;

	@Override
	public void handleMessage(Message msg) {
		activity.updateScreenSize();
		super.handleMessage(msg);
	}

	UiHandler(Main activity) {
		this.activity = activity;
	}
}
