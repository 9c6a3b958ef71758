/*
 * Toggles the website site type: it flips its flag, shows or hides the icon to match, and copies
 * the flag into siteChecked[0], which the save handler reads.
 */
package com.app.ui;

import android.view.View;

class WebsiteToggleListener implements View.OnClickListener {
	final FilterView filterView;

	WebsiteToggleListener(FilterView filterView) {
		this.filterView = filterView;
	}

	@Override
	public void onClick(View v) {
		this.filterView.website = !this.filterView.website;
		if (this.filterView.website)
			this.filterView.websiteIcon.setVisibility(View.VISIBLE);
		else
			this.filterView.websiteIcon.setVisibility(View.INVISIBLE);
		this.filterView.siteChecked[0] = this.filterView.website;
	}
}
