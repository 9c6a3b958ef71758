/*
 * Dialog button listener that keeps a reference to the edit screen and does nothing when its
 * button is clicked.
 */
package com.xd.yq.wx.ui.manager.faver;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final FavorListEdit listEdit;
	
	CancelClickListener(FavorListEdit listEdit){
		this.listEdit = listEdit;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
