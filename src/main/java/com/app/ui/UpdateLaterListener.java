/*
 * Counts each postponed update by adding 1 to the stored updatetime value (0 when unset), which
 * UpdateCheckReceiver compares against 2, then closes UpdateActivity.
 */
package com.app.ui;

import android.view.View;

import com.xd.yq.wx.util.PrefsHelper;

class UpdateLaterListener implements View.OnClickListener {
    final UpdateActivity updateActivity;

    UpdateLaterListener(UpdateActivity parent) {
        this.updateActivity = parent;
    }

    @Override
    public void onClick(View v) {
        int time = PrefsHelper.getInstance(updateActivity).getInt("updatetime", 0);
        PrefsHelper.getInstance(updateActivity).putInt("updatetime", time + 1);
        updateActivity.finish();
    }
}
