package com.xd.yq.wx.ui.manager;

import android.content.DialogInterface;

class AlertDetailCloseListener implements android.content.DialogInterface.OnClickListener {
    final AlertDetailModify alertDetailModify;

    AlertDetailCloseListener(AlertDetailModify alertdetailmodify) {
        alertDetailModify = alertdetailmodify;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        alertDetailModify.setResult(-1);
        alertDetailModify.finish();
    }
}
