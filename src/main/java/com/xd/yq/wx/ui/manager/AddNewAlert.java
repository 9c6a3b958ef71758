/*
 * Collects the fields of a new alert and submits it. The name is typed in, keywords come back from
 * SelectAlertKeywodList and recipients from AddAlertContact; each screen is started for a result
 * and told apart by REQUEST_KEYWORD or REQUEST_CONTACTS in onActivityResult. Replies are kept as
 * comma-joined strings (keywordIds, contactNames, contactMobiles), which the save button checks
 * before starting AddNewAlertSubmitTask. The SMS and push rows are toggled by their own listener
 * classes, which receive this activity.
 */
package com.xd.yq.wx.ui.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xd.yq.wx.R;
import com.app.ui.BaseActivity;
import com.xd.yq.wx.ui.common.AlertContact;
import com.xd.yq.wx.util.AppUtils;

import java.util.ArrayList;

public class AddNewAlert extends BaseActivity implements View.OnClickListener {

	/**
	 * Request codes for the keyword picker and the recipient screen; onActivityResult matches
	 * replies against these values.
	 */
	public static int REQUEST_KEYWORD = 4;
	public static int REQUEST_CONTACTS = 5;
	ImageButton backButton, saveButton;
	RelativeLayout smsAlertLayout, pushAlertLayout;
	TextView nameText, keywordText, mobileText;
	LinearLayout keywordLayout, mobileLayout;
	boolean smsAlertEnabled, pushAlertEnabled;
	ImageView smsCheckBox, pushCheckBox;
	String keyword;
	/**
	 * Holds the last bundle returned by AddAlertContact and is sent back in on the next visit, so
	 * the recipient list carries over between visits; before the first visit it has no "contacts"
	 * entry and that screen starts with an empty list.
	 */
	Bundle contactsBundle = new Bundle();
	String name = "";
	String keywordIds = "";
	String contactNames = "";
	String contactMobiles = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar("新增预警", this, R.layout.common_lr_ibt_title,
				R.layout.addnewalert);

		backButton = (ImageButton) findViewById(R.id.left);
		backButton.setOnClickListener(this);
		saveButton = (ImageButton) findViewById(R.id.right);
		saveButton.setOnClickListener(this);
		saveButton.setImageResource(R.drawable.toolbar_save_button);
		nameText = (TextView) findViewById(R.id.alertname);
		keywordText = (TextView) findViewById(R.id.alertkey);
		mobileText = (TextView) findViewById(R.id.alertmobile);
		keywordLayout = (LinearLayout) findViewById(R.id.alertkeyword_ll);
		keywordLayout.setOnClickListener(this);
		mobileLayout = (LinearLayout) findViewById(R.id.alertmobile_ll);
		mobileLayout.setOnClickListener(this);
		smsAlertEnabled = false;
		smsAlertLayout = (RelativeLayout) findViewById(R.id.smsalert_rl);
		smsCheckBox = (ImageView) findViewById(R.id.smsalert_cb);
		smsAlertLayout.setOnClickListener(new AddNewAlertSmsCheckClick(this));
		// smsAlertEnabled was set to false just above, so this branch never runs and the SMS box
		// keeps its layout image.
		if (smsAlertEnabled) {
			smsAlertEnabled = true;
			smsCheckBox.setImageResource(R.drawable.icheckbox_on);
		}
		// Push starts enabled, so its box is shown checked from the start.
		pushAlertEnabled = true;
		pushAlertLayout = (RelativeLayout) findViewById(R.id.pushalert_rl);
		pushCheckBox = (ImageView) findViewById(R.id.pushalert_cb);
		pushAlertLayout
				.setOnClickListener(new AddNewAlertPushCheckClick(this));
		if (pushAlertEnabled) {
			pushAlertEnabled = true;
			pushCheckBox.setImageResource(R.drawable.icheckbox_on);
		}
		// Keeps the keyboard closed on entry and lets the layout shrink when it opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.left) {
			finish();
		} else if (id == R.id.right) {
			// Checks stop at the first failure: name, then keywordIds, then recipients only when
			// SMS alerts are on, so a push-only alert needs no recipients.
			name = nameText.getText().toString();
			if (AppUtils.isEmpty(name)) {
				AppUtils.showToast(this, "请输入预警名称！");
			} else if (AppUtils.isEmpty(keywordIds)) {
				AppUtils.showToast(this, "请选择预警关键词！");
			} else if (smsAlertEnabled
					&& (AppUtils.isEmpty(contactNames) || AppUtils
							.isEmpty(contactMobiles))) {
				AppUtils.showToast(this, "请输入短信预警对象");
			} else {
				new AddNewAlertSubmitTask(this).execute(new Void[0]);
			}
		} else if (id == R.id.alertkeyword_ll) {
			Intent intent = new Intent(this, SelectAlertKeywodList.class);
			// The current ids and names go to the picker; keyword stays null until a first keyword
			// result arrives.
			intent.putExtra("keywords", keywordIds);
			intent.putExtra("keywordnames", keyword);
			startActivityForResult(intent, REQUEST_KEYWORD);
		} else if (id == R.id.alertmobile_ll) {
			Intent intent = new Intent(this, AddAlertContact.class);
			intent.putExtras(contactsBundle);
			startActivityForResult(intent, REQUEST_CONTACTS);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// A cancelled child screen leaves every stored value as it was; any exception, for
			// example from null data, is caught and ignored, so the old values also remain.
			if (resultCode == Activity.RESULT_OK) {
				Bundle extras = data.getExtras();
				if (requestCode == REQUEST_KEYWORD) {
					keywordIds = extras.getString("keywordids");
					keyword = extras.getString("keyword");
					keywordText.setText(keyword);
				} else if (requestCode == REQUEST_CONTACTS) {
					contactsBundle = extras;
					ArrayList contacts = extras.getParcelableArrayList("contacts");
					StringBuffer nameBuffer = new StringBuffer();
            		StringBuffer mobileBuffer = new StringBuffer();
            		// Example: contacts (a, 111) and (b, 222) build "a," + "b," and "111," +
            		// "222,", and dropping the last character gives "a,b" and "111,222"; an empty
            		// list leaves both strings empty, which fails the SMS check on save.
            		for (int i=0;i<contacts.size();i++){
            			AlertContact contact = (AlertContact)contacts.get(i);
            			nameBuffer.append(contact.getName());
            			nameBuffer.append(",");
            			mobileBuffer.append(contact.getMobile());
            			mobileBuffer.append(",");
            		}
            		if (contacts.size() > 0){
            			nameBuffer.deleteCharAt(nameBuffer.length()-1);
            			mobileBuffer.deleteCharAt(mobileBuffer.length()-1);
            		}
            		contactNames = nameBuffer.toString();
            		contactMobiles = mobileBuffer.toString();
					mobileText.setText(contactNames);
				}
			}
		} catch (Exception e) {
		}
	}

}
