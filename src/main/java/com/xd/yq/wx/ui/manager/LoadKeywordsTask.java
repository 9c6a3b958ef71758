/*
 * Loads one page of keywords for SelectAlertKeywodList in the background and merges it into the
 * activity's keyList on the UI thread. The background step checks connectivity, fetches the page
 * through loadKeywords and waits for the list's scroller to settle. handleLoaded then clears or
 * extends keyList depending on the page, signals the activity's handler and ends the refresh.
 */
package com.xd.yq.wx.ui.manager;

import android.os.AsyncTask;

import com.xd.yq.wx.ui.common.NegitiveKey;
import com.xd.yq.wx.ui.common.OrderedHashMap;
import com.xd.yq.wx.util.AppUtils;

class LoadKeywordsTask extends AsyncTask <Void, Void, OrderedHashMap>{
	final SelectAlertKeywodList activity;
	
	/**
	 * Written in the background step and read in handleLoaded.
	 */
	boolean networkAvailable;
	LoadKeywordsTask(SelectAlertKeywodList activity) {
		this.activity =  activity;	
	}	

	
	protected OrderedHashMap loadInBackground(Void... params) {

		networkAvailable = AppUtils.isNetworkAvailable(activity);

		OrderedHashMap keywords=new OrderedHashMap();
		if (networkAvailable) {
			keywords=activity.loadKeywords();
		}
		
		// wait until the list has stopped scrolling
		boolean scrolling = activity.listView.getScroller().computeScrollOffset();
        while(scrolling)
        {
            try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
            scrolling = activity.listView.getScroller().computeScrollOffset();
        }
        
		return keywords;

	}

	
	 protected void handleLoaded(OrderedHashMap list) {		 
		
		if (!networkAvailable) {
			AppUtils.showToast(this.activity, "当前网络不可用,请设置");
		} else {	
			
			int size = list.size();
			
			if(list.size()!=0)
			{
			// On page 1 the old entries are dropped and the list scrolls to the top, unless the
			// refresh was stopped.
			if (activity.listView.getPage().getCurrentPage() == 1) {
				if(!activity.listView.isStopRefresh()) {
					activity.keyList.clear();
					activity.listView.getListview().setSelection(0);
				}		
				
			} else {
					activity.listView.getListview().setSelection(activity.keyList.size() - 1);
			}
			for (int i = 0; i < size; i++) {
				
				if(activity.listView.isStopRefresh())
				{
					break;
				}
				NegitiveKey item=(NegitiveKey) list.getValueAt(i);
		
				activity.keyList.put(item.getKeyword(), item);
			}
			for (int i = 0; i < size; i++) {
				if(activity.listView.isStopRefresh())
				{
					break;
				}
			}
			}
			// Sent whether or not the page held entries.
			AppUtils.sendMessage(activity.handler, "info", null ,0 );				
		}		
		// Ends the refresh in every case, offline included.
		activity.listView.finishRefresh();
		super.onPostExecute(list);
	}

	@Override
	protected OrderedHashMap doInBackground(Void... params) {	
		return loadInBackground(params);
	}
	 	
	@Override
	protected void onPostExecute(OrderedHashMap result) {
		handleLoaded(result);
	}

}
