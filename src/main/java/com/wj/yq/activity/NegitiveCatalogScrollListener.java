/*
 * Loads the next catalog page when the list nears its end, using the adapter's enabled flag as a
 * lock that the load callback releases.
 */
package com.wj.yq.activity;

import android.widget.AbsListView;

/**
 * 负面预警目录列表滚动监听.
 * 滚至底部时自动加载下一页.
 */
class NegitiveCatalogScrollListener implements AbsListView.OnScrollListener {
    final NegitiveCatalog catalog;

    NegitiveCatalogScrollListener(NegitiveCatalog catalog) {
        this.catalog = catalog;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                          int visibleItemCount, int totalItemCount) {
        // Fires once the first visible row is within one row of the last screenful; e.g. 20 items
        // with 5 visible fires at firstVisibleItem 16.
        if (catalog.adapter != null && catalog.adapter.isEnabled()
                && firstVisibleItem >= catalog.adapter.getCount() - visibleItemCount + 1
                && !catalog.endReached) {
            catalog.adapter.setEnabled(false);
            catalog.page++;
            catalog.buildParams();
        }
    }
}
