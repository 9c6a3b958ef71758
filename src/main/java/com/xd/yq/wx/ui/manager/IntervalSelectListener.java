package com.xd.yq.wx.ui.manager;

import android.view.View;
import android.widget.AdapterView;

/**
 * Maps a spinner position to an interval value; this assumes the labels and values arrays line up
 * index for index.
 */
class IntervalSelectListener implements AdapterView.OnItemSelectedListener {
	final PushAlertset activity;

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		activity.interval = activity.intervalValues[arg2];
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	IntervalSelectListener(PushAlertset activity) {
		this.activity = activity;
	}

}
