/*
 * Applies load results on the UI thread for BulletinList. Code 12 closes the loading dialog and
 * toasts the text stored under "info"; code 0, the code BulletinListLoadTask sends after a load,
 * redraws the adapter and adds paging and empty-data notices.
 */
package com.app.ui;

import android.os.Handler;
import android.os.Message;

import com.xd.yq.wx.util.AppUtils;

class BulletinListHandler extends Handler {
    final BulletinList list;

    BulletinListHandler(BulletinList list) {
        this.list = list;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 12:
                list.loadingDialog.dismiss();
                String jsonString = msg.getData().getString("info");
                AppUtils.showToast(list, jsonString);
                break;
            case 0:
                list.adapter.notifyDataSetChanged();
                // Reaching or passing the total page count, with maxPage not negative, toasts the
                // last-page notice; the footer is removed only for a single page (current 1, total
                // 1, maxPage 1) that holds at least one bulletin.
                if (list.listView.getPage().getCurrentPage() >= list.listView.getPage().getTotalPage() && BulletinList.maxPage >= 0) {
                    AppUtils.showToast(list, "已经是最后一页！");
                    if (list.listView.getPage().getCurrentPage() == 1
                            && list.listView.getPage().getTotalPage() == 1 && BulletinList.maxPage == 1) {
                        if (list.bulletins.size() > 0) {
                            list.listView.removeFooter();
                        }
                    }
                }
                // Checked apart from the page test, so an empty list toasts no-data even alongside
                // the last-page notice.
                if (list.bulletins.size() == 0) {
                    AppUtils.showToast(list, "无数据！");
                }
                break;
        }
        super.handleMessage(msg);
    }
}
