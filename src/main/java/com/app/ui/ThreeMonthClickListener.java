/*
 * Click handler for the three-month row: index 4 maps to time-range value 4, and the check mark
 * moves there.
 */
package com.app.ui;

import android.view.View;

class ThreeMonthClickListener implements View.OnClickListener {
	final FilterView filterView;

	ThreeMonthClickListener(FilterView filterView) {
		this.filterView = filterView;
	}

	@Override
	public void onClick(View v) {
		this.filterView.timeRange = this.filterView.timeRangeValues[4];
		this.filterView.selectTimeRange(4);
	}
}
