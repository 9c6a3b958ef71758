package com.app.ui;

import android.view.View;

class OneMonthClickListener implements View.OnClickListener {
	final FilterView filterView;

	OneMonthClickListener(FilterView paramFilterView) {
		this.filterView = paramFilterView;
	}

	@Override
	public void onClick(View paramView) {
		this.filterView.timeRange = this.filterView.timeRangeValues[3];
		this.filterView.selectTimeRange(3);
	}
}
