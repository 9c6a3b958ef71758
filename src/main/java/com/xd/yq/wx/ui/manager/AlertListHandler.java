/*
 * Main-thread handler for the AlertList screen. Every message refreshes the adapter and hides the
 * list footer once the current page is at or past the total page count and AlertList.maxPage is
 * not negative. Message 12 also dismisses the loading dialog and toasts the "info" string from the
 * message data.
 */
package com.xd.yq.wx.ui.manager;

import android.os.Handler;
import android.os.Message;

import com.xd.yq.wx.util.AppUtils;

class AlertListHandler extends Handler {
    final AlertList alertList;

    AlertListHandler(AlertList activity) {
        alertList = activity;
    }

    @Override
    public void handleMessage(Message message) {
         alertList.adapter.notifyDataSetChanged();
         if (alertList.listView.getPage().getCurrentPage() >= alertList.listView.getPage().getTotalPage() && AlertList.maxPage >= 0)
             alertList.listView.hideFooter();
         // Codes other than 12 get only the refresh and footer check.
         switch (message.what) {
             default:
                 break;
             case 12:
                 alertList.loadingDialog.dismiss();
                 String info = message.getData().getString("info");
                 AppUtils.showToast(alertList, info);
                 break;

             case 0:
                 alertList.adapter.notifyDataSetChanged();
                 if (alertList.listView.getPage().getCurrentPage() >= alertList.listView.getPage().getTotalPage() && AlertList.maxPage >= 0)
                     alertList.listView.hideFooter();

                 alertList.alerts.size();
                 break;

         }
         super.handleMessage(message);
    }
}
