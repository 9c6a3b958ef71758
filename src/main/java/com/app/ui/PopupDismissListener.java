/*
 * Dismiss listener tied to a LuntanNewsInfoDetail activity; its onDismiss is empty, so dismissal
 * triggers no action here.
 */
package com.app.ui;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final LuntanNewsInfoDetail detailActivity;

	PopupDismissListener(LuntanNewsInfoDetail detailActivity) {
		this.detailActivity = detailActivity;
	}

	@Override
	public void onDismiss() {

	}
}
