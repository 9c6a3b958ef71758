/*
 * Handles the keyword list screen on the main thread. Message 0 redraws the list and shows
 * last-page or no-keywords toasts; message 12 dismisses the loading dialog and shows the text sent
 * under info.
 */
package com.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.xd.yq.wx.util.AppUtils;

class KeywordListHandler extends Handler {
  NegitiveList list;

  KeywordListHandler(NegitiveList list) {
    this.list = list;
  }
  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 0:
        list.adapter.notifyDataSetChanged();
        if (list.listView.getPage().getCurrentPage() >= list.listView.getPage().getTotalPage()
            && NegitiveList.maxPage >= 0) {
          AppUtils.showToast(list, "已经是最后一页");
          // The footer is dropped only for a single non-empty page: current 1, total 1, maxPage 1.
          if (list.listView.getPage().getCurrentPage() == 1
              && list.listView.getPage().getTotalPage() == 1 && NegitiveList.maxPage == 1
              && NegitiveList.negativeKeys.size() > 0) {
            list.listView.removeFooter();
          }
        }
        if (NegitiveList.negativeKeys.size() == 0) {
          AppUtils.showToast(list, "您还没有设置关键词，请点击“新增”按钮添加！");
        }
        break;
      case 12:
        list.loadingDialog.dismiss();

        // Message 12 must carry a Bundle whose info string becomes the toast.
        Bundle data =msg.getData();
        String info = data.getString("info");
        AppUtils.showToast(list,info);
        break;

    }
    super.handleMessage(msg);
  }
}
