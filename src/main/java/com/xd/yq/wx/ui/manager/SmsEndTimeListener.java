/*
 * Applies the end time chosen in SmsAlertset's picker. It saves the hour and minute so the next
 * dialog opens there, then formats them into endTime and shows the result in endTimeText.
 */
package com.xd.yq.wx.ui.manager;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.xd.yq.wx.util.AppSettings;
import com.xd.yq.wx.util.AppUtils;

class SmsEndTimeListener implements TimePickerDialog.OnTimeSetListener {
	final SmsAlertset activity;

	SmsEndTimeListener(SmsAlertset activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		activity.endHour = hourOfDay;
		activity.endMinute = minute;
		activity.endTime = AppUtils.formatDate(activity.endHour
				+ ":" + activity.endMinute,AppSettings.timeFormat);
		activity.endTimeText.setText(activity.endTime);
	}
}
