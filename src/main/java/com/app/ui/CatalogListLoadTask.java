/*
 * Fetches categories for a CatalogList off the UI thread and then merges them into its items map.
 * Fetching happens only when the device is online; the background step then blocks until the
 * list's scroller finishes any running animation. On the UI side, a first page replaces the
 * current items and later pages append, each entry keyed by code. A what 0 message to
 * CatalogListHandler triggers the redraw and the paging toasts, and the refresh state is ended in
 * every case.
 */
package com.app.ui;

import android.os.AsyncTask;

import com.xd.yq.wx.ui.common.CatalogFolder;
import com.xd.yq.wx.ui.common.OrderedHashMap;
import com.xd.yq.wx.util.AppUtils;

//分类异步加载
class CatalogListLoadTask extends AsyncTask
{
	boolean networkAvailable;
	final CatalogList list;
	
	CatalogListLoadTask(CatalogList list)
	{
	  this.list = list;
	}
	    
	protected OrderedHashMap loadCategories(Boolean[] params)
	{
	  this.networkAvailable = AppUtils.isNetworkAvailable(this.list);
	  // When offline this yields an empty map, and showCategories then only shows the offline
	  // toast.
	  OrderedHashMap result = this.networkAvailable ? this.list.loadCategories():new OrderedHashMap();
	    
	  for (boolean bool = this.list.listView.getScroller().computeScrollOffset(); bool; bool = this.list.listView.getScroller().computeScrollOffset())
	    try
	    {
	      Thread.sleep(50L);
	    }catch (InterruptedException e){
	      e.printStackTrace();   
	    }
	  return result;
	}
	    
	protected void showCategories(OrderedHashMap categories)
	{
		if(!this.networkAvailable){
			AppUtils.showToast(this.list, "当前网络不可用,请设置");
		}else{
			int size = categories.size();
			if(categories.size() != 0){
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
				// Copying stops as soon as the list view reports that refresh was stopped, so only
				// part of a page may be added.
				for (int i = 0; (i < size) && (!this.list.listView.isStopRefresh()); i++)
				{
				  CatalogFolder folder = (CatalogFolder)categories.getValueAt(i);
				  this.list.items.put(folder.getCode(), folder);
				}
			
				for (int i = 0; (i < size) && (!this.list.listView.isStopRefresh()); i++);
				
			}

			// The handler's what 0 branch does not read the "info" value; the message only
			// triggers the redraw.
			AppUtils.sendMessage(this.list.handler, "info", null, 0);
		}
		// Also runs when offline, so the pull-to-refresh header does not stay open.
		this.list.listView.finishRefresh();
		super.onPostExecute(categories);
	}
	    
	@Override
	protected Object doInBackground(Object[] params) {
		return loadCategories((Boolean[])params);
	}
	    
	@Override
	protected void onPostExecute(Object categories) {
		showCategories((OrderedHashMap)categories);
    }
}
