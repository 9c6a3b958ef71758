/*
 * Pull-to-refresh callback that starts a new FolderLoadTask on each refresh, passing a single
 * false flag through to fetchFolders.
 */
package com.xd.yq.wx.ui.manager.faver;

import com.xd.yq.wx.ui.MyView.RefreshListener;
import com.xd.yq.wx.ui.MyView.RefreshableListView;

class FolderRefreshListener implements RefreshListener {

	final FavorFolderList folderList;
	
	FolderRefreshListener(FavorFolderList folderList){
		this.folderList = folderList;
	}
	
	@Override
	public void onRefresh(RefreshableListView refreshableListView) {
		new FolderLoadTask(folderList).execute(new Boolean[]{Boolean.valueOf(false)});
	}
}
