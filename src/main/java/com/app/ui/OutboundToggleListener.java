package com.app.ui;

import android.view.View;

class OutboundToggleListener implements View.OnClickListener {
	final FilterView filterView;

	OutboundToggleListener(FilterView paramFilterView) {
		this.filterView = paramFilterView;
	}

	@Override
	public void onClick(View paramView) {
		this.filterView.outbound = !this.filterView.outbound;
		if (this.filterView.outbound)
			this.filterView.outboundIcon.setVisibility(0);
		else
			this.filterView.outboundIcon.setVisibility(4);
		this.filterView.siteChecked[3] = this.filterView.outbound;
	}
}
