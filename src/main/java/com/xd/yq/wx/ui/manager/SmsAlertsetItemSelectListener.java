package com.xd.yq.wx.ui.manager;

import android.view.View;
import android.widget.AdapterView;

class SmsAlertsetItemSelectListener implements AdapterView.OnItemSelectedListener {
    final SmsAlertset smsAlertset;

    SmsAlertsetItemSelectListener(SmsAlertset smsalertset) {
        smsAlertset = smsalertset;
    }

    @Override
    public void onItemSelected(AdapterView adapterview, View view, int i, long l) {
        smsAlertset.interval = smsAlertset.intervalValues[i];
    }

    @Override
    public void onNothingSelected(AdapterView adapterview) {
    }
}
