/*
 * For any broadcast it receives, starts or stops the push service according to the stored push
 * state.
 */
package com.wj.yq.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		new PushController(context).applyPushState();
	}

}
