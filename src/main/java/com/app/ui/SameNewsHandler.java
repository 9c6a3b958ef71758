/*
 * Redraws SameNewsList on message 0. The title is rendered as HTML with the total count appended,
 * the adapter is refreshed, and toasts report the last page or an empty list.
 */
package com.app.ui;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.xd.yq.wx.util.AppUtils;

class SameNewsHandler extends Handler {
  final SameNewsList list;

  SameNewsHandler(SameNewsList list) {
    this.list = list;
  }
  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 0:// 加载内容
        list.titleView.setText(Html.fromHtml(list.title + "(" + list.totalCount + "条)"));
        list.adapter.notifyDataSetChanged();
        if (list.listView.getPage().getCurrentPage() >= list.listView.getPage().getTotalPage() && SameNewsList.maxPage >= 0) {
          AppUtils.showToast(list, "已经是最后一页！");
          // The footer is removed only when all items fit on one non-empty page: current 1, total
          // 1, maxPage 1.
          if (list.listView.getPage().getCurrentPage() == 1
              && list.listView.getPage().getTotalPage() == 1
              && SameNewsList.maxPage == 1 && list.newsItems.size() > 0) {
            list.listView.removeFooter();
          }
        }
        if (list.newsItems.size() == 0) {
          AppUtils.showToast(list, "无数据！");
        }
    }
    super.handleMessage(msg);
  }
}
