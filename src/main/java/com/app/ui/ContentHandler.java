/*
 * Redraws the content list on the main thread when message 0 arrives. It puts the item count into
 * the title, refreshes the adapter, and shows toasts when the last page is reached or nothing was
 * loaded.
 */
package com.app.ui;

import android.os.Handler;
import android.os.Message;

import com.xd.yq.wx.util.AppUtils;

class ContentHandler extends Handler {
  ContentListController owner;

  ContentHandler(ContentListController contentlist) {
    owner = contentlist;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 0:// 加载内容
        owner.titleView.setText(owner.title + "(" + owner.total + "条)");
        owner.adapter.notifyDataSetChanged();
        if (owner.listView.getPage().getCurrentPage() >= owner.listView.getPage().getTotalPage() && ContentListController.maxPage>=0) {
          AppUtils.showToast(owner.context, "已经是最后一页！");
          // The footer is removed only when everything fits on one non-empty page: current page 1,
          // total 1 and maxPage 1.
          if(owner.listView.getPage().getCurrentPage() == 1 && owner.listView.getPage().getTotalPage()==1 && ContentListController.maxPage == 1 && owner.contentMap.size()>0){
            owner.listView.removeFooter();
          }
        }
        if (owner.contentMap.size() == 0) {
          AppUtils.showToast(owner.context,"无数据！");
        }
    }
    super.handleMessage(msg);
  }
}
