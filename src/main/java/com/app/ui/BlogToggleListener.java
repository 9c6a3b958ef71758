package com.app.ui;

import android.view.View;

class BlogToggleListener implements View.OnClickListener {
	final FilterView filterView;

	BlogToggleListener(FilterView paramFilterView) {
		this.filterView = paramFilterView;
	}

	@Override
	public void onClick(View paramView) {
		this.filterView.blog =  !this.filterView.blog;
		if (filterView.blog)
			this.filterView.blogIcon.setVisibility(0);
		else
			this.filterView.blogIcon.setVisibility(4);
		this.filterView.siteChecked[2] = this.filterView.blog;
	}
}
