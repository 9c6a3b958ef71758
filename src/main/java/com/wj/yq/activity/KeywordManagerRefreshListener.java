/*
 * Forwards each pull-to-refresh gesture on the keyword manager's list straight to its refresh
 * method and keeps no state of its own.
 */
package com.wj.yq.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class KeywordManagerRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final KeywordManager2 manager;

	KeywordManagerRefreshListener(KeywordManager2 manager) {
		this.manager = manager;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		manager.refresh();
	}
}
