/*
 * Click handler for the third negative-filter row: index 2 maps to filter value 2, and the check
 * mark moves there.
 */
package com.app.ui;

import android.view.View;

class NegativeClickListener implements View.OnClickListener {
	final FilterView filterView;

	NegativeClickListener(FilterView filterView) {
		this.filterView = filterView;
	}

	@Override
	public void onClick(View v) {
		this.filterView.negativeFilter = this.filterView.negativeValues[2];
		this.filterView.selectNegativeFilter(2);
	}
}
