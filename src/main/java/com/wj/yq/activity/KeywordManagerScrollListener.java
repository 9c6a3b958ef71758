/*
 * Loads the next keyword-manager page when the list is scrolled to its end, unless the end of data
 * was already reached.
 */
package com.wj.yq.activity;

import android.widget.AbsListView;

class KeywordManagerScrollListener implements AbsListView.OnScrollListener {
	final KeywordManager2 manager;

	KeywordManagerScrollListener(KeywordManager2 manager) {
		this.manager = manager;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// This is the same end-of-list test and adapter lock as in the push list.
		if (manager.adapter != null && manager.adapter.isEnabled() && firstVisibleItem >= (manager.adapter.getCount() - visibleItemCount) + 1 && !manager.endReached) {
			// Disabling first keeps repeated scroll events from requesting the same page twice;
			// the response callback re-enables it.
			manager.adapter.setEnabled(false);
			manager.page++;
			manager.buildParams();
		}
	}
}
