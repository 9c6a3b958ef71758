package com.app.ui;

import android.view.View;

class AllClickListener implements View.OnClickListener {
	final FilterView filterView;

	AllClickListener(FilterView paramFilterView) {
		this.filterView = paramFilterView;
	}

	@Override
	public void onClick(View paramView) {
		this.filterView.negativeFilter = this.filterView.negativeValues[0];
		this.filterView.selectNegativeFilter(0);
	}
}
