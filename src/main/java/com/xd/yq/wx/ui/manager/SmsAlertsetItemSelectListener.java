/*
 * Spinner selection listener that stores the entry of SmsAlertset.intervalValues at the selected
 * position in the screen's interval field. For example, selecting the third entry stores
 * intervalValues[2].
 */
package com.xd.yq.wx.ui.manager;

import android.view.View;
import android.widget.AdapterView;

class SmsAlertsetItemSelectListener implements AdapterView.OnItemSelectedListener {
    final SmsAlertset smsAlertset;

    SmsAlertsetItemSelectListener(SmsAlertset activity) {
        smsAlertset = activity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        smsAlertset.interval = smsAlertset.intervalValues[position];
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
