/*
 * Handles the end time from a PushAlertset picker. It stores the hour and minute, builds an
 * unpadded "hour:minute" string such as "21:0", formats that with AppSettings.timeFormat into end,
 * and displays it.
 */
package com.xd.yq.wx.ui.manager;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.xd.yq.wx.util.AppSettings;
import com.xd.yq.wx.util.AppUtils;

class PushEndTimeListener implements TimePickerDialog.OnTimeSetListener {
	final PushAlertset activity;

	PushEndTimeListener(PushAlertset activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		activity.endHour = hourOfDay;
		activity.endMinute = minute;
		activity.end = AppUtils.formatDate(activity.endHour
				+ ":" + activity.endMinute,AppSettings.timeFormat);
		activity.endText.setText(activity.end);
	}
}
