/*
 * Click handler for the fourth negative-filter row: index 3 maps to filter value 4, and the check
 * mark moves there.
 */
package com.app.ui;

import android.view.View;

class SuspectedNegativeClickListener implements View.OnClickListener {
	final FilterView filterView;

	SuspectedNegativeClickListener(FilterView filterView) {
		this.filterView = filterView;
	}

	@Override
	public void onClick(View v) {
		this.filterView.negativeFilter = this.filterView.negativeValues[3];
		this.filterView.selectNegativeFilter(3);
	}
}
