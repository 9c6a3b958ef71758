/*
 * Click handler for the one-week row: index 1 maps to time-range value 2, and the check mark moves
 * there.
 */
package com.app.ui;

import android.view.View;

class OneWeekClickListener implements View.OnClickListener {
	final FilterView filterView;

	OneWeekClickListener(FilterView filterView) {
		this.filterView = filterView;
	}

	@Override
	public void onClick(View v) {
		this.filterView.timeRange = this.filterView.timeRangeValues[1];
		this.filterView.selectTimeRange(1);
	}
}
