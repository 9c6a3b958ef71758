/*
 * Toggles the outbound site type: it flips its flag, shows or hides the icon to match, and copies
 * the flag into siteChecked[3], which the save handler reads.
 */
package com.app.ui;

import android.view.View;

class OutboundToggleListener implements View.OnClickListener {
	final FilterView filterView;

	OutboundToggleListener(FilterView filterView) {
		this.filterView = filterView;
	}

	@Override
	public void onClick(View v) {
		this.filterView.outbound = !this.filterView.outbound;
		if (this.filterView.outbound)
			this.filterView.outboundIcon.setVisibility(View.VISIBLE);
		else
			this.filterView.outboundIcon.setVisibility(View.INVISIBLE);
		this.filterView.siteChecked[3] = this.filterView.outbound;
	}
}
