package com.app.ui;

import android.view.View;

class OneWeekClickListener implements View.OnClickListener {
	final FilterView filterView;

	OneWeekClickListener(FilterView paramFilterView) {
		this.filterView = paramFilterView;
	}

	@Override
	public void onClick(View paramView) {
		this.filterView.timeRange = this.filterView.timeRangeValues[1];
		this.filterView.selectTimeRange(1);
	}
}
