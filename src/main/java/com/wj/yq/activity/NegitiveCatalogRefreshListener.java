/*
 * Forwards each pull-to-refresh gesture on the catalog list to NegitiveCatalog.refresh(),
 * whichever view fired it.
 */
package com.wj.yq.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 负面预警目录下拉刷新监听.
 */
class NegitiveCatalogRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final NegitiveCatalog catalog;

    NegitiveCatalogRefreshListener(NegitiveCatalog catalog) {
        this.catalog = catalog;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        catalog.refresh();
    }
}
