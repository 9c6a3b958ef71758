/*
 * Reuses the exclude-keyword editor under a new title, with the field prefilled and the cursor
 * placed at its end.
 */
package com.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xd.yq.wx.R;

/**
 * 匹配关键词：与排除关键词同样编辑，传入 "matchkey"，返回 "match"
 *
 */
public class MatchKey extends DebarKey {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.title)).setText("匹配关键词");
		//将匹配关键词放入编辑框
		nameEdit.setText(getIntent().getStringExtra("matchkey"));
		nameEdit.setSelection(nameEdit.length());
	}

	@Override
	public void onClick(View view) {
		// 保存匹配关键词并返回
		if (view.getId() == R.id.right) {
			// The text goes back on the same intent that started this screen, now carrying it
			// under match; other clicks fall through to the parent handler.
			setResult(RESULT_OK, getIntent().putExtra("match", nameEdit.getText().toString()));
			finish();
		} else {
			super.onClick(view);
		}
	}
}
