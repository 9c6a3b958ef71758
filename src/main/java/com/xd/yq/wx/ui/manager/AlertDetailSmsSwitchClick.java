/*
 * Click handler for the detail screen's SMS checkbox. It flips smsEnabled, sets the alert's
 * priority to 1 when on and 0 when off, and swaps the checkbox image. Only then does it call
 * saveSmsSwitch, so the alert already holds the new priority when saving starts.
 */
package com.xd.yq.wx.ui.manager;

import android.view.View;

import com.xd.yq.wx.R;

class AlertDetailSmsSwitchClick implements android.view.View.OnClickListener {
    final AlertDetailModify alertDetailModify;

    AlertDetailSmsSwitchClick(AlertDetailModify activity) {
        alertDetailModify = activity;
    }

    @Override
    public void onClick(View view) {
        alertDetailModify.smsEnabled = !alertDetailModify.smsEnabled;
        if (alertDetailModify.smsEnabled) {
            alertDetailModify.alert.setPriority(1);
            alertDetailModify.smsCheckBox.setImageResource(R.drawable.icheckbox_on);
        } else {
            alertDetailModify.alert.setPriority(0);
            alertDetailModify.smsCheckBox.setImageResource(R.drawable.icheckbox_off);
        }
        alertDetailModify.saveSmsSwitch();
    }
}
