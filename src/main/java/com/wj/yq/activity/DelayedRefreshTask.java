/*
 * Shows the keyword manager's refresh spinner, runs its refresh, then clears handler entries tied
 * to its load task.
 */
package com.wj.yq.activity;

class DelayedRefreshTask implements Runnable {
	final KeywordManager2 manager;

	DelayedRefreshTask(KeywordManager2 manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.pullList.setRefreshing();

		manager.refresh();

		manager.handler.removeCallbacksAndMessages(manager.loadTask);
	}
}
