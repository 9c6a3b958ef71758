package com.app.ui;

import android.view.View;

class ThreeMonthClickListener implements View.OnClickListener {
	final FilterView filterView;

	ThreeMonthClickListener(FilterView paramFilterView) {
		this.filterView = paramFilterView;
	}

	@Override
	public void onClick(View paramView) {
		this.filterView.timeRange = this.filterView.timeRangeValues[4];
		this.filterView.selectTimeRange(4);
	}
}
