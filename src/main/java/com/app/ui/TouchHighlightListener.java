/*
 * Touch listener that colours a view with button_click while it is pressed and sets its background
 * again on release, using the activity's resources.
 */
package com.app.ui;

import android.view.MotionEvent;
import android.view.View;

import com.xd.yq.wx.R;

class TouchHighlightListener implements View.OnTouchListener {
	final LuntanNewsInfoDetail detailActivity;

	TouchHighlightListener(LuntanNewsInfoDetail detailActivity) {
		this.detailActivity = detailActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			v.setBackgroundColor(this.detailActivity.getResources()
					.getColor(R.color.button_click));
		else if (event.getAction() == MotionEvent.ACTION_UP)
			v.setBackgroundResource(this.detailActivity.getResources()
					.getColor(R.color.transparent));
		// Returning false leaves the event unconsumed, so the view's own click handling still
		// runs.
		return false;
	}
}
