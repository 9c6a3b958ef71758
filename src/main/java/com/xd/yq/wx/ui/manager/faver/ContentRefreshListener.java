/*
 * Pull-to-refresh callback that creates a new ContentLoadTask on every refresh, because an
 * AsyncTask instance can execute only once.
 */
package com.xd.yq.wx.ui.manager.faver;

import com.xd.yq.wx.ui.MyView.RefreshListener;
import com.xd.yq.wx.ui.MyView.RefreshableListView;

class ContentRefreshListener implements RefreshListener {

	final FavorContentList contentList;
	
	ContentRefreshListener(FavorContentList contentList){
		this.contentList = contentList;
	}
	
	@Override
	public void onRefresh(RefreshableListView refreshableListView) {
		new ContentLoadTask(contentList).execute(new Void[0]);
	}
}
