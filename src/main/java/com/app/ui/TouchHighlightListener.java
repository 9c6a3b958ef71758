package com.app.ui;

import android.view.MotionEvent;
import android.view.View;

import com.xd.yq.wx.R;

class TouchHighlightListener implements View.OnTouchListener {
	final LuntanNewsInfoDetail detailActivity;

	TouchHighlightListener(LuntanNewsInfoDetail paramLuntanNewsInfoDetail) {
		this.detailActivity = paramLuntanNewsInfoDetail;
	}

	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		if (paramMotionEvent.getAction() == 0)
			paramView.setBackgroundColor(this.detailActivity.getResources()
					.getColor(R.color.button_click));
		else if (paramMotionEvent.getAction() == 1)
			paramView.setBackgroundResource(this.detailActivity.getResources()
					.getColor(R.color.transparent));
		return false;
	}
}
