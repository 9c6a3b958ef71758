/*
 * Shows the pull-to-refresh spinner, starts a push-list refresh, then removes handler callbacks
 * and messages whose token is the activity's loadTask.
 */
package com.wj.yq.activity;

/**
 * 推送活动页的重新加载任务.
 * 执行 pullList.setRefreshing() → refresh()，并移除待发的 loadTask.
 */
class PushActivityReloadTask implements Runnable {
    final PushActivity activity;

    PushActivityReloadTask(PushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pullList.setRefreshing();
        activity.refresh();
        activity.handler.removeCallbacksAndMessages(activity.loadTask);
    }
}
