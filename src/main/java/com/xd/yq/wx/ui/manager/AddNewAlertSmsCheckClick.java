/*
 * Click handler that flips the SMS-alert flag on the AddNewAlert screen and shows the matching
 * checkbox image. AddNewAlertSubmitTask later reads that flag and sends it as the SMS switch.
 */
package com.xd.yq.wx.ui.manager;

import android.view.View;

import com.xd.yq.wx.R;

class AddNewAlertSmsCheckClick implements android.view.View.OnClickListener {
    final AddNewAlert addNewAlert;

    AddNewAlertSmsCheckClick(AddNewAlert activity) {
        addNewAlert = activity;
    }

    @Override
    public void onClick(View view) {
        // The flag is flipped first, and the branch then picks the image from the new value.
        addNewAlert.smsAlertEnabled = !addNewAlert.smsAlertEnabled;
        if (addNewAlert.smsAlertEnabled) {
            addNewAlert.smsAlertEnabled = true;
            addNewAlert.smsCheckBox.setImageResource(R.drawable.icheckbox_on);
        } else {
            addNewAlert.smsAlertEnabled = false;
            addNewAlert.smsCheckBox.setImageResource(R.drawable.icheckbox_off);
        }
    }
}
