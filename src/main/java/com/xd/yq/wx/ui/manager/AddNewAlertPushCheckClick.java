/*
 * Click handler that flips the push-alert flag on the AddNewAlert screen and shows the matching
 * checkbox image. AddNewAlertSubmitTask later reads that flag and sends it as the push switch.
 */
package com.xd.yq.wx.ui.manager;

import android.view.View;

import com.xd.yq.wx.R;

class AddNewAlertPushCheckClick implements android.view.View.OnClickListener {
    final AddNewAlert addNewAlert;

    AddNewAlertPushCheckClick(AddNewAlert activity) {
        addNewAlert = activity;
    }

    @Override
    public void onClick(View view) {
        // The flag is flipped first, and the branch then picks the image from the new value.
        addNewAlert.pushAlertEnabled = !addNewAlert.pushAlertEnabled;
        if (addNewAlert.pushAlertEnabled) {
            addNewAlert.pushAlertEnabled = true;
            addNewAlert.pushCheckBox.setImageResource(R.drawable.icheckbox_on);
        } else {
            addNewAlert.pushAlertEnabled = false;
            addNewAlert.pushCheckBox.setImageResource(R.drawable.icheckbox_off);
        }
    }
}
