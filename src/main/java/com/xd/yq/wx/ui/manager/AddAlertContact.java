/*
 * Lets the user build a list of SMS alert recipients. The screen receives a parcelable contact
 * list in the "contacts" extra and shows it through AlertContactAdapter. It appends entries typed
 * into the name and mobile fields, and addContact validates them before appending. The back button
 * and the system back key run the same path, which returns the possibly grown list to the caller
 * as RESULT_OK. Taps on the outer layout only dismiss the soft keyboard.
 */
package com.xd.yq.wx.ui.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.xd.yq.wx.R;
import com.app.ui.BaseActivity;
import com.xd.yq.wx.ui.adapter.AlertContactAdapter;
import com.xd.yq.wx.ui.common.AlertContact;
import com.xd.yq.wx.util.AppUtils;

import java.util.ArrayList;

public class AddAlertContact extends BaseActivity implements
		android.view.View.OnClickListener {

	RelativeLayout newAddLayout;
	ImageButton backButton;
	EditText nameEdit;
	EditText mobileEdit;
	ListView contactList;
	AlertContactAdapter contactAdapter;
	/**
	 * Shared by the adapter and addContact: appending here and calling notifyDataSetChanged is how
	 * new rows appear, and this same list object is put back into the result bundle.
	 */
	ArrayList contacts;
	LinearLayout outerLayout;
	InputMethodManager inputMethodManager;
	String name, mobile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar("短信预警对象", this, R.layout.common_lr_ibt_title,
				R.layout.addsmsalertcontact);
		Bundle bundle = getIntent().getExtras();
		outerLayout = (LinearLayout) findViewById(R.id.outer_ll);
		outerLayout.setOnClickListener(this);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		contacts = bundle.getParcelableArrayList("contacts");
		// A missing "contacts" extra yields null, so an empty list is used and the adapter never
		// gets null.
		if (contacts == null)
			contacts = new ArrayList();
		nameEdit = (EditText) findViewById(R.id.name);
		mobileEdit = (EditText) findViewById(R.id.mobile);
		backButton = (ImageButton) findViewById(R.id.left);
		backButton.setOnClickListener(this);
		newAddLayout = (RelativeLayout) findViewById(R.id.newadd_rl);
		newAddLayout.setOnClickListener(this);
		contactList = (ListView) findViewById(R.id.def_list);
		contactAdapter = new AlertContactAdapter(this, contacts);
		contactList.setAdapter(contactAdapter);
		contactList
				.setOnItemClickListener(new HideKeyboardOnItemClickListener(
						this));
	}

	@Override
	public void onBackPressed() {
		// Routed through the back button so pending input is checked and the result is set before
		// the screen closes.
		backButton.performClick();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.left) {
			try {
				name = nameEdit.getText().toString();
				mobile = mobileEdit.getText().toString();
			} catch (Exception e) {
			}
			// With both fields blank nothing is pending and the list is returned as is; otherwise
			// the typed entry must pass addContact first, and a failed check keeps the user here
			// with a toast.
			if (AppUtils.isEmpty(name) && AppUtils.isEmpty(mobile)) {
				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("contacts", contacts);
				setResult(Activity.RESULT_OK, getIntent().putExtras(bundle)); // 成功的Resultcode
				finish();
			} else {
				if (addContact()) {
					Bundle bundle = new Bundle();
					bundle.putParcelableArrayList("contacts", contacts);
					setResult(Activity.RESULT_OK, getIntent().putExtras(bundle)); // 成功的Resultcode
					finish();
				}
			}
		} else if (id == R.id.newadd_rl) {
			// Adds without leaving, so several contacts can be entered one after another.
			addContact();
		} else if (id == R.id.outer_ll) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	private boolean addContact() {
		try {
			StringBuffer sb = new StringBuffer();
			try {
				name = nameEdit.getText().toString();
				mobile = mobileEdit.getText().toString();
			} catch (Exception e) {

			}

			// The else-if chain reports only the first problem: blank name, then blank mobile,
			// then a mobile that AppUtils.isPhoneNumber rejects.
			if (AppUtils.isEmpty(name)) {
				sb.append("请输入姓名\n");
			} else if (AppUtils.isEmpty(mobile)) {
				sb.append("请输入手机号\n");
			} else if (!AppUtils.isPhoneNumber(mobile)) {
				sb.append("手机号码格式不对\n");
			}

			String reason = sb.toString();
			if (!AppUtils.isEmpty(reason)) {
				AppUtils.showToast(this, reason);
				return false;
			} else {
				// Fields are cleared only after validation passes; name and mobile already hold
				// the values, so the new contact still gets them.
				nameEdit.setText("");
				mobileEdit.setText("");
				AlertContact contact = new AlertContact();
				contact.setMobile(mobile);
				contact.setName(name);
				// Every contact added on this screen gets alias "0".
				contact.setAlias("0");
				contacts.add(contact);
				contactAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
}
