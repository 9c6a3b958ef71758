/*
 * Loads one page of favorite contents in the background and merges it into
 * FavorContentList.sharedContents on the UI thread. onPreExecute checks the network first. When
 * offline, the background step skips loading and returns an empty map, and the result step only
 * shows a toast. After loading, the worker polls the list's scroller every 50 ms until it stops
 * scrolling, so the list is not rebuilt mid-scroll. Every run ends with finishRefresh on the
 * refresh list.
 */
package com.xd.yq.wx.ui.manager.faver;

import android.os.AsyncTask;

import com.xd.yq.wx.ui.common.Content;
import com.xd.yq.wx.ui.common.OrderedHashMap;
import com.xd.yq.wx.util.AppUtils;

class ContentLoadTask extends AsyncTask{

	final FavorContentList contentList;
	/**
	 * Set on the UI thread in onPreExecute, and read by both the background step and the result
	 * step.
	 */
	boolean online;
	
	ContentLoadTask(FavorContentList contentList){
		this.contentList = contentList;
	}
	
	protected OrderedHashMap fetchContent(Void... params) {
		
		OrderedHashMap results = !online ? 
				new OrderedHashMap() : contentList.loadContents();
		
		//等待滚动完成 
		boolean scrolling = contentList.refreshList.getScroller().computeScrollOffset();
		while(scrolling){
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			scrolling = contentList.refreshList.getScroller().computeScrollOffset();
		}
		
		return results;
	}
	
	protected void showContent(OrderedHashMap results){
		if(!online){
			AppUtils.showToast(contentList, "当前网络不可用,请设置");
		}else{
			int len = results.size();
			
			if(results.size() != 0){
				
				// On page 1 the old entries are dropped unless a stop was requested. On later
				// pages they are kept and the new ones are added, so 20 kept plus 10 new distinct
				// ones gives 30.
				if(contentList.refreshList.getPage().getCurrentPage() == 1){
					
					if(!contentList.refreshList.isStopRefresh()){
						FavorContentList.sharedContents.clear();
						contentList.refreshList.getListview().setSelection(0);
					}
				}else{
					contentList.refreshList.getListview().setSelection(FavorContentList.sharedContents.size() - 1);
				}
				
				for(int i=0; i<len && !contentList.refreshList.isStopRefresh(); i++) {
					Content c = (Content) results.getValueAt(i);					
					// Keyed by category, so an item whose category is already present replaces
					// that entry instead of adding a new one.
					FavorContentList.sharedContents.put(c.getCategory(), c);
					
				}
				for(int i=0; i<len && !contentList.refreshList.isStopRefresh(); i++){
				}
				
			}else{
				// An empty page clears the list whatever the current page number is.
				FavorContentList.sharedContents.clear();
				contentList.refreshList.getListview().setSelection(0);
			}
			AppUtils.sendMessage(contentList.handler, "info", null, 0);
		}
		contentList.refreshList.finishRefresh();
		super.onPostExecute(results);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showContent((OrderedHashMap) result);
	}

	@Override
	protected void onPreExecute() {
		online = AppUtils.isNetworkAvailable(contentList);
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchContent((Void[]) params);
	}

}
