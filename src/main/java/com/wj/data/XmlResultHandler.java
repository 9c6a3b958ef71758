/*
 * Delivers a finished XML load to its ResultCallback: the message payload is cast to a list,
 * pruned of blank values and empty entries, then passed on with the request URL as key.
 */
package com.wj.data;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class XmlResultHandler extends Handler {

	private final String key;
	private final ResultCallback callback;
	final DataLoader loader;

	XmlResultHandler(DataLoader loader, ResultCallback c, String k) {
		this.loader = loader;
		callback = c;
		key = k;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Runs on the thread whose Looper was current when the handler was created.
		List list = loader.toList(msg.obj);
		loader.removeEmptyEntries(list);
		callback.onResult(key, list);
	}
}
