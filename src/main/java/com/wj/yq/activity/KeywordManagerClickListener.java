package com.wj.yq.activity;

import android.view.View;

class KeywordManagerClickListener implements View.OnClickListener {
	final KeywordManager2 manager;

	KeywordManagerClickListener(KeywordManager2 manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View view) {
		// This button goes back, closing this screen.
		manager.goBack();
	}
}
