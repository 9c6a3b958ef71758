/*
 * Shows the pull-to-refresh spinner, starts a history-list refresh, then removes handler callbacks
 * and messages whose token is the activity's initRunnable.
 */
package com.wj.yq.activity;

/**
 * 推送历史列表的重新加载任务.
 * 执行 pullListView.setRefreshing() → refreshList()，并移除待发的 initRunnable.
 */
class PushHistoryListReloadTask implements Runnable {
    final PushHistoryListActivity activity;

    PushHistoryListReloadTask(PushHistoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pullListView.setRefreshing();
        activity.refreshList();
        activity.handler.removeCallbacksAndMessages(activity.initRunnable);
    }
}
