/*
 * Click handler for the first negative-filter row: it stores negativeValues[0] (value 1) as the
 * filter and checks row 0.
 */
package com.app.ui;

import android.view.View;

class AllClickListener implements View.OnClickListener {
	final FilterView filterView;

	AllClickListener(FilterView filterView) {
		this.filterView = filterView;
	}

	@Override
	public void onClick(View v) {
		this.filterView.negativeFilter = this.filterView.negativeValues[0];
		this.filterView.selectNegativeFilter(0);
	}
}
