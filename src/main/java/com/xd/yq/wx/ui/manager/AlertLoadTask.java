/*
 * Loads one page of alerts off the UI thread and merges it into the owning AlertList.
 * doInBackground fetches the page; onPostExecute applies the rows, notifies the owner's handler
 * and ends the pull-to-refresh. The connected flag is set during the fetch and read afterwards, so
 * the network check and the display step agree.
 */
package com.xd.yq.wx.ui.manager;

import android.os.AsyncTask;

import com.xd.yq.wx.ui.common.Alert;
import com.xd.yq.wx.ui.common.OrderedHashMap;
import com.xd.yq.wx.util.AppUtils;

class AlertLoadTask extends AsyncTask<Boolean,Object,OrderedHashMap<String,Alert>>{
	boolean connected;
	final AlertList owner;
	AlertLoadTask(AlertList alertList)
	{
		this.owner = alertList;
	}
	protected OrderedHashMap<String, Alert> fetchAlerts(Boolean... params) {
		connected = AppUtils.isNetworkAvailable(owner);
		// When offline, an empty map is returned and showAlerts only shows the network toast.
		OrderedHashMap<String, Alert> result =connected?owner.loadAlerts(): new OrderedHashMap<String, Alert>();
		// Polls the scroller every 50 ms until the fling ends, so rows are not swapped while the
		// list still moves. An interrupt is only printed and the wait goes on.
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
	protected void showAlerts(OrderedHashMap<String, Alert> result) {
		if(!connected){
			AppUtils.showToast(owner, "当前网络不可用,请设置");
		}else{
			int size = result.size();
			if(result.size()!=0||owner.listView.getPage().getCurrentPage()==1){
				// On page 1 a fresh load replaces the old rows, also with none, unless the refresh was stopped;
				// later pages keep existing rows and append.
				if(owner.listView.getPage().getCurrentPage()==1){
					if(!owner.listView.isStopRefresh()){
						owner.alerts.clear();
						owner.listView.getListview().setSelection(0);
					}
				}else{
					// Later pages put the selection on the last existing row before new rows are
					// appended; for example, 20 rows select index 19.
					owner.listView.getListview().setSelection(owner.alerts.size()-1);
				}
				for(int i=0;i<size;i++){
					if(owner.listView.isStopRefresh()){
						break;
					}
					Alert alert = result.getValueAt(i);
					// Alerts are keyed by description, so two alerts with the same description
					// leave only the later one in the map.
					owner.alerts.put(alert.getDescription(), alert);
				}
				for(int i=0;i<size;i++){
					if(owner.listView.isStopRefresh()){
						break;
					}
				}
			}
			AppUtils.sendMessage(owner.handler,"info", null, 0);
		}
		owner.listView.finishRefresh();
		super.onPostExecute(result);
	}
	@Override
	protected OrderedHashMap<String, Alert> doInBackground(Boolean... params) {
		return fetchAlerts(params);
	}
	@Override
	protected void onPostExecute(OrderedHashMap<String, Alert> result) {
		showAlerts(result);
	}
	
}
