/*
 * UI-thread handler for the edit screen. Code 12 dismisses the loading dialog and toasts the
 * message's "info" text, code 0 refreshes the list adapter, and other codes are ignored.
 */
package com.xd.yq.wx.ui.manager.faver;

import android.os.Handler;
import android.os.Message;

import com.xd.yq.wx.util.AppUtils;

class EditHandler extends Handler{
	
	final FavorListEdit listEdit;
	
	EditHandler(FavorListEdit listEdit){
		this.listEdit = listEdit;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){

			case 12:
				listEdit.loadingDialog.dismiss();
				
				String info = msg.getData().getString("info");
				AppUtils.showToast(listEdit, info);
				
				break;
			case 0:
				listEdit.adapter.notifyDataSetChanged();
				break;
			default :
				break;
		}
		super.handleMessage(msg);
	}
	
}
