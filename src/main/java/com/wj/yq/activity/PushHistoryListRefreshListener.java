/*
 * Forwards each pull-to-refresh gesture on the history list to
 * PushHistoryListActivity.refreshList(), whichever view fired it.
 */
package com.wj.yq.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 推送历史列表页下拉刷新监听.
 */
class PushHistoryListRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final PushHistoryListActivity activity;

    PushHistoryListRefreshListener(PushHistoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        activity.refreshList();
    }
}
