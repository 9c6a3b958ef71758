/*
 * A background service that polls a push server and shows each new warning message. onCreate posts
 * PollRunnable on a main-thread handler. Each run re-reads the poll mode and calls buildRequest,
 * which starts a load through requestPushIfDue once minPushInterval has passed since the stored
 * pushTime. PushCallback parses the reply with parseMessages and shows either a notification or
 * the shared dialog, whose buttons go to WatchClickListener and LaterClickListener. The fields
 * context, handler, pollInterval, notifier and pollRunnable are package-visible so these helpers
 * can share them.
 */
package com.wj.yq.push;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.view.WindowManager;

import com.wj.data.CommonUtils;
import com.wj.data.DataLoader;
import com.wj.data.ParamBuilder;
import com.xd.yq.wx.R;
import com.xd.yq.wx.util.ServerConfig;
import com.wj.yq.activity.PushActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushService extends Service {

	Context context;

	private String[] xmlPath;

	private String[][] requestParams;

	private int arrayResId;

	Handler handler = new Handler();

	/**
	 * Delay in milliseconds between poll ticks; updatePollInterval overwrites it on each tick.
	 */
	long pollInterval = 30000;

	private AlertDialog dialog;

	NotificationHelper notifier;

	/**
	 * Minimum time in milliseconds between two server requests; a tick sends nothing until it has
	 * passed.
	 */
	private long minPushInterval = 300000;

	Runnable pollRunnable = new PollRunnable(this);

	// Each message spans three consecutive entries: header, body and key/value details.
	List parseMessages(List messages) {
		if (messages == null || messages.isEmpty()) {
			return null;
		}
		List all = new ArrayList();
		// Whole triples only: for 7 entries this makes 2 messages, and the leftover entry is
		// ignored.
		for (int i = 0; i < messages.size() / 3; i++) {
			Map msg = new HashMap();
			List header = (List) messages.get(i * 3);
			if (header != null && !header.isEmpty() && header.size() >= 1) {
				msg.putAll((Map) header.get(0));
			}
			List body = (List) messages.get(i * 3 + 1);
			if (body != null && !body.isEmpty() && body.size() >= 1) {
				msg.putAll((Map) body.get(0));
			}
			List details = (List) messages.get(i * 3 + 2);
			for (int j = 0; j < details.size(); j++) {
				if (details != null && !details.isEmpty() && details.size() >= 1) {
					// Detail pairs are added last, so a key that matches a header or body field
					// overwrites that field.
					msg.put((String) ((Map) details.get(j)).get("key"), (String) ((Map) details.get(j)).get("value"));
				}
			}
			all.add(msg);
		}
		return all;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void bindContext() {
		context = this;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		bindContext();

		// The handler runs this only after onCreate returns, so notifier is set before the first
		// tick.
		handler.post(pollRunnable);

		notifier = NotificationHelper.getInstance(context);
	}

	@Override
	public void onDestroy() {
		// The poll loop ends with this instance. Applying the push state from onDestroy restarts
		// the service unless push is stored as "0".
		handler.removeCallbacks(pollRunnable);
		new PushController(context).applyPushState();
		Intent intent = new Intent("com.wj.yq.push.PushService");
		sendBroadcast(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, START_STICKY, startId);
	}

	void updatePollInterval(Context context) {
		switch (CommonUtils.getPollMode(context)) {
		// Mode 0 polls every 12 s and requests at most every 2 min; a mode outside 0–3 keeps the
		// previous values.
		case 0:
			pollInterval = 12000;
			minPushInterval = 120000;
			break;
		case 1:
			pollInterval = 30000;
			minPushInterval = 300000;
			break;
		case 2:
			pollInterval = 24000;
			minPushInterval = 240000;
			break;
		case 3:
			pollInterval = 18000;
			minPushInterval = 180000;
			break;
		}
	}

	final void buildRequest() {
		ParamBuilder builder = ParamBuilder.getInstance();
		builder.reset();
		// The stored URL overrides the configured default; "?" prepares it for the query
		// parameters.
		builder.baseUrl = CommonUtils.getPreference(context, "push_url", ServerConfig.pushUrl) + "?";
		requestParams = new String[][] {
				{ "version", getString(R.string.version) },
				{ "platform", getString(R.string.platform) },
				{ "soft_type", getString(R.string.soft_type) },
				{ "channel", getString(R.string.channel) },
				{ "format", "xml" },
				{ "c", "2006" },
				{ "systemId", CommonUtils.getPreference(context, "push_system_id", ServerConfig.systemId) },
				{ "toId", "2|" + CommonUtils.getPreference(context, "serial_id", "") } };
		xmlPath = new String[] { "root", "item", "details", "params" };
		// xmlPath, requestParams and arrayResId must be set before requestPushIfDue reads them.
		arrayResId = R.array.Get_Push;

		requestPushIfDue();
	}

	final void showDialog(Map msg) {
		// A single dialog is reused; each call replaces its text and buttons, so the buttons act
		// on the latest message.
		if (dialog == null) {
			dialog = new AlertDialog.Builder(context).create();
		}
		// An overlay window lets the dialog show from a service, which has no activity window
		// (TYPE_SYSTEM_ALERT is refused from API 26 on; this needs SYSTEM_ALERT_WINDOW).
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);

		dialog.setTitle((String) msg.get("title"));
		dialog.setMessage((String) msg.get("content"));
		dialog.setCanceledOnTouchOutside(false);
		dialog.setInverseBackgroundForced(true);
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.watch_right_now), new WatchClickListener(this, msg));
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.see_later), new LaterClickListener(this));
		dialog.show();
	}

	private void requestPushIfDue() {
		long last = CommonUtils.parseLong(CommonUtils.getPreference(context, "pushTime", "0"));
		// With mode 1 and a pushTime of 0, the first tick sends at once; later ticks wait until
		// 300000 ms have passed since the last reply's send time.
		if ((System.currentTimeMillis() - last) >= minPushInterval && CommonUtils.isOnline(context)) {
			CommonUtils.savePreference(context, "pushTimeTemp", System.currentTimeMillis() + "");
			DataLoader loader = DataLoader.getInstance();
			loader.setContext(context);
			loader.loadXmlFromResources(new PushCallback(this), requestParams, xmlPath, arrayResId, 0, 0);
		}
	}

	final boolean isAppInForeground() {
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> list = am.getRunningAppProcesses();
		if (list != null) {
			for (RunningAppProcessInfo info : list) {
				// Matches only the process named after the package, and only at foreground
				// importance.
				if (info.processName.equals(context.getPackageName())) {
					if (info.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public void openPushDetail(Map payload) {
		Intent intent = new Intent(context, PushActivity.class);
		intent.putExtra("push", true);
		intent.putExtra("transactionId", (String) payload.get("transactionId"));
		intent.putExtra("code", (String) payload.get("code"));
		// Needed because the activity starts from a service context, which has no task of its own.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}
