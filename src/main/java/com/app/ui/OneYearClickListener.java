/*
 * Click handler for the one-year row: index 5 maps to time-range value 5, and the check mark moves
 * to the last row.
 */
package com.app.ui;

import android.view.View;

class OneYearClickListener implements View.OnClickListener {
	final FilterView filterView;

	OneYearClickListener(FilterView filterView) {
		this.filterView = filterView;
	}

	@Override
	public void onClick(View v) {
		this.filterView.timeRange = this.filterView.timeRangeValues[5];
		this.filterView.selectTimeRange(5);
	}
}
