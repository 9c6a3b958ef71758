/*
 * Dialog button handler that closes the AlertDetailModify screen with RESULT_OK. The screen that
 * opened it receives a success result whichever button this handler is attached to.
 */
package com.xd.yq.wx.ui.manager;

import android.app.Activity;
import android.content.DialogInterface;

class AlertDetailCloseListener implements android.content.DialogInterface.OnClickListener {
    final AlertDetailModify alertDetailModify;

    AlertDetailCloseListener(AlertDetailModify activity) {
        alertDetailModify = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        alertDetailModify.setResult(Activity.RESULT_OK);
        alertDetailModify.finish();
    }
}
