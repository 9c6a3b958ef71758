/*
 * Loads the content list off the main thread in three steps. onPreExecute checks the network,
 * doInBackground fetches items through the controller (an empty map when offline) and waits for
 * scrolling to stop, and onPostExecute merges the result into contentMap. Page 1 replaces stored
 * items unless refresh was stopped, while later pages append. finishRefresh runs in both the
 * online and offline branches.
 */
package com.app.ui;

import android.os.AsyncTask;

import com.xd.yq.wx.ui.common.Content;
import com.xd.yq.wx.ui.common.OrderedHashMap;
import com.xd.yq.wx.util.AppUtils;

class ContentLoadTask extends AsyncTask {
  ContentListController owner;
  
  /**
   * Set in onPreExecute before doInBackground starts, so the fetch and showResult act on the same
   * network answer.
   */
  boolean online;
  
  ContentLoadTask(ContentListController contentListController) {
    owner = contentListController;
  }
  @SuppressWarnings("unchecked")
  protected OrderedHashMap loadContents(Boolean... flags) {
    OrderedHashMap contentList = !online ? new OrderedHashMap() : owner.loadContentList();
    boolean scrolling = owner.listView.getScroller().computeScrollOffset();
    // Polls every 50 ms until the Scroller reports no unfinished animation, so the list is not
    // changed in the middle of a fling.
    while (scrolling) {
      try {
        Thread.sleep(50);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      scrolling = owner.listView.getScroller().computeScrollOffset();
    }
    return contentList;
  }

  @SuppressWarnings("unchecked")
  protected void showResult(OrderedHashMap contentList) { 
    if (!online) {
      AppUtils.showToast(owner.context, "当前网络不可用,请设置");
    } else {
            
      int size = contentList.size();
      if (contentList.size() == 0) {
        // An empty first page clears the old items, while an empty later page keeps what is shown.
        if (owner.listView.getPage().getCurrentPage() == 1) {
          owner.contentMap.clear();
          owner.listView.getListview().setSelection(0);
        }
      } else {

        if (owner.listView.getPage().getCurrentPage() == 1) {
            
          if (!owner.listView.isStopRefresh()) {
            owner.contentMap.clear();
            owner.listView.getListview().setSelection(0);
          }
        } else {        
          // On later pages the selection moves to the last existing item (index 19 when 20 are
          // stored) before new items are added.
          owner.listView.getListview().setSelection(owner.contentMap.size() - 1);
        }

        for (int i = 0; i < size; i++) {
          if (owner.listView.isStopRefresh())
            break;
          Content content = (Content) contentList.getValueAt(i);
          owner.contentMap.put(content.getAuthor(), content);
        }

        for (int i = 0; i < size; i++) {
          if (owner.listView.isStopRefresh())
            break;
          

        }

        
      }

      AppUtils.sendMessage(owner.handler, "info", null, 0);
      
    }
    owner.listView.finishRefresh();
    super.onPostExecute(contentList);
  }

  @Override
  protected Object doInBackground(Object... params) {
    return loadContents((Boolean[]) params);
  }

  @SuppressWarnings("unchecked")
  @Override
  protected void onPostExecute(Object result) {
    showResult((OrderedHashMap) result);
  }

  @Override
  protected void onPreExecute() {
    online = AppUtils.isNetworkAvailable(owner.context);
    super.onPreExecute();
  }
  
}
