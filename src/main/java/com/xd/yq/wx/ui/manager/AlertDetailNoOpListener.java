/*
 * Dialog button handler with an empty onClick. Attaching it gives a button that only closes the
 * dialog, with no change to the detail screen.
 */
package com.xd.yq.wx.ui.manager;

import android.content.DialogInterface;

class AlertDetailNoOpListener implements android.content.DialogInterface.OnClickListener {
    final AlertDetailModify alertDetailModify;

    AlertDetailNoOpListener(AlertDetailModify activity) {
        alertDetailModify = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
