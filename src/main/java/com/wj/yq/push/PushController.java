package com.wj.yq.push;

import android.content.Context;
import android.content.Intent;

import com.wj.data.CommonUtils;

/**
 * Starts and stops PushService from the stored "PushState" preference.
 */
public class PushController {

	private Context context;

	private Intent serviceIntent;

	public PushController(Context context) {
		this.context = context;
		serviceIntent = new Intent(context, PushService.class);
	}

	public void applyPushState() {
		if (isPushSwitchedOff()) {
			stopPushService();
		} else {
			startPushService();
		}
	}

	public void stopPushService() {
		context.stopService(serviceIntent);
	}

	/**
	 * Returns true when the stored push state is "0", which means push is switched off.
	 */
	public boolean isPushSwitchedOff() {
		// The state defaults to "1", so with nothing stored push counts as on and
		// applyPushState starts it.
		return CommonUtils.getPreference(context, "PushState", "1").equals("0");
	}

	public void startPushService() {
		context.startService(serviceIntent);
	}
}
