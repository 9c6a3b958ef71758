/*
 * Click handler for the one-month row: index 3 maps through timeRangeValues to 3, which becomes
 * timeRange, and row 3 is checked.
 */
package com.app.ui;

import android.view.View;

class OneMonthClickListener implements View.OnClickListener {
	final FilterView filterView;

	OneMonthClickListener(FilterView filterView) {
		this.filterView = filterView;
	}

	@Override
	public void onClick(View v) {
		this.filterView.timeRange = this.filterView.timeRangeValues[3];
		this.filterView.selectTimeRange(3);
	}
}
