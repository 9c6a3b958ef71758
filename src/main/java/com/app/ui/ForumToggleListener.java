package com.app.ui;

import android.view.View;

class ForumToggleListener implements View.OnClickListener {
	final FilterView filterView;

	ForumToggleListener(FilterView filterView) {
		this.filterView = filterView;
	}

	@Override
	public void onClick(View v) {
		this.filterView.forum = !this.filterView.forum;
		if (this.filterView.forum)
			this.filterView.forumIcon.setVisibility(View.VISIBLE);
		else
			this.filterView.forumIcon.setVisibility(View.INVISIBLE);
		this.filterView.siteChecked[1] = this.filterView.forum;
	}
}
