package com.app.ui;

import android.view.View;

class WebsiteToggleListener implements View.OnClickListener {
	final FilterView filterView;

	WebsiteToggleListener(FilterView paramFilterView) {
		this.filterView = paramFilterView;
	}

	@Override
	public void onClick(View paramView) {
		this.filterView.website = !this.filterView.website;
		if (this.filterView.website)
			this.filterView.websiteIcon.setVisibility(0);
		else
			this.filterView.websiteIcon.setVisibility(4);
		this.filterView.siteChecked[0] = this.filterView.website;
	}
}
