/*
 * Dialog button handler that calls performClick on the detail screen's save button. The dialog
 * therefore runs the same save path as tapping that button.
 */
package com.xd.yq.wx.ui.manager;

import android.content.DialogInterface;

class AlertDetailDelegateClickListener implements android.content.DialogInterface.OnClickListener {
    final AlertDetailModify alertDetailModify;

    AlertDetailDelegateClickListener(AlertDetailModify activity) {
        alertDetailModify = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        alertDetailModify.saveButton.performClick();
    }
}
