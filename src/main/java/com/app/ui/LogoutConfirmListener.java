/*
 * Confirm handler that calls the activity's quitApp and then passes the second activity to
 * AppUtils.exitActivity.
 */
package com.app.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.xd.yq.wx.util.AppUtils;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;
    /**
     * Kept apart from activity because exitActivity receives this one while quitApp runs on the
     * other; the two may be the same object.
     */
    private final Activity dialogActivity;

    LogoutConfirmListener(BaseActivity activity, Activity dialogActivity) {
        this.activity = activity;
        this.dialogActivity = dialogActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.quitApp();
        AppUtils.exitActivity(dialogActivity);
    }
}
