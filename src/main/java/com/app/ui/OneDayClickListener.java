package com.app.ui;

import android.view.View;

class OneDayClickListener implements View.OnClickListener {
	final FilterView filterView;

	OneDayClickListener(FilterView paramFilterView) {
		this.filterView = paramFilterView;
	}

	@Override
	public void onClick(View paramView) {
		this.filterView.timeRange = this.filterView.timeRangeValues[0];
		this.filterView.selectTimeRange(0);
	}
}
