/*
 * Lets the user set the start time, end time and interval for client push alerts, then returns
 * them to the caller. onCreate takes start, end and interval from the Intent. A missing start
 * becomes 8:00 and a missing end 22:00; otherwise the passed "H:M" strings are split into hours
 * and minutes that seed the TimePickerDialogs. The spinner lists the alert_interval labels, and
 * its selection is matched to the interval through the parallel alert_interval_value array. Save
 * puts start, end and interval back into the launching Intent with RESULT_OK; the back button
 * finishes without a result.
 */
package com.xd.yq.wx.ui.manager;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.xd.yq.wx.R;
import com.app.ui.BaseActivity;
import com.xd.yq.wx.util.AppSettings;
import com.xd.yq.wx.util.AppUtils;

/**
 * 客户端推送设置
 */


public class PushAlertset extends BaseActivity implements OnClickListener{

	ImageButton leftButton;
	ImageButton rightButton;
	/**
	 * Parallel to the alert_interval label array; index i of the spinner stands for
	 * intervalValues[i].
	 */
	int[] intervalValues;
	TextView startText;
	TextView endText;
	LinearLayout startLayout;
	LinearLayout endLayout;
	LinearLayout frequencyLayout;
	String start;
	String end;
	/**
	 * Hour and minute values that open the time pickers at the current start and end.
	 */
	int startHour;
	int startMinute;
	int endHour;
	int endMinute;
	int interval;
	private Spinner intervalSpinner;
	public void onClick(View v) {
		
		//保存
		if(v.getId() == R.id.right){
			Bundle bundle=new Bundle();
			bundle.putString("start",start);
			bundle.putString("end",end );
			bundle.putInt("interval",interval );
			// The caller gets start and end as formatted strings and the
			// interval as a value from the alert_interval_value array.
			setResult(RESULT_OK,getIntent().putExtras(bundle));
			finish();
		}
		
		else if(v.getId() == R.id.left){
			finish();
		}
		
		else if(v.getId() == R.id.starttime_ll){
			PushStartTimeListener startTimeListener=new PushStartTimeListener(this);
			// The final true opens the picker in 24-hour mode.
			new TimePickerDialog(this, startTimeListener,startHour , startMinute, true).show();
			
		}   
		else if(v.getId() == R.id.endtime_ll){
			PushEndTimeListener endTimeListener=new PushEndTimeListener(this);
			new TimePickerDialog(this, endTimeListener, endHour, endMinute, true).show();
			
		}   
		
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar("客户端推送设置",PushAlertset.this , R.layout.common_lr_ibt_title, R.layout.push_alert_set);

		leftButton = (ImageButton) findViewById(R.id.left);
		leftButton.setOnClickListener(this);
		rightButton = (ImageButton) findViewById(R.id.right);
		rightButton.setOnClickListener(this);
		rightButton.setImageResource(R.drawable.toolbar_save_button);
		
		startText=(TextView) findViewById(R.id.starttime);
		endText=(TextView) findViewById(R.id.endtime);
		
		startLayout=(LinearLayout) findViewById(R.id.starttime_ll);
		startLayout.setOnClickListener(this);
		endLayout=(LinearLayout) findViewById(R.id.endtime_ll);
		endLayout.setOnClickListener(this);
		frequencyLayout=(LinearLayout) findViewById(R.id.sendfrequencyset_ll);
		frequencyLayout.setOnClickListener(this);
	
		
		
		//声明一个spinner布局显示设置
		
		intervalValues = this.getResources().getIntArray(R.array.alert_interval_value);
		start=this.getIntent().getStringExtra("start");
		end=this.getIntent().getStringExtra("end");
		// Without an interval extra the first configured value is used.
		interval=this.getIntent().getIntExtra("interval", intervalValues[0]);
		
		if(AppUtils.isEmpty(start)){
			// Default start time is 8:00; the string is built as "8:0" and then passed through
			// formatDate with the app's time format.
			startHour=8;
			startMinute=0;
			start=AppUtils.formatDate(startHour+":"+startMinute, AppSettings.timeFormat);
		
		}else{
			// A passed time must be "H:M"; a string with no colon makes timeParts[1] throw an index
			// exception.
			String[] timeParts=start.split(":");
			startHour=AppUtils.toInt(timeParts[0]);
			startMinute=AppUtils.toInt(timeParts[1]);
		}
		
		if(AppUtils.isEmpty(end)){
			// Default end time is 22:00, built as "22:0" in the same way.
			endHour=22;
			endMinute=0;
			end=AppUtils.formatDate(endHour+":"+endMinute, AppSettings.timeFormat);
		}else{
			String[] timeParts=end.split(":");
			endHour=AppUtils.toInt(timeParts[0]);
			endMinute=AppUtils.toInt(timeParts[1]);
		}
		startText.setText(start);
		endText.setText(end);
		intervalSpinner = (Spinner) findViewById(R.id.spinner1);
		// We need to create a adapter between the strings and spinner control
		ArrayAdapter<CharSequence>  adapter = ArrayAdapter.createFromResource(this,
					R.array.alert_interval, android.R.layout.simple_spinner_item);
		// Set the drop-down layout
		adapter.setDropDownViewResource(android.R.layout.
								simple_spinner_dropdown_item);

		// Apply the adapter to the spinner
		intervalSpinner.setAdapter(adapter);

		intervalSpinner.setOnItemSelectedListener(new IntervalSelectListener(this));
		intervalSpinner.setVisibility(View.VISIBLE);
		
		// Selects the spinner row whose value equals interval; if none matches, the spinner keeps
		// its default row, and if values repeat, the last match wins.
		for(int i=0;i<intervalValues.length;i++){
			if(interval==intervalValues[i]){
				intervalSpinner.setSelection(i);
			}
		}
	}
}
