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
        long last = PrefsHelper.getInstance(activity).getLong("updatetime", System.currentTimeMillis());
        // check for updates at most once a day
        if (System.currentTimeMillis() - last >= 60L * 60L * 24L * 1000L) {
            UpdateChecker.getInstance(activity, activity.loadingDialog, false).checkForUpdate();
        }
        LogUtil.log("receive update " + activity);
    }
}
