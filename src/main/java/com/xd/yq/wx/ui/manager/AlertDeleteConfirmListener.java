/*
 * Handles a dialog button press by starting a delete task for the alert detail screen it was
 * given; which button was pressed and the dialog itself are ignored.
 */
package com.xd.yq.wx.ui.manager;

import android.content.DialogInterface;

class AlertDeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
    final AlertDetailModify alertDetailModify;

    AlertDeleteConfirmListener(AlertDetailModify activity) {
        alertDetailModify = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AlertDeleteTask deleteTask = new AlertDeleteTask(alertDetailModify);
        deleteTask.execute(new Void[0]);
    }
}
