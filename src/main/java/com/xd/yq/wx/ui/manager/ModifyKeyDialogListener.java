package com.xd.yq.wx.ui.manager;

import android.content.DialogInterface;

/**
 * Confirming the dialog starts a new KeyDeleteTask, whatever button index is passed.
 */
class ModifyKeyDialogListener implements DialogInterface.OnClickListener{
	final ModifyKey owner;
	ModifyKeyDialogListener(ModifyKey modifyKey)
	{
		owner=modifyKey;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		new KeyDeleteTask(owner).execute();
	}

}
