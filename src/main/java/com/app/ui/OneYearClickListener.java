package com.app.ui;

import android.view.View;

class OneYearClickListener implements View.OnClickListener {
	final FilterView filterView;

	OneYearClickListener(FilterView paramFilterView) {
		this.filterView = paramFilterView;
	}

	@Override
	public void onClick(View paramView) {
		this.filterView.timeRange = this.filterView.timeRangeValues[5];
		this.filterView.selectTimeRange(5);
	}
}
