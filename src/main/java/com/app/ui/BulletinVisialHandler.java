/*
 * Applies load results on the UI thread for Bulletin_Visial. Code 12 closes the loading dialog and
 * toasts the string under the "info" key; code 0 redraws the adapter and adds notices about paging
 * and empty data.
 */
package com.app.ui;

import android.os.Handler;
import android.os.Message;

import com.xd.yq.wx.util.AppUtils;

class BulletinVisialHandler extends Handler {
    final Bulletin_Visial bulletinVisial;

    BulletinVisialHandler(Bulletin_Visial bulletinVisial) {
        this.bulletinVisial = bulletinVisial;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 12:
                bulletinVisial.loadingDialog.dismiss();
                String jsonString = msg.getData().getString("info");
                AppUtils.showToast(bulletinVisial, jsonString);
                break;
            case 0:
                bulletinVisial.adapter.notifyDataSetChanged();
                // When the current page has reached the total and maxPage is not negative, the
                // last-page toast appears; the footer is dropped only for a single page (current
                // 1, total 1, maxPage 1) with at least one item loaded.
                if (bulletinVisial.listView.getPage().getCurrentPage() >= bulletinVisial.listView.getPage()
                        .getTotalPage() && Bulletin_Visial.maxPage >= 0) {
                    AppUtils.showToast(bulletinVisial, "已经是最后一页！");
                    if (bulletinVisial.listView.getPage().getCurrentPage() == 1
                            && bulletinVisial.listView.getPage().getTotalPage() == 1
                            && Bulletin_Visial.maxPage == 1) {
                        if (bulletinVisial.items.size() > 0) {
                            bulletinVisial.listView.removeFooter();
                        }
                    }
                }
                // Separate from the page test, so an empty items map toasts no-data even together
                // with the last-page notice.
                if (bulletinVisial.items.size() == 0) {
                    AppUtils.showToast(bulletinVisial, "无数据！");
                }
                break;
        }
        super.handleMessage(msg);
    }
}
