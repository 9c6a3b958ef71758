/*
 * Applies the start time from SmsAlertset's picker. It saves the hour and minute for the next
 * dialog, then formats the unpadded "hour:minute" text, e.g. "9:5", into startTime and
 * startTimeText.
 */
package com.xd.yq.wx.ui.manager;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.xd.yq.wx.util.AppSettings;
import com.xd.yq.wx.util.AppUtils;

class SmsStartTimeListener implements TimePickerDialog.OnTimeSetListener {
	final SmsAlertset activity;

	SmsStartTimeListener(SmsAlertset activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		activity.startHour = hourOfDay;
		activity.startMinute = minute;
		activity.startTime = AppUtils.formatDate(activity.startHour
				+ ":" + activity.startMinute, AppSettings.timeFormat);
		activity.startTimeText.setText(activity.startTime);
	}
}
