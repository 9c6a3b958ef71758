package com.app.ui;

import android.view.View;

class SuspectedNegativeClickListener implements View.OnClickListener {
	final FilterView filterView;

	SuspectedNegativeClickListener(FilterView paramFilterView) {
		this.filterView = paramFilterView;
	}

	@Override
	public void onClick(View paramView) {
		this.filterView.negativeFilter = this.filterView.negativeValues[3];
		this.filterView.selectNegativeFilter(3);
	}
}
