package com.app.ui;

import android.view.View;

class HalfMonthClickListener implements View.OnClickListener {
	final FilterView filterView;

	HalfMonthClickListener(FilterView paramFilterView) {
		this.filterView = paramFilterView;
	}

	@Override
	public void onClick(View paramView) {
		this.filterView.timeRange = this.filterView.timeRangeValues[2];
		this.filterView.selectTimeRange(2);
	}
}
