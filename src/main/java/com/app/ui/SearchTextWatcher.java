/*
 * After each edit, posts a message with what 4 to the CityList handler; its bundle holds the key
 * info with no value, and the other two callbacks are empty.
 */
package com.app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.xd.yq.wx.util.AppUtils;

//省份搜索框：输入变化后通知列表按输入过滤
class SearchTextWatcher implements TextWatcher {
	final CityList list;

	SearchTextWatcher(CityList list) {
		this.list = list;
	}

	@Override
	public void afterTextChanged(Editable s) {
		AppUtils.sendMessage(this.list.handler, "info", null, 4);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
