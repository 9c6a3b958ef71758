package com.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishActivityReceiver extends BroadcastReceiver {
	final BaseActivity activity;

	FinishActivityReceiver(BaseActivity paramBaseActivity) {
		this.activity = paramBaseActivity;
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		this.activity.finish();
	}
}
