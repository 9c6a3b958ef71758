/*
 * Loads the same-news list for SameNewsList off the UI thread and merges it into newsItems. Unlike
 * BulletinListLoadTask, the network check runs in onPreExecute on the UI thread, so loadNews only
 * reads the flag. loadNews calls loadSameNews when online, otherwise returns an empty map, then
 * polls every 50 ms until the scroller stops. showNews toasts when offline, otherwise merges,
 * sends code 0 to the list's handler, and in both cases ends the refresh.
 */
package com.app.ui;

import android.os.AsyncTask;

import com.xd.yq.wx.ui.common.Content;
import com.xd.yq.wx.ui.common.OrderedHashMap;
import com.xd.yq.wx.util.AppUtils;

class SameNewsLoadTask extends AsyncTask<Boolean, Boolean, OrderedHashMap> {
    final SameNewsList list;
    /**
     * Set in onPreExecute, which AsyncTask runs before doInBackground, so loadNews sees this
     * load's value.
     */
    boolean networkAvailable;

    SameNewsLoadTask(SameNewsList parent) {
        this.list = parent;
    }

    protected OrderedHashMap loadNews(Boolean... params) {
        // No network request is made offline; the empty map is never read because showNews
        // branches on the flag first.
        OrderedHashMap result = (networkAvailable) ? list.loadSameNews() : new OrderedHashMap();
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

    protected void showNews(OrderedHashMap items) {
        if (!networkAvailable) {
            AppUtils.showToast(list, "当前网络不可用,请设置");
        } else {
            int size = items.size();
            if (items.size() != 0) {
                // On page 1 old entries are cleared unless refreshing was stopped; on later pages
                // the selection moves to the last existing row before new ones are appended.
                if (list.listView.getPage().getCurrentPage() == 1) {
                    if (!list.listView.isStopRefresh()) {
                        list.newsItems.clear();
                        list.listView.getListview().setSelection(0);
                    }
                } else {
                    list.listView.getListview().setSelection(list.newsItems.size() - 1);
                }
                for (int i = 0; i < size && !list.listView.isStopRefresh(); i++) {
                    Content element = (Content) items.getValueAt(i);
                    // Each item is stored under its author, in the order the result map returns
                    // them.
                    list.newsItems.put(element.getAuthor(), element);
                }
                for (int i = 0; i < size && !list.listView.isStopRefresh(); i++) {
                }
            } else if (list.listView.getPage().getCurrentPage() == 1) {
                list.newsItems.clear();
                list.listView.getListview().setSelection(0);
            }
            // Sent whenever online, including for empty results, so the handler redraws after
            // every load.
            AppUtils.sendMessage(list.handler, "info", null, 0);
        }
        // Runs offline too, so the refresh indicator is always ended.
        list.listView.finishRefresh();
        super.onPostExecute(items);
    }

    @Override
    protected OrderedHashMap doInBackground(Boolean... params) {
        return loadNews(params);
    }

    @Override
    protected void onPostExecute(OrderedHashMap items) {
        showNews(items);
    }

    @Override
    protected void onPreExecute() {
        networkAvailable = AppUtils.isNetworkAvailable(list);
        super.onPreExecute();
    }
}
