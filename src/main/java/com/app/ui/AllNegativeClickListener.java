/*
 * Click handler for the second negative-filter row: index 1 maps through negativeValues to filter
 * value 3, and the check mark moves to row 1.
 */
package com.app.ui;

import android.view.View;

class AllNegativeClickListener implements View.OnClickListener {
	final FilterView filterView;

	AllNegativeClickListener(FilterView filterView) {
		this.filterView = filterView;
	}

	@Override
	public void onClick(View v) {
		this.filterView.negativeFilter = this.filterView.negativeValues[1];
		this.filterView.selectNegativeFilter(1);
	}
}
