/*
 * Shows the pull-to-refresh spinner, starts a catalog refresh, then removes handler callbacks and
 * messages whose token is the catalog's loadTask.
 */
package com.wj.yq.activity;

/**
 * 负面预警目录的重新加载任务.
 * 执行 pullList.setRefreshing() → refresh()，并移除待发的 loadTask.
 */
class NegitiveCatalogReloadTask implements Runnable {
    final NegitiveCatalog catalog;

    NegitiveCatalogReloadTask(NegitiveCatalog catalog) {
        this.catalog = catalog;
    }

    @Override
    public void run() {
        catalog.pullList.setRefreshing();
        catalog.refresh();
        catalog.handler.removeCallbacksAndMessages(catalog.loadTask);
    }
}
