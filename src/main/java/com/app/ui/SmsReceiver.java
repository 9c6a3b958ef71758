/*
 * Restarts MiduService whenever this receiver gets a broadcast, logging the intent's action first.
 */
package com.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xd.yq.wx.util.LogUtil;

public class SmsReceiver extends BroadcastReceiver {
	
	public SmsReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.log("SmsReceiver.............." + intent.getAction());
		LogUtil.log("push have been stoped now restarting..............");
		// If the service is already running, startService hands it this intent again instead of
		// creating a second instance.
		Intent serviceIntent = new Intent(context, MiduService.class);
		context.startService(serviceIntent);
	}
}
