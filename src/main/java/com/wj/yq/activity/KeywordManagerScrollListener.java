package com.wj.yq.activity;

import android.widget.AbsListView;

class KeywordManagerScrollListener implements AbsListView.OnScrollListener {
	final KeywordManager2 manager;

	KeywordManagerScrollListener(KeywordManager2 k) {
		manager = k;
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int i) {
	}

	@Override
	public void onScroll(AbsListView absListView, int i, int j, int k) {
		// i is the first visible position and j is the visible count. This is the same end-of-list
		// test and adapter lock as in the push list.
		if (manager.adapter != null && manager.adapter.isEnabled() && i >= (manager.adapter.getCount() - j) + 1 && !manager.endReached) {
			manager.adapter.setEnabled(false);
			manager.page++;
			manager.buildParams();
		}
	}
}
