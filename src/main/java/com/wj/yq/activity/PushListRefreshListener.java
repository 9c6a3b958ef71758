/*
 * Forwards each pull-to-refresh gesture on the detail list to PushListActivity.refreshList(),
 * whichever view fired it.
 */
package com.wj.yq.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 推送详情列表页下拉刷新监听.
 */
class PushListRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final PushListActivity activity;

    PushListRefreshListener(PushListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        activity.refreshList();
    }
}
