/*
 * Edits the signed-in account's email and mobile number. onCreate fills the uid, email and mobile
 * from the stored account, and save checks both fields before starting MyInfoEditTask. The task
 * reads this activity's email and mobile fields rather than its own parameters, so onClick must
 * store them before execute is called.
 */
package com.xd.yq.wx.ui.option;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xd.yq.wx.R;
import com.xd.yq.wx.util.AppUtils;
import com.xd.yq.wx.util.ServerConfig;
import com.app.ui.BaseActivity;

public class MyInfoEdit extends BaseActivity implements View.OnClickListener {

	ImageButton backButton;
	ImageButton rightButton;
	RelativeLayout mobileLayout;
	RelativeLayout emailLayout;
	RelativeLayout saveLayout;
	EditText emailEdit;
	EditText mobileEdit;
	TextView uidText;
	/**
	 * Hold the values last read from the edit fields. MyInfoEditTask uses them to build its
	 * request and, on success, to update the stored account.
	 */
	String email;
	String mobile;

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.left) {
			finish();
			return;
		} else if (id == R.id.save_rl) {
			email = emailEdit.getText().toString();
			mobile = mobileEdit.getText().toString();
			// Only the first missing value is reported, with email checked before mobile.
			if (AppUtils.isEmpty(email))
				AppUtils.showToast(this, "请输入邮箱");
			else if (AppUtils.isEmpty(mobile)) {
				AppUtils.showToast(this, "请输入手机");

			} else {
				// An empty argument array is enough, because the task takes its data from the
				// email and mobile fields.
				new MyInfoEditTask(this).execute(new String[0]);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar("修改个人资料", this, R.layout.common_lr_ibt_title,
				R.layout.myinforedit);
		uidText = (TextView) findViewById(R.id.uid);
		emailEdit = (EditText) findViewById(R.id.email);
		mobileEdit = (EditText) findViewById(R.id.editmobile);

		// Each stored value is copied in only when it is non-empty; otherwise the view keeps its
		// layout default.
		if (!AppUtils.isEmpty(ServerConfig.Account.getUid()))
			uidText.setText(ServerConfig.Account.getUid());
		if (!AppUtils.isEmpty(ServerConfig.Account.getEmail())) {
			email = ServerConfig.Account.getEmail();
			emailEdit.setText(email);
		}
		if (!AppUtils.isEmpty(ServerConfig.Account.getMobile())) {
			mobile = ServerConfig.Account.getMobile();
			mobileEdit.setText(mobile);
		}

		emailLayout = ((RelativeLayout) findViewById(R.id.email_rl));
		emailLayout.setOnClickListener(this);
		mobileLayout = ((RelativeLayout) findViewById(R.id.mobile_rl));
		mobileLayout.setOnClickListener(this);
		saveLayout = ((RelativeLayout) findViewById(R.id.save_rl));
		saveLayout.setOnClickListener(this);
		backButton = (ImageButton) findViewById(R.id.left);
		backButton.setOnClickListener(this);
		rightButton = (ImageButton) findViewById(R.id.right);
		rightButton.setVisibility(View.GONE);

	}

}
