/*
 * Dialog button listener that, when clicked, starts a DeleteFavorTask for the edit screen with the
 * id text collected in the shared buffer.
 */
package com.xd.yq.wx.ui.manager.faver;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

	final FavorListEdit listEdit;
	private final StringBuffer selectedIds;
	
	ConfirmDeleteListener(FavorListEdit listEdit, StringBuffer selectedIds){
		this.listEdit = listEdit;
		this.selectedIds = selectedIds;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The buffer is read at click time, so ids added after construction are included.
		new DeleteFavorTask(listEdit).execute(new String[]{selectedIds.toString()});
	}

}
