/*
 * Click handler bound to one row position at construction. Clicking passes that fixed position to
 * SmsAlertset.selectContentType, so each row needs its own instance.
 */
package com.xd.yq.wx.ui.manager;

import android.view.View;

class SmsAlertsetItemClickListener implements android.view.View.OnClickListener {
    private final int position;
    final SmsAlertset smsAlertset;

    SmsAlertsetItemClickListener(SmsAlertset activity, int position) {
        smsAlertset = activity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        smsAlertset.selectContentType(position);
    }
}
