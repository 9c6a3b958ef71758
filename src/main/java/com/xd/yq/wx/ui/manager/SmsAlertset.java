/*
 * Edits alert settings (start and end times, a send interval and one of four content types) read
 * from the intent and returned to the caller. The time rows open 24-hour pickers whose listeners
 * write back into the hour, minute and text fields. The spinner and each content-type row get
 * their own listeners. Back or the left button puts the four values into the intent and finishes
 * with RESULT_OK.
 */
package com.xd.yq.wx.ui.manager;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.xd.yq.wx.R;
import com.app.ui.BaseActivity;
import com.xd.yq.wx.util.AppSettings;
import com.xd.yq.wx.util.AppUtils;

public class SmsAlertset extends BaseActivity implements View.OnClickListener {
	ImageButton backButton;

	TextView startTimeText;
	TextView endTimeText;

	LinearLayout startTimeLayout;
	LinearLayout endTimeLayout;
	LinearLayout frequencyLayout;

	
	/**
	 * Formatted times that are shown and returned; the hour and minute fields keep the numbers for
	 * the pickers.
	 */
	String startTime;
	String endTime;
	int interval;

	/**
	 * Index into contentTypeBoxes, also returned as is.
	 */
	int contentType = 0;

	int startHour;
	int startMinute;
	int endHour;
	int endMinute;
	
	int[] intervalValues;
	int[] contentTypeValues;

	private Spinner intervalSpinner;	
    private CheckBox[] contentTypeBoxes;	
    private LinearLayout[] contentTypeLayouts;	
	
	/**
	 * Keeps exactly one content-type box checked, like a radio group; position must be below the
	 * number of boxes.
	 */
	void selectContentType(int position) {
		// Stores the index first, so the returned value follows the last selection.
		contentType=position;
		for (int i = 0; i < contentTypeBoxes.length; i++) {
			if (i == position)
				contentTypeBoxes[i].setChecked(true);
			else
				contentTypeBoxes[i].setChecked(false);
		}
	}
	
	@Override
	public void onBackPressed() {
		backButton.performClick();
	}
	

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
			case R.id.left:						
				Bundle bundle = new Bundle();		
				// The start and end keys carry the formatted strings, which onCreate splits on ':'
				// if they come back in.
				bundle.putString("start", startTime);
				bundle.putString("end", endTime);	
				bundle.putInt("interval", interval);
				bundle.putInt("contentType", contentType);	
				setResult(RESULT_OK, getIntent().putExtras(bundle));
				this.finish();
				break;
			case R.id.starttime_ll:
				// A new listener per dialog, opened at the current hour and minute in 24-hour
				// mode.
				SmsStartTimeListener startTimeListener = new SmsStartTimeListener(this);
				TimePickerDialog d = new TimePickerDialog(this, startTimeListener, startHour, startMinute, true);
				d.show();	
				break;
			case R.id.endtime_ll:
				SmsEndTimeListener endTimeListener = new SmsEndTimeListener(this);
				d = new TimePickerDialog(this, endTimeListener, endHour, endMinute, true);
				d.show();	
				break;			
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initTitleBar("预警方案设置",this, R.layout.common_lr_ibt_title,R.layout.push_alert_set);		

		backButton = (ImageButton) findViewById(R.id.left);
		backButton.setOnClickListener(this);
		

		
		startTimeText = (TextView) findViewById(R.id.starttime);
		endTimeText = (TextView) findViewById(R.id.endtime);

		startTimeLayout = (LinearLayout) findViewById(R.id.starttime_ll);
		startTimeLayout.setOnClickListener(this);
		endTimeLayout = (LinearLayout) findViewById(R.id.endtime_ll);
		endTimeLayout.setOnClickListener(this);
		frequencyLayout = (LinearLayout) findViewById(R.id.sendfrequencyset_ll);
		frequencyLayout.setOnClickListener(this);
		
		intervalValues=this.getResources().getIntArray(R.array.alert_interval_value);
		contentTypeValues=this.getResources().getIntArray(R.array.content_type_value);
		
		startTime = getIntent().getStringExtra("start");
		endTime = getIntent().getStringExtra("end");
		// Without these extras, interval and contentType fall back to the first resource values.
		interval = getIntent().getIntExtra("interval",intervalValues[0]);	
		contentType=getIntent().getIntExtra("contentType", contentTypeValues[0]);
		
		// With no start time the default is 8:00; a given one is read as "hour:minute", e.g.
		// "9:30" gives 9 and 30.
		if(AppUtils.isEmpty(startTime)) {
			startHour=8; startMinute=0;
			startTime=AppUtils.formatDate(startHour+":"+startMinute, AppSettings.timeFormat);			
		}
		else {
			String[] timeParts = startTime.split(":");
			startHour=AppUtils.toInt(timeParts[0]);startMinute=AppUtils.toInt(timeParts[1]);			
		}
		
		
		// End defaults to 22:00 the same way.
		if(AppUtils.isEmpty(endTime)) {
			endHour=22; endMinute=0;
			endTime=AppUtils.formatDate(endHour+":"+endMinute, AppSettings.timeFormat);
			
		}
		else {
			String[] timeParts = endTime.split(":");
			endHour=AppUtils.toInt(timeParts[0]);endMinute=AppUtils.toInt(timeParts[1]);			
		}
		

	
		startTimeText.setText(startTime);
		endTimeText.setText(endTime);		
		
		
		
		intervalSpinner=(Spinner) findViewById(R.id.spinner1);
		
		ArrayAdapter<CharSequence> adapter =ArrayAdapter.createFromResource(this, R.array.alert_interval,R.layout.warning_type_item);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		intervalSpinner.setAdapter(adapter);
		intervalSpinner.setOnItemSelectedListener(new  SmsAlertsetItemSelectListener(this));

		intervalSpinner.setVisibility(View.VISIBLE);
		
		
		// Selects the spinner row whose value equals interval; if none match, the spinner keeps
		// its default row.
		for(int i=0;i<intervalValues.length;i++)
		{
			if(interval==intervalValues[i])intervalSpinner.setSelection(i);
		}
		

		contentTypeBoxes = new CheckBox[4];
		contentTypeBoxes[0] = (CheckBox) findViewById(R.id.alert_cb1);
		contentTypeBoxes[1] = (CheckBox) findViewById(R.id.alert_cb2);
		contentTypeBoxes[2] = (CheckBox) findViewById(R.id.alert_cb3);
		contentTypeBoxes[3] = (CheckBox) findViewById(R.id.alert_cb4);
		
		// contentType is used straight as an index, so it must be 0 to 3; the incoming value
		// decides which box starts checked.
		contentTypeBoxes[contentType].setChecked(true);
		

		contentTypeLayouts = new LinearLayout[4];
		contentTypeLayouts[0] = (LinearLayout) findViewById(R.id.content_type1);
		contentTypeLayouts[1] = (LinearLayout) findViewById(R.id.content_type2);
		contentTypeLayouts[2] = (LinearLayout) findViewById(R.id.content_type3);
		contentTypeLayouts[3] = (LinearLayout) findViewById(R.id.content_type4);

		// Each row gets a listener carrying its index i.
		for (int i = 0; i < contentTypeLayouts.length; i++) {
			contentTypeLayouts[i].setOnClickListener(new SmsAlertsetItemClickListener(this,i));
		}
	}	
}
