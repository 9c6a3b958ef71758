/*
 * Click handler for the detail screen's push checkbox. It flips pushEnabled, sets the alert's
 * level to 1 when on and 0 when off, and swaps the checkbox image. Only then does it call
 * savePushSwitch, so the alert already holds the new level when saving starts.
 */
package com.xd.yq.wx.ui.manager;

import android.view.View;

import com.xd.yq.wx.R;

class AlertDetailPushSwitchClick implements android.view.View.OnClickListener {
    final AlertDetailModify alertDetailModify;

    AlertDetailPushSwitchClick(AlertDetailModify activity) {
        alertDetailModify = activity;
    }

    @Override
    public void onClick(View view) {
        alertDetailModify.pushEnabled = !alertDetailModify.pushEnabled;
        if (alertDetailModify.pushEnabled) {
            alertDetailModify.alert.setLevel(1);
            alertDetailModify.pushCheckBox.setImageResource(R.drawable.icheckbox_on);
        }
        else
        {
            alertDetailModify.alert.setLevel(0);
            alertDetailModify.pushCheckBox.setImageResource(R.drawable.icheckbox_off);
        }
        alertDetailModify.savePushSwitch();
    }
}
