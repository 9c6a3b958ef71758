package com.app.ui;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final LuntanNewsInfoDetail detailActivity;

	PopupDismissListener(LuntanNewsInfoDetail paramLuntanNewsInfoDetail) {
		this.detailActivity = paramLuntanNewsInfoDetail;
	}

	@Override
	public void onDismiss() {

	}
}
