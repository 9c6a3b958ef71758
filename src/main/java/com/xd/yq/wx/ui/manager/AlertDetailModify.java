/*
 * Edits an existing alert passed as the "alert" parcelable extra. onCreate copies its name,
 * keywords, recipients and SMS/push flags into fields and views, then starts AlertDetailLoadTask.
 * Keyword, recipient, SMS and push screens are started for a result, and their replies overwrite
 * the matching fields in onActivityResult. Leaving compares a string built from the edited values
 * with originalState and asks for confirmation when they differ, while saving validates the fields
 * and then runs AlertDetailSaveTask. saveSmsSwitch and savePushSwitch fill shared request fields,
 * then pass them to DataLoader with their own callback.
 */
package com.xd.yq.wx.ui.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Selection;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wj.data.CommonUtils;
import com.wj.data.DataLoader;
import com.wj.data.ParamBuilder;
import com.wj.yq.activity.PrivateActivity;
import com.xd.yq.wx.R;
import com.xd.yq.wx.ui.common.Alert;
import com.xd.yq.wx.ui.common.AlertContact;
import com.xd.yq.wx.ui.common.AlertKeyword;
import com.xd.yq.wx.util.AppUtils;
import com.xd.yq.wx.util.ServerConfig;

import java.util.ArrayList;

public class AlertDetailModify extends PrivateActivity implements View.OnClickListener {
	
	/**
	 * Source of all initial values; getSendTime() is used as the alert name and getDescription()
	 * as the id sent with switch requests.
	 */
	Alert alert;
	TextView titleText;
	EditText nameEdit;
	TextView keywordText;
	TextView contactText;
	LinearLayout keywordLayout, contactLayout, smsSetLayout;
	TextView deleteButton;
	ImageButton backButton, saveButton;

	/**
	 * Request codes for the child screens.
	 */
	public static int REQUEST_KEYWORD = 4;
	public static int REQUEST_CONTACTS = 5;
	public static int REQUEST_PUSH_SET = 6;
	public static int REQUEST_SMS_SET = 7;

	/**
	 * Starts with the alert's contacts and is replaced by whatever AddAlertContact returns, so
	 * that screen opens with the latest list.
	 */
	Bundle contactsBundle = new Bundle();

	String name = "";
	String pushStart = "";
	String pushEnd = "";
	String smsStart = "";
	String smsEnd = "";
	/**
	 * Snapshot that the back button compares against; it must be non-null by then, since equals is
	 * called on it.
	 */
	String originalState;
	private String currentState;

	/**
	 * smsInterval and contentType are part of the change snapshot built on back; pushInterval is
	 * not.
	 */
	int smsInterval, pushInterval, contentType;
	String keywordNames, keywordIds, contactNames;
	boolean smsEnabled, pushEnabled;
	ImageView smsCheckBox, pushCheckBox;
	RelativeLayout smsAlertLayout, pushAlertLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar("编辑预警信息", this, R.layout.common_lr_ibt_title,
				R.layout.alert_detail_modify);
		Parcelable param = getIntent().getParcelableExtra("alert");
		// If the extra is missing or not an Alert, alert stays null and the next line throws, so
		// the caller must pass an Alert.
		if (param instanceof Alert) {
			alert = (Alert) param;
		}
		name = alert.getSendTime();

		// Only the joined names are kept, for display and for the save check; the trailing comma
		// is removed when at least one contact exists.
		StringBuffer nameBuffer = new StringBuffer();
		StringBuffer mobileBuffer = new StringBuffer();
		for (int i = 0; i < alert.getContacts().size(); i++) {
			AlertContact contact = (AlertContact) alert.getContacts().get(i);
			nameBuffer.append(contact.getName());
			nameBuffer.append(",");
			mobileBuffer.append(contact.getMobile());
			mobileBuffer.append(",");
		}
		if (nameBuffer.length() > 0) {
			nameBuffer.deleteCharAt(nameBuffer.length() - 1);
			mobileBuffer.deleteCharAt(mobileBuffer.length() - 1);
		}
		contactNames = nameBuffer.toString();
		contactsBundle.putParcelableArrayList("contacts", alert.getContacts());

		backButton = (ImageButton) findViewById(R.id.left);
		backButton.setOnClickListener(this);
		saveButton = (ImageButton) findViewById(R.id.right);
		saveButton.setOnClickListener(this);
		saveButton.setImageResource(R.drawable.toolbar_save_button);
		deleteButton = (TextView) findViewById(R.id.deletealert);
		deleteButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title);
		nameEdit = (EditText) findViewById(R.id.alertname);
		keywordText = (TextView) findViewById(R.id.alertkeyword);
		contactText = (TextView) findViewById(R.id.alertto);
		keywordLayout = (LinearLayout) findViewById(R.id.alertkeyword_ll);
		keywordLayout.setOnClickListener(this);
		contactLayout = (LinearLayout) findViewById(R.id.alertto_ll);
		contactLayout.setOnClickListener(this);
		smsSetLayout = (LinearLayout) findViewById(R.id.smsset_ll);
		smsSetLayout.setOnClickListener(this);
		findViewById(R.id.pushset_ll).setOnClickListener(this);
		smsAlertLayout = (RelativeLayout) findViewById(R.id.smsalert_rl);
		smsCheckBox = (ImageView) findViewById(R.id.smsalert_cb);
		smsAlertLayout
				.setOnClickListener(new AlertDetailSmsSwitchClick(this));
		// Priority 1 means SMS on and level 1 means push on; any other value leaves the flag false
		// and the box at its layout image.
		if (alert.getPriority() == 1) {
			smsEnabled = true;
			smsCheckBox.setImageResource(R.drawable.icheckbox_on);
		}
		pushAlertLayout = (RelativeLayout) findViewById(R.id.pushalert_rl);
		pushCheckBox = (ImageView) findViewById(R.id.pushalert_cb);
		pushAlertLayout
				.setOnClickListener(new AlertDetailPushSwitchClick(this));
		if (alert.getLevel() == 1) {
			pushEnabled = true;
			pushCheckBox.setImageResource(R.drawable.icheckbox_on);
		}

		nameEdit.setText(alert.getSendTime());

		// getMatchType supplies the shown keyword names and getWord the ids passed to the keyword
		// picker; two keywords give names "x,y" and ids joined the same way.
		StringBuffer keywordNameBuffer = new StringBuffer();
		StringBuffer keywordIdBuffer = new StringBuffer();
		for (int i = 0; i < alert.getKeywords().size(); i++) {
			AlertKeyword keyword = (AlertKeyword) alert.getKeywords().get(i);
			keywordNameBuffer.append(keyword.getMatchType());
			keywordNameBuffer.append(",");
			keywordIdBuffer.append(keyword.getWord());
			keywordIdBuffer.append(",");
		}
		if (keywordNameBuffer.length() > 0) {
			keywordNameBuffer.deleteCharAt(keywordNameBuffer.length() - 1);
			keywordIdBuffer.deleteCharAt(keywordIdBuffer.length() - 1);
		}
		keywordNames = keywordNameBuffer.toString();
		keywordIds = keywordIdBuffer.toString();
		keywordText.setText(keywordNames);
		contactText.setText(contactNames);

		// Puts the cursor after the prefilled name so typing continues at its end.
		CharSequence text = nameEdit.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
		// Runs after every view and field is set.
		new AlertDetailLoadTask(this).execute(new Void[0]);
		getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
								| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	@Override
	public void onBackPressed() {
		backButton.performClick();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.left) {
			// Each contact becomes alias,name,mobile, joined by "|", such as "0,a,111|0,b,222";
			// appended to the name, keyword names and SMS settings, this forms the snapshot, so
			// changing only push settings or a switch does not count as a change.
			StringBuffer contactBuffer = new StringBuffer();
			for (int i = 0; i < alert.getContacts().size(); i++) {
				AlertContact contact = (AlertContact) alert.getContacts().get(i);
				contactBuffer.append(contact.getAlias() + "," + contact.getName()
						+ "," + contact.getMobile());
				contactBuffer.append("|");
			}
			if (contactBuffer.length() > 0) {
				contactBuffer.deleteCharAt(contactBuffer.length() - 1);
			}
			// leave directly only if nothing changed since the state was captured
			currentState = nameEdit.getText().toString() + keywordNames
					+ contactBuffer + smsStart + smsEnd + smsInterval + contentType;
			if (originalState.equals(currentState)) {
				setResult(Activity.RESULT_OK);
				finish();
			} else {
				confirmDiscardChanges();
			}
		} else if (id == R.id.right) {
			// Save checks the name, then keyword names, then recipients only when the alert's
			// priority is 1; the first failure shows a toast and stops.
			name = nameEdit.getText().toString();
			if (AppUtils.isEmpty(name)) {
				AppUtils.showToast(this, "请设置预警名称");
			} else if (AppUtils.isEmpty(keywordNames)) {
				AppUtils.showToast(this, "请设置预警关键词");
			} else if (alert.getPriority() == 1
					&& AppUtils.isEmpty(contactNames)) {
				AppUtils.showToast(this, "请设置短信预警对象");
			} else {
				new AlertDetailSaveTask(this).execute(new Void[0]);
			}
		} else if (id == R.id.alertname) {
			// Opens a dialog whose edit field is prefilled with name; the positive-button listener
			// is given that field to read.
			LayoutInflater factory = LayoutInflater.from(this);
			final View textEntryView = factory.inflate(
					R.layout.alert_dialog_entry, null);
			EditText contactEdit = (EditText) textEntryView
					.findViewById(R.id.mobile_edit);
			contactEdit.setText(name);
			new AlertDialog.Builder(this).setTitle("修改标题")
					.setView(textEntryView)
					.setPositiveButton("确定", new AlertDetailEditTextListener(this,
							contactEdit))
					.setNegativeButton("取消",
							new AlertDetailDismissListener(this))
					.show();
		} else if (id == R.id.alertkeyword_ll) {
			// Current ids and names go to the picker; the reply arrives under REQUEST_KEYWORD.
			Intent intent = new Intent(this, SelectAlertKeywodList.class);
			intent.putExtra("keywords", keywordIds);
			intent.putExtra("keywordnames", keywordNames);
			startActivityForResult(intent, REQUEST_KEYWORD);
		} else if (id == R.id.alertto_ll) {
			Intent intent = new Intent(this, AddAlertContact.class);
			intent.putExtras(contactsBundle);
			startActivityForResult(intent, REQUEST_CONTACTS);
		} else if (id == R.id.smsset_ll) {
			// Current SMS window, interval and content type go to SmsAlertset; the reply arrives
			// under REQUEST_SMS_SET.
			Intent intent = new Intent(this, SmsAlertset.class);
			intent.putExtra("start", smsStart);
			intent.putExtra("end", smsEnd);
			intent.putExtra("interval", smsInterval);
			intent.putExtra("contentType", contentType);
			startActivityForResult(intent, REQUEST_SMS_SET);
		} else if (id == R.id.pushset_ll) {
			// Push window and interval go to PushAlertset; the reply arrives under
			// REQUEST_PUSH_SET.
			Intent intent = new Intent(this, PushAlertset.class);
			intent.putExtra("start", pushStart);
			intent.putExtra("end", pushEnd);
			intent.putExtra("interval", pushInterval);
			startActivityForResult(intent, REQUEST_PUSH_SET);
		} else if (id == R.id.deletealert){
			// Deletion only happens through the confirm listener; the negative button is given
			// AlertDetailNoOpListener.
			new AlertDialog.Builder(this)
						.setIcon(R.drawable.icon)
						.setMessage("确定删除该预警？")
						.setPositiveButton("确认",
								new AlertDeleteConfirmListener(this))
						.setNegativeButton("取消",
								new AlertDetailNoOpListener(this))
						.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Non-OK results change nothing; exceptions, such as from null data, are caught and
			// ignored.
			if (resultCode == Activity.RESULT_OK) {
				Bundle extras = data.getExtras();
				if (requestCode == REQUEST_KEYWORD) {
					keywordIds = extras.getString("keywordids");
					keywordNames = extras.getString("keyword");
					keywordText.setText(keywordNames);
				} else if (requestCode == REQUEST_CONTACTS) {
					contactsBundle = extras;
					ArrayList contacts = extras.getParcelableArrayList("contacts");
					StringBuffer nameBuffer = new StringBuffer();
            		StringBuffer mobileBuffer = new StringBuffer();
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
            		// The alert's own contact list is replaced too, so the snapshot built on back
            		// includes the new recipients.
            		alert.setContacts(contacts);
            		contactNames = nameBuffer.toString();
					contactText.setText(contactNames);
				} else if (requestCode == REQUEST_PUSH_SET) {
					pushStart = extras.getString("start");
					pushEnd = extras.getString("end");
					pushInterval = extras.getInt("interval");
				} else if (requestCode == REQUEST_SMS_SET) {
					smsStart = extras.getString("start");
					smsEnd = extras.getString("end");
					smsInterval = extras.getInt("interval");
					contentType = extras.getInt("contentType");
				}
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Built on activityContext; the positive button goes to AlertDetailCloseListener and the
	 * negative one, labelled as save, to AlertDetailDelegateClickListener.
	 */
	private void confirmDiscardChanges() {
        new AlertDialog.Builder(activityContext)
                .setIcon(R.drawable.icon)
                .setMessage(
                        "尚未保存，确定离开当前页面？")
                .setPositiveButton("确定",
                        new AlertDetailCloseListener(this))
                .setNegativeButton("保存",
                        new AlertDetailDelegateClickListener(this))
                .show();
    }

	/**
	 * Shared by both switch methods and both senders; a sender reads whatever the last switch
	 * method wrote here.
	 */
	private String[][] requestParams;

	private String[] jsonPath;

	private int warningSwitchArrayId;

	/**
	 * Sends the alert's current switches: sms_switch is the priority and push_switch the level,
	 * each as a decimal string, with command "2034", the saved account and the alert id.
	 */
	final void saveSmsSwitch() {
		ParamBuilder paramBuilder = ParamBuilder
				.getInstance();
		paramBuilder.reset();
		// The shared ParamBuilder is reset and given the API URL ending in "?" before the request
		// goes out.
		paramBuilder.baseUrl = ServerConfig.apiUrl + "?";
		// The parameters are stored in fields because sendSmsSwitchRequest reads them from there.
		// This method must therefore run first.
		requestParams = new String[][] {
				{ "version", getString(R.string.version) },
				{ "platform", getString(R.string.platform) },
				{ "soft_type", getString(R.string.soft_type) },
				{ "channel", getString(R.string.channel) },
				{ "serial_id", CommonUtils.getPreference(activityContext, "serial_id",
						"") },
				{ "c", "2034" },
				{ "account", ServerConfig.savedUser.getAccount() },
				{ "id", alert.getDescription() },
				{ "sms_switch", alert.getPriority() + "" },
				{ "push_switch", alert.getLevel() + "" },
		};
		// The "root" path and the Warning_Switch array id go to DataLoader together with the
		// parameters.
		jsonPath = new String[] { "root" };
		warningSwitchArrayId = R.array.Warning_Switch;
		sendSmsSwitchRequest();
	}

	/**
	 * Sends the same request as saveSmsSwitch, but the result goes to the push switch callback.
	 */
	final void savePushSwitch() {
		// Same reset and base URL as saveSmsSwitch; the parameters are identical.
		ParamBuilder paramBuilder = ParamBuilder
				.getInstance();
		paramBuilder.reset();
		paramBuilder.baseUrl = ServerConfig.apiUrl + "?";
		requestParams = new String[][] {
				{ "version", getString(R.string.version) },
				{ "platform", getString(R.string.platform) },
				{ "soft_type", getString(R.string.soft_type) },
				{ "channel", getString(R.string.channel) },
				{ "serial_id", CommonUtils.getPreference(activityContext, "serial_id",
						"") },
				{ "c", "2034" },
				{ "account", ServerConfig.savedUser.getAccount() },
				{ "id", alert.getDescription() },
				{ "sms_switch", alert.getPriority() + "" },
				{ "push_switch", alert.getLevel() + "" },
		};
		jsonPath = new String[] { "root" };
		warningSwitchArrayId = R.array.Warning_Switch;
		sendPushSwitchRequest();
	}

	/**
	 * Differs from sendPushSwitchRequest only in its callback, which decides how the reply is
	 * handled.
	 */
	private void sendSmsSwitchRequest() {
		DataLoader dataLoader = DataLoader.getInstance();
		dataLoader.setContext(activityContext);
		dataLoader.loadXmlFromResources(new AlertDetailSmsSwitchCallback(this),
				requestParams, jsonPath, warningSwitchArrayId, 0, 0);
	}

	private void sendPushSwitchRequest() {
		DataLoader dataLoader = DataLoader.getInstance();
		dataLoader.setContext(activityContext);
		dataLoader.loadXmlFromResources(new AlertDetailPushSwitchCallback(this),
				requestParams, jsonPath, warningSwitchArrayId, 0, 0);
	}
}
