package com.app.ui;

import android.view.View;

class AllNegativeClickListener implements View.OnClickListener {
	final FilterView filterView;

	AllNegativeClickListener(FilterView paramFilterView) {
		this.filterView = paramFilterView;
	}

	@Override
	public void onClick(View paramView) {
		this.filterView.negativeFilter = this.filterView.negativeValues[1];
		this.filterView.selectNegativeFilter(1);
	}
}
