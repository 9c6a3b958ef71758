package com.app.ui;

import android.view.View;

class ForumToggleListener implements View.OnClickListener {
	final FilterView filterView;

	ForumToggleListener(FilterView paramFilterView) {
		this.filterView = paramFilterView;
	}

	@Override
	public void onClick(View paramView) {
		this.filterView.forum = !this.filterView.forum;
		if (this.filterView.forum)
			this.filterView.forumIcon.setVisibility(0);
		else
			this.filterView.forumIcon.setVisibility(4);
		this.filterView.siteChecked[1] = this.filterView.forum;
	}
}
