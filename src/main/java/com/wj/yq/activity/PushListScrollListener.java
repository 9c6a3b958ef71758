/*
 * Requests the next alert page when scrolling reaches the end of the list, unless noMoreData is
 * set.
 */
package com.wj.yq.activity;

import android.widget.AbsListView;

class PushListScrollListener implements AbsListView.OnScrollListener {
	final PushListActivity activity;

	PushListScrollListener(PushListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
	}

	@Override
	public void onScroll(AbsListView view, int firstItem, int visibleCount, int totalCount) {
		// With 20 adapter rows and 6 visible, loading starts once the first visible position is 15
		// or more.
		if (activity.adapter != null && (activity.adapter.isEnabled()) && (firstItem >= activity.adapter.getCount() - visibleCount + 1)
				&& (!activity.noMoreData)) {
			activity.adapter.setEnabled(false);
			activity.currentPage++;
			activity.buildRequest();
		}
	}
}
