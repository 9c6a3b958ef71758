/*
 * Dialog button handler with an empty onClick. Pressing the button only closes the dialog and
 * leaves the detail screen unchanged.
 */
package com.xd.yq.wx.ui.manager;

import android.content.DialogInterface;

class AlertDetailDismissListener implements android.content.DialogInterface.OnClickListener {
    final AlertDetailModify alertDetailModify;

    AlertDetailDismissListener(AlertDetailModify activity) {
        alertDetailModify = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
