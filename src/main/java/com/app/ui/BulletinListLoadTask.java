/*
 * Fetches a page of bulletins off the UI thread and merges it into the list on the UI thread.
 * doInBackground checks the network, calls BulletinList.loadBulletins when online, then polls
 * every 50 ms until the list's scroller is idle. onPostExecute either toasts that the network is
 * unavailable or merges the items and sends code 0 to refreshHandler, and in both cases ends the
 * pull-to-refresh.
 */
package com.app.ui;

import android.os.AsyncTask;

import com.xd.yq.wx.ui.common.Bulletin;
import com.xd.yq.wx.ui.common.OrderedHashMap;
import com.xd.yq.wx.util.AppUtils;

class BulletinListLoadTask extends AsyncTask<Boolean, Boolean, OrderedHashMap> {
    /**
     * Written on the worker thread in loadBulletins and read afterwards in showBulletins, so the
     * offline toast reflects the check made for this load.
     */
    boolean networkAvailable;
    final BulletinList list;

    BulletinListLoadTask(BulletinList list) {
        super();
        this.list = list;
    }

    protected OrderedHashMap loadBulletins(Boolean... params) {
        networkAvailable = AppUtils.isNetworkAvailable(list);
        // Offline yields an empty map, which showBulletins never reads because it branches on
        // networkAvailable first.
        OrderedHashMap result = (networkAvailable) ? list.loadBulletins() : new OrderedHashMap();
        // wait until the list has finished scrolling
        boolean isFinished = list.listView.getScroller().computeScrollOffset();
        while (isFinished) {
            try {
                Thread.sleep(50L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            isFinished = list.listView.getScroller().computeScrollOffset();
        }
        return result;
    }

    protected void showBulletins(OrderedHashMap items) {
        if (!networkAvailable) {
            AppUtils.showToast(list, "当前网络不可用,请设置");
        } else {
            int size = items.size();
            if (items.size() != 0) {
                // Page 1 replaces the contents unless refreshing was stopped; later pages keep
                // existing entries and move the selection to the last current row before
                // appending.
                if (list.listView.getPage().getCurrentPage() == 1) {
                    if (!list.listView.isStopRefresh()) {
                        list.bulletins.clear();
                        list.listView.getListview().setSelection(0);
                    }
                } else {
                    list.listView.getListview().setSelection(list.bulletins.size() - 1);
                }
                for (int i = 0; i < size && !list.listView.isStopRefresh(); i++) {
                    Bulletin element = (Bulletin) items.getValueAt(i);
                    // Each bulletin is stored under its URL, in the order the result map returns
                    // them.
                    list.bulletins.put(element.getUrl(), element);
                }
                for (int i = 0; i < size && !list.listView.isStopRefresh(); i++) {
                }
            }
            // Sent even when the page came back empty, so the handler can still show its no-data
            // or last-page notice.
            AppUtils.sendMessage(list.refreshHandler, "info", null, 0);
        }
        // Runs on both branches, so the refresh indicator is ended after an offline check as well.
        list.listView.finishRefresh();
        super.onPostExecute(items);
    }

    @Override
    protected OrderedHashMap doInBackground(Boolean... params) {
        return loadBulletins(params);
    }

    @Override
    protected void onPostExecute(OrderedHashMap items) {
        showBulletins(items);
    }
}
