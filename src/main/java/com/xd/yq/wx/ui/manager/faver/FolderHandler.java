/*
 * UI-thread handler for the folder list screen. Every message first refreshes the adapter. Once
 * the current page has reached the total page count and lastMaxPage is not negative, it removes
 * the list footer. Code 12 also dismisses the loading dialog and toasts the message's "info" text.
 */
package com.xd.yq.wx.ui.manager.faver;

import android.os.Handler;
import android.os.Message;

import com.xd.yq.wx.util.AppUtils;

class FolderHandler extends Handler{

	final FavorFolderList folderList;
	
	FolderHandler(FavorFolderList folderList){
		this.folderList = folderList;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		folderList.adapter.notifyDataSetChanged();
		// For example, page 3 of 3 removes the footer, while page 2 of 3 keeps it so more pages
		// can load.
		if(folderList.refreshList.getPage().getCurrentPage() >= folderList.refreshList.getPage().getTotalPage()){//当前页等于最大页数
			if(FavorFolderList.lastMaxPage >= 0){
				folderList.refreshList.removeFooter();
			}
		}
		
		switch(msg.what){

			case 12:
				folderList.loadingDialog.dismiss();
				
				String info = msg.getData().getString("info");
				AppUtils.showToast(folderList, info);
				
				break;
			case 0:
				folderList.adapter.notifyDataSetChanged();
				if(folderList.refreshList.getPage().getCurrentPage() >= folderList.refreshList.getPage().getTotalPage()){//当前页等于最大页数
					if(FavorFolderList.lastMaxPage >= 0){
						folderList.refreshList.removeFooter();
					}
				}
				
				folderList.folders.size();
				
				break;
			default :
				break;
		}
		super.handleMessage(msg);
	}
	
	
}
