package com.xd.yq.wx.ui.manager;

import android.content.DialogInterface;

class AlertDetailSaveClickListener implements android.content.DialogInterface.OnClickListener {
    final AlertDetailModify alertDetailModify;

    AlertDetailSaveClickListener(AlertDetailModify alertdetailmodify) {
        alertDetailModify = alertdetailmodify;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        AlertDetailRequestTask alertdetailaddtask = new AlertDetailRequestTask(alertDetailModify);
        alertdetailaddtask.execute(new Void[0]);
    }
}
