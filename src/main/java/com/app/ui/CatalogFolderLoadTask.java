/*
 * Loads folders for a CatalogFolderList in the background and merges them into its items map on
 * the UI thread. The background step fetches only when online, then waits for the list view's
 * scroller to stop before it returns. The UI step clears the items on page 1, appends on later
 * pages, and sends what 0 to the list's handler so it redraws. finishRefresh runs on every path to
 * end the refresh state.
 */
package com.app.ui;

import android.os.AsyncTask;

import com.xd.yq.wx.ui.common.CatalogFolder;
import com.xd.yq.wx.ui.common.OrderedHashMap;
import com.xd.yq.wx.util.AppUtils;

//分类异步加载
class CatalogFolderLoadTask extends AsyncTask
{
	boolean networkAvailable;
	final CatalogFolderList list;
	
	CatalogFolderLoadTask(CatalogFolderList list)
	{
	  this.list = list;
	}
	    
	protected OrderedHashMap loadFolders(Boolean[] params)
	{
	  this.networkAvailable = AppUtils.isNetworkAvailable(this.list);
	  OrderedHashMap result = this.networkAvailable ? this.list.loadFolders():new OrderedHashMap();
	    
	  // Polls every 50 ms until computeScrollOffset reports that the scroll animation has ended.
	  for (boolean bool = this.list.listView.getScroller().computeScrollOffset(); bool; bool = this.list.listView.getScroller().computeScrollOffset())
	    try
	    {
	      Thread.sleep(50L);
	    }catch (InterruptedException e){
	      e.printStackTrace();   
	    }
	  return result;
	}
	    
	protected void showFolders(OrderedHashMap folders)
	{
		if(!this.networkAvailable){
			AppUtils.showToast(this.list, "当前网络不可用,请设置");
		}else{
			int size = folders.size();
			if(folders.size() != 0){
				// Page 1 replaces the existing items unless the refresh was stopped; later pages
				// keep them and select the last old row.
				if (this.list.listView.getPage().getCurrentPage() == 1)
				{
					if (!this.list.listView.isStopRefresh())
				    {
				      this.list.items.clear();
				      this.list.listView.getListview().setSelection(0);
				    }
				}else{
				   this.list.listView.getListview().setSelection(this.list.items.size() - 1);
				}
				for (int i = 0; (i < size) && (!this.list.listView.isStopRefresh()); i++)
				{
				  CatalogFolder folder = (CatalogFolder)folders.getValueAt(i);
				  // Items are keyed by folder code, so a repeated code overwrites the earlier
				  // entry instead of adding a row.
				  this.list.items.put(folder.getCode(), folder);
				}
			
				for (int i = 0; (i < size) && (!this.list.listView.isStopRefresh()); i++) {}
				
			}

			// Sent even when no folders came back, so the handler can still show its empty-list or
			// last-page toast.
			AppUtils.sendMessage(this.list.handler, "info", null, 0);
		}
		this.list.listView.finishRefresh();
		super.onPostExecute(folders);
	}
	    
	@Override
	protected Object doInBackground(Object[] params) {
		return loadFolders((Boolean[])params);
	}
	    
	@Override
	protected void onPostExecute(Object folders) {
		showFolders((OrderedHashMap)folders);
    }
}
