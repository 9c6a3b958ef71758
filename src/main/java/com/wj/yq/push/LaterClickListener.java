/*
 * Handles the dialog's negative button: it keeps the service, and its click does nothing.
 */
package com.wj.yq.push;

import android.content.DialogInterface;

class LaterClickListener implements DialogInterface.OnClickListener {

	final PushService service;

	LaterClickListener(PushService service) {
		this.service = service;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
