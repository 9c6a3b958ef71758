/*
 * Starts a new KeywordLoadTask on each pull-to-refresh. A fresh task is needed every time because
 * an AsyncTask instance can run only once.
 */
package com.xd.yq.wx.ui.manager;

import com.xd.yq.wx.ui.MyView.RefreshListener;
import com.xd.yq.wx.ui.MyView.RefreshableListView;

class KeywordManagerListRefreshListener implements RefreshListener{
	final KeywordManagerList keywordList;
	KeywordManagerListRefreshListener(KeywordManagerList keywordList)
	{
		this.keywordList = keywordList;
	}
	@Override
	public void onRefresh(RefreshableListView sender) {
		KeywordLoadTask loader =new KeywordLoadTask(keywordList);
		loader.execute(false);
	}
}
