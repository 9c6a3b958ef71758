package com.app.ui;

import android.view.View;

class HalfMonthClickListener implements View.OnClickListener {
	final FilterView filterView;

	HalfMonthClickListener(FilterView filterView) {
		this.filterView = filterView;
	}

	@Override
	public void onClick(View v) {
		this.filterView.timeRange = this.filterView.timeRangeValues[2];
		this.filterView.selectTimeRange(2);
	}
}
