/*
 * Handles a long press on the About screen. It reads the "serial_id" value from stored settings,
 * using an empty string when none is stored, and places it on the system clipboard.
 */
package com.xd.yq.wx.ui.option;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.View.OnLongClickListener;

import com.wj.data.CommonUtils;

// Copies the stored serial id to the clipboard on a long press
 class SerialCopyListener implements OnLongClickListener {
	  final About about;
	  SerialCopyListener(About about)
	  {
		  this.about=about;
	  }

	@Override
	public boolean onLongClick(View v) {
		 ClipboardManager clipboard = (ClipboardManager)
				 about.getSystemService(Context.CLIPBOARD_SERVICE);
		 String serialId=CommonUtils.getStoredString(about.context, "serial_id", "");

				 clipboard.setText(serialId);
		// Returning false leaves the long press unconsumed.
		return false;
	}

}
