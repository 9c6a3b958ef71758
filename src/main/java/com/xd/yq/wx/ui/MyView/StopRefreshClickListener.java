/*
 * Handles taps on the header's stop image. It sets stopRefresh, which loaders check to halt early
 * and the next refresh clears, then calls HttpClient2.cancel().
 */
package com.xd.yq.wx.ui.MyView;

import android.view.View;

import com.xd.yq.wx.net.HttpClient2;
import com.xd.yq.wx.util.LogUtil;

class StopRefreshClickListener implements android.view.View.OnClickListener
{
    final RefreshableListView listView;

    StopRefreshClickListener(RefreshableListView refreshablelistview)
    {
        listView = refreshablelistview;
    }

    @Override
    public void onClick(View view)
    {
        LogUtil.log("stoprefresh.................");
        listView.stopRefresh = true;
        HttpClient2.cancel();

    }
}
