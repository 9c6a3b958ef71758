/*
 * Dialog button listener whose click handler is empty, so the button does nothing beyond the
 * dialog's own default handling.
 */
package com.xd.yq.wx.ui.manager.faver;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

	final FavorListEdit listEdit;
	
	DismissClickListener(FavorListEdit listEdit){
		this.listEdit = listEdit;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		//取消默认
	}

}
