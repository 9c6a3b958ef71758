package com.app.ui;

import android.view.View;

class FilterSaveClickListener implements View.OnClickListener {
	final FilterView filterView;

	FilterSaveClickListener(FilterView paramFilterView) {
		this.filterView = paramFilterView;
	}

	@Override
	public void onClick(View paramView) {
		if (this.filterView.moveView.getNowState() == 0) {
			this.filterView.moveView.openMenu(true);
			return;
		}

		StringBuffer localStringBuffer = new StringBuffer();
		for (int i = 0; i < this.filterView.siteChecked.length; i++) {
			if (this.filterView.siteChecked[i]) {

				localStringBuffer.append(this.filterView.siteIds[i]);
				localStringBuffer.append(",");
			}
		}
		if (localStringBuffer.length() > 0)
			localStringBuffer.deleteCharAt(localStringBuffer.length() - 1);
		else if (localStringBuffer.length() == 0) {
			localStringBuffer.append("1,2,5,6");
		}
		this.filterView.moveView.getMain_show_view().setPageType(this.filterView.timeRange);
		this.filterView.moveView.getMain_show_view().setPlateIds(localStringBuffer.toString());
		this.filterView.moveView.getMain_show_view().setNegativeFilter(this.filterView.negativeFilter);
		this.filterView.moveView.closeMenu(true, true);
	}
}
