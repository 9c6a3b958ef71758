/*
 * Holds one lazily created instance with a pending flag; release sets the flag, calls reset, which
 * has an empty body, and clears the flag again.
 */
package com.xd.yq.wx.net;

import android.content.Context;

public class RequestController {

	private static RequestController instance = null;

	private Context context;

	private boolean pending;

	private RequestController(Context context) {
		this.context = context;
	}

	/**
	 * Not synchronized; the first context passed is kept and later ones are ignored.
	 */
	public static RequestController getInstance(Context context) {
		if (instance == null) {
			instance = new RequestController(context);
		}

		return instance;
	}

	public synchronized void release() {
		setPending(true);

		if (pending) {
			reset();
			pending = false;
		}
	}

	public void reset() {
	}

	public void setPending(boolean pending) {
		this.pending = pending;
	}

}
