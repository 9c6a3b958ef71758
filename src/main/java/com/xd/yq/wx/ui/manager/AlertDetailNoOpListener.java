package com.xd.yq.wx.ui.manager;

import android.content.DialogInterface;

class AlertDetailNoOpListener implements android.content.DialogInterface.OnClickListener {
    final AlertDetailModify alertDetailModify;

    AlertDetailNoOpListener(AlertDetailModify alertdetailmodify) {
        alertDetailModify = alertdetailmodify;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
