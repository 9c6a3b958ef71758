/*
 * Shows a fixed help page on keyword syntax inside the shared title bar; the left button closes it
 * and the right title button is hidden.
 */
package com.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.xd.yq.wx.R;

/**
 * 关键词写法帮助：+ | ( )
 */
public class AddKeyHelp extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar("帮助", this, R.layout.common_lr_ibt_title, R.layout.add_key_help);
		ImageButton leftButton = (ImageButton) findViewById(R.id.left);
		leftButton.setOnClickListener(this);
		findViewById(R.id.right).setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Only the left button uses this listener, so any click here ends the page.
		finish();
	}
}
