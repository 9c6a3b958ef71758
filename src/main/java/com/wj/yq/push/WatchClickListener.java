package com.wj.yq.push;

import android.content.DialogInterface;

import java.util.Map;

/**
 * Positive dialog button: opens the push's detail (PushActivity) for the message.
 */
class WatchClickListener implements DialogInterface.OnClickListener {

	final PushService service;

	private final Map data;

	WatchClickListener(PushService service, Map msg) {
		this.service = service;
		this.data = msg;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		service.openPushDetail(data);
	}
}
