/*
 * Requests the next history page when the list nears its end, using the adapter's enabled flag as
 * a lock that the load callback releases.
 */
package com.wj.yq.activity;

import android.widget.AbsListView;

/**
 * 推送历史列表滚动监听.
 * 滚至底部时自动加载下一页.
 */
class PushHistoryListScrollListener implements AbsListView.OnScrollListener {
    final PushHistoryListActivity activity;

    PushHistoryListScrollListener(PushHistoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                          int visibleItemCount, int totalItemCount) {
        // Fires once the first visible row is within one row of the last screenful; e.g. 30 items
        // with 6 visible fires at firstVisibleItem 25.
        if (activity.adapter != null && activity.adapter.isEnabled()
                && firstVisibleItem >= activity.adapter.getCount() - visibleItemCount + 1
                && !activity.endReached) {
            activity.adapter.setEnabled(false);
            activity.currentPage++;
            activity.buildRequest();
        }
    }
}
