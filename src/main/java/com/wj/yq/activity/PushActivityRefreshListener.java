/*
 * Forwards each pull-to-refresh gesture on the push list to PushActivity.refresh(), whichever view
 * fired it.
 */
package com.wj.yq.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 推送活动页下拉刷新监听.
 */
class PushActivityRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final PushActivity activity;

    PushActivityRefreshListener(PushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        activity.refresh();
    }
}
