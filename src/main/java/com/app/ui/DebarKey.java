/*
 * Lets the user edit an exclusion keyword expression and return it to the caller. onCreate fills
 * the text box from the "debarkey" extra and puts the cursor at its end. The four operator buttons
 * insert +, |, ( or ) at the cursor, and help opens AddKeyHelp. Save returns the text under the
 * key "debar" with RESULT_OK, while back finishes with no result set.
 */
package com.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.xd.yq.wx.R;
import com.xd.yq.wx.util.AppUtils;

/**
 * 排除关键词
 *
 */
public class DebarKey extends BaseActivity implements View.OnClickListener {
	EditText nameEdit;
	ImageButton saveButton;
	ImageButton leftButton;
	Button leftBracketButton;
	Button plusButton;
	Button rightBracketButton;
	Button orButton;
	TextView helpView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar("排除关键词", this, R.layout.common_lr_ibt_title,
				R.layout.debar_content);
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		String debarkeyString = "";
		// Without extras the box starts empty. With extras but no "debarkey" entry, getString
		// gives null.
		if(extras!=null){
			debarkeyString = extras.getString("debarkey");
		}
		
		leftButton = (ImageButton) findViewById(R.id.left);
		leftButton.setOnClickListener(this);

		saveButton = (ImageButton) findViewById(R.id.right);
		saveButton.setOnClickListener(this);
		saveButton.setImageResource(R.drawable.toolbar_save_button);
		
		plusButton = (Button) findViewById(R.id.new_neg_category_attention_add_debar_plus_btn1);
		plusButton.setOnClickListener(this);
		orButton = (Button) findViewById(R.id.new_neg_category_attention_add_debar_or_btn1);
		orButton.setOnClickListener(this);
		leftBracketButton = (Button) findViewById(R.id.new_neg_category_attention_add_debar_left_bracket_btn1);
		leftBracketButton.setOnClickListener(this);
		rightBracketButton = (Button) findViewById(R.id.new_neg_category_attention_add_debar_right_bracket_btn1);
		rightBracketButton.setOnClickListener(this);
		
		nameEdit = (EditText) findViewById(R.id.new_neg_category_attention_add_debar_name_edit);
		//将排除关键词放入编辑框
		nameEdit.setText(debarkeyString);
		
		helpView = (TextView)findViewById(R.id.new_neg_category_attention_add_debar_help);
		helpView.setOnClickListener(this);
		
		
		// Moves the cursor past the prefilled text so operator inserts land at the end by default.
		CharSequence text = nameEdit.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
		// Keeps the keyboard closed on entry and resizes the layout when it opens.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	@Override
	public void onClick(View view) {
		int vid = view.getId();
		int index;
		// 执行返回
		if (vid == R.id.left) {
			finish();
		}
		// 保存排除关键词并返回
		else if (vid == R.id.right) {
			String debar = nameEdit.getText().toString();
			// Blank input is stored as "", so the caller always finds a string under "debar".
			if(AppUtils.isEmpty(debar)){
				debar="";
			}
			Bundle b = new Bundle();
			b.putString("debar", debar);
			// The result rides on the launching intent itself, with "debar" added beside its
			// existing extras.
			setResult(RESULT_OK, getIntent().putExtras(b));
			finish();
		}
		else if (vid == R.id.new_neg_category_attention_add_debar_help) {
			startActivity(new Intent(this,AddKeyHelp.class));
		}else if (vid == R.id.new_neg_category_attention_add_debar_plus_btn1) {
			// Inserts at the selection start; a highlighted range is kept, and the operator goes
			// in front of it.
			index = nameEdit.getSelectionStart();
			nameEdit.getText().insert(index,"+");
		}else if (vid == R.id.new_neg_category_attention_add_debar_or_btn1) {
			index = nameEdit.getSelectionStart();
			nameEdit.getText().insert(index,"|");
		}else if (vid == R.id.new_neg_category_attention_add_debar_left_bracket_btn1) {
			index = nameEdit.getSelectionStart();
			nameEdit.getText().insert(index,"(");
		}else if (vid == R.id.new_neg_category_attention_add_debar_right_bracket_btn1) {
			index = nameEdit.getSelectionStart();
			nameEdit.getText().insert(index,")");
		}
	}

}
