/*
 * On its broadcast, runs an update check for the activity unless the stored updatetime count is
 * above 2, then logs the receipt.
 */
package com.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xd.yq.wx.util.LogUtil;
import com.xd.yq.wx.util.PrefsHelper;
import com.xd.yq.wx.util.UpdateChecker;

class UpdateCheckReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    UpdateCheckReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Defaults to 0 when never stored; UpdateLaterListener adds 1 on each press.
        int updatetime = PrefsHelper.getInstance(activity).getInt("updatetime", 0);
        // check for updates until "later" was chosen three times, as Negitive_main does
        if (updatetime <= 2) {
            // Passes the activity's loadingDialog and false to getInstance before checkForUpdate
            // starts the check.
            UpdateChecker.getInstance(activity, activity.loadingDialog, false).checkForUpdate();
        }
        LogUtil.log("receive update " + activity);
    }
}
