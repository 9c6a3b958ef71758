package com.app.ui;

import android.view.View;

class NegativeClickListener implements View.OnClickListener {
	final FilterView filterView;

	NegativeClickListener(FilterView paramFilterView) {
		this.filterView = paramFilterView;
	}

	@Override
	public void onClick(View paramView) {
		this.filterView.negativeFilter = this.filterView.negativeValues[2];
		this.filterView.selectNegativeFilter(2);
	}
}
