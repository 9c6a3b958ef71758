/*
 * Records NegitiveList's visible range while scrolling and, once scrolling stops at the end,
 * either shows the footer or loads the next page.
 */
package com.app.ui;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class KeywordScrollListener implements OnScrollListener {
  final NegitiveList list;

  KeywordScrollListener(NegitiveList list) {
    this.list = list;
  }
  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {
    // With firstVisibleItem 3 and 8 visible rows, lastVisibleItem becomes 9 and visibleEnd becomes
    // 11, which is clamped to 10 if totalItemCount is 11.
    list.lastVisibleItem = firstVisibleItem + visibleItemCount - 2;
    list.firstVisibleItem = firstVisibleItem;
    list.visibleEnd = firstVisibleItem + visibleItemCount;
    if (list.visibleEnd >= totalItemCount) {
      list.visibleEnd = totalItemCount - 1;
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    // Acts only when scrolling goes idle with lastVisibleItem equal to the adapter count; during a
    // refresh it shows the footer instead of loading more.
    if (list.lastVisibleItem == list.adapter.getCount() && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
      if (list.listView.isRefreshing()) {
        // 刷新时底部显示或者隐藏
        list.listView.showFooter();
      } else {
        // 加载下一页
        list.listView.loadMore();
      }
    }
  }
}
