/*
 * Starts a fresh LoadKeywordsTask each time the refreshable list asks for data, since an AsyncTask
 * instance can run only once.
 */
package com.xd.yq.wx.ui.manager;

import com.xd.yq.wx.ui.MyView.RefreshListener;
import com.xd.yq.wx.ui.MyView.RefreshableListView;

class KeywordRefreshListener implements RefreshListener {
	final SelectAlertKeywodList activity;

	KeywordRefreshListener(SelectAlertKeywodList activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(RefreshableListView refreshableListView) {
		new LoadKeywordsTask(this.activity).execute();
	}
	
}
