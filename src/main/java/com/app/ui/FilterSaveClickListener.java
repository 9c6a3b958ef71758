/*
 * Applies the filter panel's choices to the main view when its save button is clicked, unless the
 * menu first has to be opened.
 */
package com.app.ui;

import android.view.View;

class FilterSaveClickListener implements View.OnClickListener {
	final FilterView filterView;

	FilterSaveClickListener(FilterView filterView) {
		this.filterView = filterView;
	}

	@Override
	public void onClick(View v) {
		// When getNowState reports 0, the click only opens the menu and nothing is applied.
		if (this.filterView.moveView.getNowState() == 0) {
			this.filterView.moveView.openMenu(true);
			return;
		}

		StringBuffer siteList = new StringBuffer();
		for (int i = 0; i < this.filterView.siteChecked.length; i++) {
			if (this.filterView.siteChecked[i]) {

				siteList.append(this.filterView.siteIds[i]);
				siteList.append(",");
			}
		}
		// Drops the trailing comma, so website and blog checked gives "1,5"; with nothing checked,
		// all four ids are sent instead of an empty list.
		if (siteList.length() > 0)
			siteList.deleteCharAt(siteList.length() - 1);
		else if (siteList.length() == 0) {
			siteList.append("1,2,5,6");
		}
		this.filterView.moveView.getMain_show_view().setPageType(this.filterView.timeRange);
		this.filterView.moveView.getMain_show_view().setPlateIds(siteList.toString());
		this.filterView.moveView.getMain_show_view().setNegativeFilter(this.filterView.negativeFilter);
		// Closing comes last, after page type, plate ids and negative filter have all been handed
		// to the main view.
		this.filterView.moveView.closeMenu(true, true);
	}
}
