/*
 * Singleton job queue: the constructor starts a fixed pool of WorkerThreads that all wait on the
 * pending Vector, which serves both as the list of LoadRequests and as the lock. enqueue adds a
 * request and wakes every waiting worker.
 */
package com.wj.data;

import android.os.Handler;

import java.util.Queue;
import java.util.Vector;
import java.util.concurrent.ConcurrentLinkedQueue;

public class RequestQueue {
	private static RequestQueue instance;
	public Handler mainHandler;
	public static int threadCount = 2;
	private int poolSize;
	private Vector pending;
	@SuppressWarnings({"unchecked", "rawtypes"})
	private Queue workers;

	
	private RequestQueue() {
		this(threadCount);
	}

	private RequestQueue(int size) {
		mainHandler = null;

		// A negative size falls back to threadCount, which is read when the singleton is first
		// built.
		if (size < 0) {
			poolSize = threadCount;
		} else {
			poolSize = size;
		}
		workers = new ConcurrentLinkedQueue();
		pending = new Vector();
		startWorkers();
	}

	//获取实例
	public static RequestQueue getInstance() {
		if (instance == null)
			instance = new RequestQueue();
		return instance;
	}

	//开启thread线程池，每个线程处理一个请求
	private void startWorkers() {
		synchronized (pending) {
			for (int i = 0; i < poolSize; i++) {
				WorkerThread wt = new WorkerThread(this, pending, "Thread " + i);
				workers.add(wt);
				wt.start();
			}
		}
	}

	//放入队列
	public void enqueue(LoadRequest request, Handler handler) {
		request.setHandler(handler);
		synchronized (pending) {
			// Priority 0 goes to the head, so among such requests the newest is served first;
			// others go to the tail.
			if (request.getPriority() == 0) {
				pending.add(0, request);
			} else {
				pending.add(request);
			}
			pending.notifyAll();
		}
	}

	public Vector getPending() {
		return pending;
	}

	public void clearPending() {
		pending.clear();
	}

	//清空队列  中断当前线程
	public void shutdown() {
		clearPending();
		// Only the calling thread is interrupted; the workers keep running and wait for new
		// requests.
		Thread t = Thread.currentThread();
		t.interrupt();
	}
}
