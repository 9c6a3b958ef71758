/*
 * Loads keywords for NegitiveList in the background and merges them into the shared static
 * negativeKeys map, keyed by each key's keyword. Unlike ContentLoadTask, the network check runs
 * inside doInBackground, and showResult later reads that flag on the main thread. Page 1 clears
 * old keys unless refresh was stopped, while later pages append. The handler is told to redraw
 * before finishRefresh.
 */
package com.app.ui;

import android.os.AsyncTask;

import com.xd.yq.wx.ui.common.NegitiveKey;
import com.xd.yq.wx.ui.common.OrderedHashMap;
import com.xd.yq.wx.util.AppUtils;

class KeywordLoadTask extends AsyncTask {
  final NegitiveList list;
  boolean online;

  KeywordLoadTask(NegitiveList list) {
    this.list = list;
  }

  @SuppressWarnings("unchecked")
  protected OrderedHashMap loadKeywords(Boolean... flags) {
    online = AppUtils.isNetworkAvailable(list);
    OrderedHashMap keywords = !online ? new OrderedHashMap() : list.loadKeywords();

    // Waits in 50 ms steps for any scroll animation to finish before handing the keys back.
    boolean scrolling = list.listView.getScroller().computeScrollOffset();
    while (scrolling) {
      try {
        Thread.sleep(50);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      scrolling = list.listView.getScroller().computeScrollOffset();
    }
    return keywords;
  }

  @SuppressWarnings("unchecked")
  protected void showResult(OrderedHashMap keywords) {

    if (!online) {
      AppUtils.showToast(list, "当前网络不可用,请设置");
    } else {
      int size = keywords.size();
      // An empty result leaves negativeKeys untouched, even on page 1.
      if (keywords.size() != 0) {
        if (list.listView.getPage().getCurrentPage() == 1) {
          if (!list.listView.isStopRefresh()) {
            NegitiveList.negativeKeys.clear();
            list.listView.getListview().setSelection(0);
          }
        } else {
          // On later pages the selection jumps to the last existing key, for example index 4 when
          // 5 keys are stored.
          list.listView.getListview().setSelection(NegitiveList.negativeKeys.size() - 1);
        }
        for (int i = 0; i < size; i++) {
          if (list.listView.isStopRefresh())
            break;
          NegitiveKey nk = (NegitiveKey) keywords.getValueAt(i);
          NegitiveList.negativeKeys.put(nk.getKeyword(), nk);
        }
        for (int i = 0; i < size; i++) {
          if (list.listView.isStopRefresh())
            break;
        }
      }
      AppUtils.sendMessage(list.handler, "info", null, 0);
    }
    list.listView.finishRefresh();
    super.onPostExecute(keywords);
  }

  @Override
  protected Object doInBackground(Object... params) {
    return loadKeywords((Boolean[]) params);
  }

  @SuppressWarnings("unchecked")
  @Override
  protected void onPostExecute(Object result) {
    showResult((OrderedHashMap) result);
  }
}
