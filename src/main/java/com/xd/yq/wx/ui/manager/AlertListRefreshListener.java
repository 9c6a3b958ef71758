/*
 * Pull-to-refresh listener for the AlertList screen that starts a new AlertLoadTask with a single
 * false argument each time the list asks to refresh.
 */
package com.xd.yq.wx.ui.manager;

import com.xd.yq.wx.ui.MyView.RefreshListener;
import com.xd.yq.wx.ui.MyView.RefreshableListView;

class AlertListRefreshListener implements RefreshListener {
    final AlertList alertList;

    AlertListRefreshListener(AlertList activity) {
        alertList = activity;
    }

    @Override
    public void onRefresh(RefreshableListView refreshablelistview) {
        (new AlertLoadTask(alertList)).execute(new Boolean[] {
            Boolean.valueOf(false)
        });
    }
}
