/*
 * Runs one repeating task on its own background thread, started when the service is created and
 * stopped when it is destroyed; it offers no binding.
 */
package com.app.ui;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

/**
 * 通知轮询：FeedPollRunnable每60秒取一次c=2025，在后台线程上运行
 */
public class MiduService extends Service {
	Handler handler;
	Runnable updateTask = new FeedPollRunnable(this);
	private HandlerThread thread;

	@Override
	public void onCreate() {
		super.onCreate();
		thread = new HandlerThread("MiduService");
		thread.start();
		handler = new Handler(thread.getLooper());
		handler.post(updateTask);
	}

	@Override
	public void onDestroy() {
		// Pending posts are removed before the looper quits, so no poll stays queued.
		handler.removeCallbacks(updateTask);
		thread.quit();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
