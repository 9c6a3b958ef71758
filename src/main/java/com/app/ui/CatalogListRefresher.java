/*
 * Starts a new CatalogListLoadTask on each refresh request, because an AsyncTask instance can
 * execute only once.
 */
package com.app.ui;

import com.xd.yq.wx.ui.MyView.RefreshListener;
import com.xd.yq.wx.ui.MyView.RefreshableListView;

class CatalogListRefresher implements RefreshListener
{
	final CatalogList list;
	
	CatalogListRefresher(CatalogList list)
	{
	  this.list = list;
	}
	    
	@Override
	public void onRefresh(RefreshableListView listView)
	{
	  new CatalogListLoadTask(this.list).execute(new Boolean[] { Boolean.valueOf(false) });
	}
}
