/*
 * Pull-to-refresh hook that starts a new CatalogFolderLoadTask for the folder list each time a
 * refresh is requested.
 */
package com.app.ui;

import com.xd.yq.wx.ui.MyView.RefreshListener;
import com.xd.yq.wx.ui.MyView.RefreshableListView;

class CatalogFolderListRefresher implements RefreshListener
{
	final CatalogFolderList list; 
	
	CatalogFolderListRefresher(CatalogFolderList list)
	{
	  this.list = list;
	}
	    
	@Override
	public void onRefresh(RefreshableListView listView)
	{
	  // The Boolean argument is passed along, but loadFolders does not read it.
	  new CatalogFolderLoadTask(this.list).execute(new Boolean[] { Boolean.valueOf(false) });
	}
}
