/*
 * Loads one page of keyword folders in the background and merges it into KeywordManagerList. The
 * fetch records whether the network was up, waits for any fling to stop, and then onPostExecute
 * replaces or appends rows, notifies the owner's handler and finishes the refresh.
 */
package com.xd.yq.wx.ui.manager;

import android.os.AsyncTask;

import com.xd.yq.wx.ui.common.CatalogFolder;
import com.xd.yq.wx.ui.common.OrderedHashMap;
import com.xd.yq.wx.util.AppUtils;

class KeywordLoadTask extends AsyncTask<Boolean,Object,OrderedHashMap<String,CatalogFolder>>{
	final KeywordManagerList owner;
	boolean connected;
	KeywordLoadTask(KeywordManagerList keywordList)
	{
		this.owner=keywordList;
	}
	protected OrderedHashMap<String, CatalogFolder> fetchKeywords(Boolean... params) {
		connected = AppUtils.isNetworkAvailable(owner);
		OrderedHashMap<String, CatalogFolder> result =connected?owner.loadKeywords(): new OrderedHashMap<String, CatalogFolder>();
		// Polls the list's scroller every 50 ms so the result is not applied mid-scroll.
		boolean scrolling = owner.listView.getScroller().computeScrollOffset();
		while(scrolling){
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			scrolling = owner.listView.getScroller().computeScrollOffset();
		}
		return result;
	}
	
	protected void showKeywords(OrderedHashMap<String, CatalogFolder> result) {
		if(!connected){
			AppUtils.showToast(owner, "当前网络不可用,请设置");
		}else{
			int size = result.size();
			// Unlike the alert loader, an empty result on any page clears every keyword and
			// scrolls back to the top.
			if(result.size()!=0){
				if(owner.listView.getPage().getCurrentPage()==1){
					if(!owner.listView.isStopRefresh()){
						owner.items.clear();
						owner.listView.getListview().setSelection(0);
					}
				}else{
					owner.listView.getListview().setSelection(owner.items.size()-1);
				}
				for(int i=0;i<size;i++){
					if(owner.listView.isStopRefresh()){
						break;
					}
					CatalogFolder catalog = result.getValueAt(i);
					// Folders are keyed by code, so a repeated code overwrites the earlier folder.
					owner.items.put(catalog.getCode(), catalog);
				}
				for(int i=0;i<size;i++){
					if(owner.listView.isStopRefresh()){
						break;
					}
				}
			}else{
				owner.items.clear();
				owner.listView.getListview().setSelection(0);
			}
			AppUtils.sendMessage(owner.handler,"info", null, 0);
		}
		// This runs offline too, so the refresh indicator stops in every case.
		owner.listView.finishRefresh();
		super.onPostExecute(result);
	}
	
	@Override
	protected OrderedHashMap<String, CatalogFolder> doInBackground(
			Boolean... params) {
		return fetchKeywords(params);
	}

	@Override
	protected void onPostExecute(OrderedHashMap<String, CatalogFolder> result) {
		showKeywords(result);
	}
	
}
