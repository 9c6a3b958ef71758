/*
 * Collects the old and the new password, and lets each field switch between masked and visible
 * input. On save it checks that both values are present before handing them to ModifyPasswordTask,
 * which sends the request off the UI thread and reports the outcome. The two show flags track each
 * field's current mode, so every tap on a show button flips exactly that field.
 */
package com.xd.yq.wx.ui.option;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.xd.yq.wx.R;
import com.xd.yq.wx.util.AppUtils;
import com.app.ui.BaseActivity;

public class ModifyPassword extends BaseActivity implements View.OnClickListener {

	/**
	 * True while the old password field shows plain text; each tap on its show button flips it.
	 */
	boolean oldPwShown;
	boolean newPwShown;
	ImageButton backButton;
	ImageButton rightButton;
	RelativeLayout saveLayout;
	Button showOldPwButton;
	Button showNewPwButton;
	EditText newPwEdit;
	EditText oldPwEdit;

	// Validates the input and starts the password change
	private void submitPasswordChange() {
		try {
			String oldPass = null, newPass = null;
			StringBuffer sb = new StringBuffer();
			try {
				oldPass = oldPwEdit.getText().toString();
				newPass = newPwEdit.getText().toString();
			} catch (Exception e) {
			}
			// The else-if collects at most one message: when both fields are empty, only the
			// old-password prompt is shown.
			if (AppUtils.isEmpty(oldPass))
				sb.append("请输入旧密码\n");
			else if (AppUtils.isEmpty(newPass))
				sb.append("请输入新密码\n");
			String message = sb.toString();
			// An empty message means both checks passed. The new password is then sent as both the
			// second and the third task parameter.
			if (AppUtils.isEmpty(message))
				new ModifyPasswordTask(this).execute(new String[] { oldPass, newPass, newPass });
			else
				AppUtils.showToast(this, message);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.save_rl) {
			submitPasswordChange();

		} else if (id == R.id.left) {
			finish();
		} else if (id == R.id.shownewpwbt) {
			// Setting TYPE_CLASS_TEXT together with the password variation masks the text again,
			// while the visible-password variation alone unmasks it.
			if (newPwShown)
				newPwEdit.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			else
				newPwEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			newPwShown = !newPwShown;
		} else if (id == R.id.showoldpwbt) {
			if (oldPwShown)
				oldPwEdit.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			else
				oldPwEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			oldPwShown = !oldPwShown;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar("修改密码", this, R.layout.common_lr_ibt_title,
				R.layout.modifypw);
		oldPwEdit = (EditText) findViewById(R.id.oldpw);
		newPwEdit = (EditText) findViewById(R.id.newpw);
		saveLayout = ((RelativeLayout) findViewById(R.id.save_rl));
		saveLayout.setOnClickListener(this);
		showOldPwButton = (Button) findViewById(R.id.showoldpwbt);
		showOldPwButton.setOnClickListener(this);
		showNewPwButton = (Button) findViewById(R.id.shownewpwbt);
		showNewPwButton.setOnClickListener(this);
		backButton = (ImageButton) findViewById(R.id.left);
		backButton.setOnClickListener(this);
		rightButton = (ImageButton) findViewById(R.id.right);
		rightButton.setVisibility(View.GONE);
	}

}
