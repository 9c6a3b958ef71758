/*
 * Dialog button listener that holds a ModifyKey screen reference and takes no action when any
 * button is clicked.
 */
package com.xd.yq.wx.ui.manager;

import android.content.DialogInterface;

class EmptyDialogClickListener implements  DialogInterface.OnClickListener {
	final ModifyKey key;

	EmptyDialogClickListener(ModifyKey key) {
		this.key = key;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	
	}
}
