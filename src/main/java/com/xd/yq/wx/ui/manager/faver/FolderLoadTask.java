/*
 * Loads one page of favorite folders in the background and merges them into the folder screen's
 * folders map on the UI thread, keyed by folder code. Unlike the content loader, the network check
 * runs on the worker thread inside fetchFolders. After loading, the worker polls the list's
 * scroller every 50 ms until scrolling stops before returning. The result step toasts when
 * offline, otherwise updates the map and posts code 0 to the screen's handler, and always finishes
 * the refresh.
 */
package com.xd.yq.wx.ui.manager.faver;

import android.os.AsyncTask;

import com.xd.yq.wx.ui.common.CatalogFolder;
import com.xd.yq.wx.ui.common.OrderedHashMap;
import com.xd.yq.wx.util.AppUtils;

class FolderLoadTask extends AsyncTask{

	final FavorFolderList folderList;
	boolean online;
	
	FolderLoadTask(FavorFolderList folderList){
		this.folderList = folderList;
	}
	
	protected OrderedHashMap fetchFolders(Boolean... params) {
		// Written on the worker thread, then read by showFolders after the background step
		// completes.
		online = AppUtils.isNetworkAvailable(folderList);
		
		OrderedHashMap results = !online ? 
				new OrderedHashMap() : folderList.loadFolders();
		
		//等待滚动完成 
		boolean scrolling = folderList.refreshList.getScroller().computeScrollOffset();
		while(scrolling){
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			scrolling = folderList.refreshList.getScroller().computeScrollOffset();
		}
		
		return results;
	}
	
	protected void showFolders(OrderedHashMap results){
		if(!online){
			AppUtils.showToast(folderList, "当前网络不可用,请设置");
		}else{
			int len = results.size();
			
			if(results.size() != 0){
				
				// Page 1 replaces the folders unless a stop was requested, and later pages add to
				// them. An empty result leaves the map untouched.
				if(folderList.refreshList.getPage().getCurrentPage() == 1){
					
					if(!folderList.refreshList.isStopRefresh()){
						folderList.folders.clear();
						folderList.refreshList.getListview().setSelection(0);
					}
				}else{
					folderList.refreshList.getListview().setSelection(folderList.folders.size() - 1);
				}
				
				for(int i=0; i<len && !folderList.refreshList.isStopRefresh(); i++) {
					CatalogFolder folder = (CatalogFolder) results.getValueAt(i);					
					folderList.folders.put(folder.getCode(), folder);
				}
				for(int i=0; i<len && !folderList.refreshList.isStopRefresh(); i++){
				}
				
			}
			AppUtils.sendMessage(folderList.handler, "info", null, 0);
		}
		folderList.refreshList.finishRefresh();
		super.onPostExecute(results);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showFolders((OrderedHashMap) result);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchFolders((Boolean[]) params);
	}

}
