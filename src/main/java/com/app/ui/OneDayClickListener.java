/*
 * Click handler for the one-day row: it stores timeRangeValues[0] (value 1) as the time range and
 * checks row 0.
 */
package com.app.ui;

import android.view.View;

class OneDayClickListener implements View.OnClickListener {
	final FilterView filterView;

	OneDayClickListener(FilterView filterView) {
		this.filterView = filterView;
	}

	@Override
	public void onClick(View v) {
		this.filterView.timeRange = this.filterView.timeRangeValues[0];
		this.filterView.selectTimeRange(0);
	}
}
