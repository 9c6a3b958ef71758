/*
 * Handles the start time from a PushAlertset picker. It stores the hour and minute, builds an
 * unpadded "hour:minute" string such as "9:5", formats that through AppSettings.timeFormat into
 * start, and shows it in startText.
 */
package com.xd.yq.wx.ui.manager;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.xd.yq.wx.util.AppSettings;
import com.xd.yq.wx.util.AppUtils;

class PushStartTimeListener implements TimePickerDialog.OnTimeSetListener {
	final PushAlertset activity;

	PushStartTimeListener(PushAlertset activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		activity.startHour = hourOfDay;
		activity.startMinute = minute;
		activity.start = AppUtils.formatDate(activity.startHour
				+ ":" + activity.startMinute, AppSettings.timeFormat);
		activity.startText.setText(activity.start);
	}
}
