/*
 * Hides the soft keyboard when an AddAlertContact list item is tapped, using that activity's input
 * method manager.
 */
package com.xd.yq.wx.ui.manager;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

class HideKeyboardOnItemClickListener implements AdapterView.OnItemClickListener {

	final AddAlertContact activity;

	HideKeyboardOnItemClickListener(AddAlertContact activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Skips hiding when nothing has focus or the focused view has no window token.
		if(activity.getCurrentFocus()!=null&&activity.getCurrentFocus().getWindowToken()!=null)
		{activity.inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);			
		}
	}
}
