/*
 * Handles the push server's reply. The first entry of the list is a summary holding "total", and
 * the remaining entries are message triples. Each parsed message becomes a notification when the
 * app is in the background, or a dialog when it is in front.
 */
package com.wj.yq.push;

import android.text.TextUtils;

import com.wj.data.CommonUtils;
import com.wj.data.ResultCallback;
import com.xd.yq.wx.R;

import java.util.List;
import java.util.Map;

class PushCallback implements ResultCallback {

	final PushService service;

	PushCallback(PushService service) {
		this.service = service;
	}

	@Override
	public void onResult(String tag, List list) {
		// Copies the send time saved by requestPushIfDue into pushTime on every reply, even an
		// empty one, so the next request waits a full minPushInterval.
		CommonUtils.savePreference(service.context, "pushTime", CommonUtils.getPreference(service.context, "pushTimeTemp", "0"));

		Map info = null;
		if (list == null || list.isEmpty() || list.size() < 1) {
			return;
		}
		// Removing the summary leaves only the message entries for parseMessages.
		List sets = (List) list.remove(0);
		if (sets != null && !sets.isEmpty() && sets.size() >= 1) {
			info = (Map) sets.get(0);
		}
		// Stops when there is no summary, "total" is empty, zero or negative, or no message
		// entries follow.
		if (info == null || info.isEmpty() || TextUtils.isEmpty((String) info.get("total")) || CommonUtils.parseInt(info.get("total")) <= 0
				|| list.size() < 1) {
			return;
		}
		List messages = service.parseMessages(list);
		for (int i = 0; i < messages.size(); i++) {
			if (messages == null || messages.isEmpty() || messages.size() < 1) {
				continue;
			}
			Map msg = (Map) messages.get(i);
			if (!service.isAppInForeground()) {
				msg.put("title", service.context.getString(R.string.app_name));
				service.notifier.showNotification(msg);
			} else {
				// Fixed in-app title for the dialog; background notifications use the app name
				// instead.
				msg.put("title", "\u6536\u5230\u4e00\u6761\u8206\u60c5\u9884\u8b66\u6d88\u606f");
				service.showDialog(msg);
			}
		}
	}

}
