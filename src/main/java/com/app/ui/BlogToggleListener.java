/*
 * Toggles the blog site type: it flips the flag, shows or hides the blog icon to match, and copies
 * the flag into siteChecked[2], which the save handler reads.
 */
package com.app.ui;

import android.view.View;

class BlogToggleListener implements View.OnClickListener {
	final FilterView filterView;

	BlogToggleListener(FilterView filterView) {
		this.filterView = filterView;
	}

	@Override
	public void onClick(View v) {
		this.filterView.blog =  !this.filterView.blog;
		if (filterView.blog)
			this.filterView.blogIcon.setVisibility(View.VISIBLE);
		else
			this.filterView.blogIcon.setVisibility(View.INVISIBLE);
		this.filterView.siteChecked[2] = this.filterView.blog;
	}
}
