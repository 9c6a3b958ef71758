/*
 * Builds and posts status-bar notifications for push messages through one shared instance.
 * getInstance creates that instance once: it takes the notification manager and creates the "push"
 * channel, and later calls reuse it and ignore their context. showNotification styles a fresh
 * notification with applyAlertStyle. It then turns that notification into a builder that carries
 * the message title, the content and a tap intent, and posts it under a rising id. cancelAll
 * clears the notifications this app has posted.
 */
package com.wj.yq.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.xd.yq.wx.R;
import com.app.ui.Negitive_main;

import java.util.Map;

public class NotificationHelper {

	private static NotificationHelper instance = null;

	private static NotificationManager notificationManager = null;

	/**
	 * Incremented after each post, so each notification gets its own id and none replaces an
	 * earlier one: the first is 1000 and the next 1001.
	 */
	private static int notificationId = 1000;

	private Context context;

	private NotificationHelper(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// From API 26 on a notification shows only through a channel.
		notificationManager.createNotificationChannel(new NotificationChannel("push", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
	}

	public synchronized static NotificationHelper getInstance(Context context) {
		if (instance == null) {
			instance = new NotificationHelper(context);
		}
		return instance;
	}

	public static void cancelAll(Context context) {
		// Called only for its side effect, which ensures the static notificationManager is set
		// before it is used.
		getInstance(context);
		notificationManager.cancelAll();
	}

	public void applyAlertStyle(Notification notification) {
		notification.icon = R.drawable.push_icon;
		notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
		// Green LED that blinks 300 ms on and 1000 ms off; FLAG_SHOW_LIGHTS below turns it on.
		notification.ledARGB = 0xff00ff00;
		notification.ledOnMS = 300;
		notification.ledOffMS = 1000;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
	}

	public void showNotification(Map msg) {
		Notification notification = new Notification();
		applyAlertStyle(notification);
		notification.tickerText = msg.get("title") + ":" + msg.get("content");
		// Keeps FLAG_SHOW_LIGHTS from applyAlertStyle beside FLAG_AUTO_CANCEL.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		Intent intent = new Intent(context, Negitive_main.class);
		intent.putExtra("push", true);
		// Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one pending
		// intent, and a new one refreshes its extras.
		PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// The SDK no longer has setLatestEventInfo: the builder, started from this notification, sets the same.
		notification = Notification.Builder.recoverBuilder(context, notification).setChannelId("push")
				.setContentTitle((String) msg.get("title")).setContentText((String) msg.get("content")).setContentIntent(pi).build();
		notificationManager.notify(notificationId, notification);
		notificationId++;
	}

}
