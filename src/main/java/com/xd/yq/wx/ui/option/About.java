/*
 * Shows the About screen with the app's version text. The back button closes it and the right
 * title button is hidden. A long press anywhere on the full layout goes to SerialCopyListener,
 * which copies a stored serial id to the clipboard.
 */
package com.xd.yq.wx.ui.option;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.xd.yq.wx.R;
import com.app.ui.BaseActivity;

public class About extends BaseActivity implements View.OnClickListener {
	TextView versionText;
	ImageButton rightButton;
	ImageButton backButton;
	private FrameLayout fullLayout;

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.left) {
			finish();
			return;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar("关于软件", this, R.layout.common_lr_ibt_title,
				R.layout.about);
		fullLayout =  (FrameLayout) findViewById(R.id.full);

		fullLayout.setOnLongClickListener(new SerialCopyListener(this));

		versionText = (TextView) findViewById(R.id.version);
		// The shown text is the label followed by "V" and the R.string.version resource, so a
		// resource value of 1.2 appears as V1.2.
		versionText.setText("版本号:V" + getString(R.string.version));
		backButton = (ImageButton) findViewById(R.id.left);
		backButton.setOnClickListener(this);
		rightButton = (ImageButton) findViewById(R.id.right);
		rightButton.setVisibility(View.GONE);

	}
}
