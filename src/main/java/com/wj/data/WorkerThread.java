/*
 * Worker loop for RequestQueue: each pass takes the head of the shared pending Vector under its
 * lock, waiting while the Vector is empty, then runs the request outside the lock. Requests whose
 * status is not "0" are skipped, and the rest are marked "1" before work starts. The result goes
 * to the request's Handler as a message with what 0: a bitmap for "pic", or a parsed list for
 * "xmlLists" and "jsonLists".
 */
package com.wj.data;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

public class WorkerThread extends Thread {
	private RequestQueue requestQueue;
	private Vector pending;
	private boolean stopped = false;

	///构造函数 传入队列、请求信息、线程名称   
	public WorkerThread(RequestQueue queue, Vector pending, String name) {
		super(name);
		requestQueue = queue;
		this.pending = pending;
	}

	///线程队列处理    
	@SuppressWarnings("unused")
	public void run()
	{
		LoadRequest request = null;
		while (!this.stopped){
			synchronized (pending) {
				pending = requestQueue.getPending();
				while (!this.stopped && pending.isEmpty())
					try {
						// wait releases the lock until enqueue calls notifyAll; an interrupt is
						// printed and the loop goes on waiting.
						pending.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				if (!pending.isEmpty()) {
					request = (LoadRequest)pending.remove(0);
				}
			}
			// request is not cleared between passes, so if nothing was removed the previous
			// request comes back; its status is already "1", so it is skipped.
			if ((request == null) || (!request.getStatus().equals("0"))) continue;
			request.setStatus("1");
			Message msg = null;
			// "pic" is matched case-sensitively while the list types ignore case; any other type
			// sends no message.
			if (request.getType().equals("pic")) {
				Handler handler = request.getHandler();
				BitmapCache bitmapCache = BitmapCache.getInstance();
				// A blocked URL is answered with no bitmap, as a failed load is.
				if (!CommonUtils.isBlocked(request.getUrl())) {
					try {
						msg = handler.obtainMessage(0, bitmapCache.load(request.getBaseUrl(), request.getUrl(), request.getWidth(), request.getHeight()).bitmap);
					} catch (IOException e) {
						e.printStackTrace();
						msg = handler.obtainMessage(0, null);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
						// On out-of-memory the message object is the string "OutOfMemoryError"
						// rather than a bitmap, so handlers must check its type.
						msg = handler.obtainMessage(0, "OutOfMemoryError");
					}
				} else {
					msg = handler.obtainMessage(0, null);
				}
				handler.sendMessage(msg);
			}else if (request.getType().equalsIgnoreCase("xmlLists")) {
				Handler handler = request.getHandler();
				List list = XmlListParser.getInstance().parse(request.getUrl(), request.getEntity(), request.getXmlTags(), request.getParseKeys());
				if (list == null)
					msg = handler.obtainMessage(0, null);
				else msg = handler.obtainMessage(0, list);
				if (request.getDelay() != 0L)
					handler.sendMessageDelayed(msg, request.getDelay());
				else
					handler.sendMessage(msg);
			} else if (request.getType().equalsIgnoreCase("jsonLists")) {
				Handler handler = request.getHandler();
				List list = JsonParser.getInstance().load(request.getUrl(), request.getEntity(), request.getJsonKeys(), request.getJsonArrayKeys(), request.getParseKeys());
				if (list == null)
					msg = handler.obtainMessage(0, null);
				else
					msg = handler.obtainMessage(0, list);
				if (request.getDelay() != 0L)
					handler.sendMessageDelayed(msg, request.getDelay());
				else
					handler.sendMessage(msg);
			}
		}

	}
}
