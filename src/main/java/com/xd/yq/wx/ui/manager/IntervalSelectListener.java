/*
 * Stores the spinner choice into PushAlertset's interval field by mapping the position through its
 * intervalValues array.
 */
package com.xd.yq.wx.ui.manager;

import android.view.View;
import android.widget.AdapterView;

class IntervalSelectListener implements AdapterView.OnItemSelectedListener {
	final PushAlertset activity;

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Spinner entries must line up with intervalValues index for index.
		activity.interval = activity.intervalValues[position];
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	IntervalSelectListener(PushAlertset activity) {
		this.activity = activity;
	}

}
