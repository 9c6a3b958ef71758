/*
 * UI-thread handler for SelectAlertKeywodList: what 0 refreshes the keyword list, and what 12
 * dismisses the loading dialog and toasts the bundled info text.
 */
package com.xd.yq.wx.ui.manager;

import android.os.Handler;
import android.os.Message;

import com.xd.yq.wx.util.AppUtils;

class KeywordListHandler extends Handler {	
	final SelectAlertKeywodList activity;
	
	KeywordListHandler(SelectAlertKeywodList activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what)
		{
		case 0:
			activity.adapter.notifyDataSetChanged();
			// Drops the footer once the last page is shown; maxPage stays -1 until a load
			// succeeds.
			if ((activity.listView.getPage().getCurrentPage()>= activity.listView.getPage().getTotalPage())&& SelectAlertKeywodList.maxPage>=0)
			{					
				activity.listView.removeFooter();
			}
			if(activity.keyList.size()==0)
			{			
				AppUtils.showToast(activity, "无数据！");				
			}
			break;
		case 12:
			activity.loadingDialog.dismiss();
			String info = msg.getData().getString("info");
			AppUtils.showToast(this.activity,
					info);																			
			break;						
		}
		super.handleMessage(msg);
	}	
}
