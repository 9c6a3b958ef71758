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

/**
 * 匹配关键词
 *
 */
public class MatchKey extends BaseActivity implements View.OnClickListener {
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
		initTitleBar("匹配关键词", this, R.layout.common_lr_ibt_title,
				R.layout.match_content);
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		String matchkeyString = "";
		if(extras!=null){
			matchkeyString = extras.getString("matchkey");
		}
		
		leftButton = (ImageButton) findViewById(R.id.left);
		leftButton.setOnClickListener(this);

		saveButton = (ImageButton) findViewById(R.id.right);
		saveButton.setOnClickListener(this);
		saveButton.setImageResource(R.drawable.toolbar_save_button);
		
		plusButton = (Button) findViewById(R.id.new_neg_category_attention_add_match_plus_btn1);
		plusButton.setOnClickListener(this);
		orButton = (Button) findViewById(R.id.new_neg_category_attention_add_match_or_btn1);
		orButton.setOnClickListener(this);
		leftBracketButton = (Button) findViewById(R.id.new_neg_category_attention_add_match_left_bracket_btn1);
		leftBracketButton.setOnClickListener(this);
		rightBracketButton = (Button) findViewById(R.id.new_neg_category_attention_add_match_right_bracket_btn1);
		rightBracketButton.setOnClickListener(this);
		
		nameEdit = (EditText) findViewById(R.id.new_neg_category_attention_add_match_name_edit);
		//将匹配关键词放入编辑框
		nameEdit.setText(matchkeyString);
		
		helpView = (TextView)findViewById(R.id.new_neg_category_attention_add_match_help);
		helpView.setOnClickListener(this);
		
		
		CharSequence text = nameEdit.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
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
		// 保存匹配关键词并返回
		else if (vid == R.id.right) {
			String match = nameEdit.getText().toString();
			Bundle b = new Bundle();
			b.putString("match", match);
			setResult(RESULT_OK, getIntent().putExtras(b));
			finish();
		}
		else if (vid == R.id.new_neg_category_attention_add_match_help) {
			startActivity(new Intent(this,AddKeyHelp.class));
		}else if (vid == R.id.new_neg_category_attention_add_match_plus_btn1) {
			index = nameEdit.getSelectionStart();
			nameEdit.getText().insert(index,"+");
		}else if (vid == R.id.new_neg_category_attention_add_match_or_btn1) {
			index = nameEdit.getSelectionStart();
			nameEdit.getText().insert(index,"|");
		}else if (vid == R.id.new_neg_category_attention_add_match_left_bracket_btn1) {
			index = nameEdit.getSelectionStart();
			nameEdit.getText().insert(index,"(");
		}else if (vid == R.id.new_neg_category_attention_add_match_right_bracket_btn1) {
			index = nameEdit.getSelectionStart();
			nameEdit.getText().insert(index,")");
		}
	}

}
