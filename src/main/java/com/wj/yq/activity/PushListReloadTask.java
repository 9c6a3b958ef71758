/*
 * Shows the pull-to-refresh spinner, starts a detail-list refresh, then removes handler callbacks
 * and messages whose token is the activity's initRunnable.
 */
package com.wj.yq.activity;

/**
 * 推送详情列表的重新加载任务.
 * 执行 pullListView.setRefreshing() → refreshList()，并移除待发的 initRunnable.
 */
class PushListReloadTask implements Runnable {
    final PushListActivity activity;

    PushListReloadTask(PushListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pullListView.setRefreshing();
        activity.refreshList();
        activity.handler.removeCallbacksAndMessages(activity.initRunnable);
    }
}
